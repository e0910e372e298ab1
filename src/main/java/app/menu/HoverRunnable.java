package app.menu;

import app.holder.ActionQueue;

/**
 * Runs once the pointer has rested on an entry: the menu shown after the hovered one closes, and
 * an enabled entry with a sub-menu opens it.
 */
public final class HoverRunnable implements Runnable {

    public final ActionQueue owner;
    public final PopupEntry next;
    public final MenuEntry item;
    public final MenuContainer menu;

    public HoverRunnable(ActionQueue owner, PopupEntry next, MenuEntry item, MenuContainer menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // The owner's value must be the CascadingPopup, or this cast throws.
        CascadingPopup popup = (CascadingPopup) owner.value;
        if (next != null) {
            popup.shownMenus.remove(next);
            // False: only this menu closes, not the whole chain.
            next.menu.close(false);
        }
        // A disabled entry, or one without a sub-menu, opens nothing, but the next menu still
        // closes.
        if (item.enabled && item.subMenu != null) {
            popup.shownMenus.add(new PopupEntry(item.subMenu));
        }
    }
}
