package app.browser2;

import android.view.MenuItem;

import app.menu.MenuContainer;
import app.menu.MenuEntry;

/** Told when the pointer leaves a menu's item and when it rests on an entry. */
public interface MenuHoverListener {

    /**
     * This takes a platform MenuItem, while scheduleDispatch takes the app's MenuEntry.
     */
    void removeCallbacks(MenuContainer menu, MenuItem item);

    void scheduleDispatch(MenuContainer menu, MenuEntry item);
}
