package app.menu;

import android.view.MenuItem;

/** Told when an item of a menu is selected and when the menu's panel changes. */
public interface MenuCallback {

    /**
     * Gets the menu that holds the item, along with the chosen item.
     */
    boolean onMenuItemSelected(MenuContainer menu, MenuItem item);

    void notifyPanelChanged(MenuContainer menu);
}
