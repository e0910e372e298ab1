package app.menu;

/** Told when a presenter's menu closes and asked whether a sub-menu may open. */
public interface PresenterCallback {

    /**
     * allMenusClosing tells whether the whole chain is closing, not just this menu.
     */
    void onMenuModeChange(MenuContainer menu, boolean allMenusClosing);

    boolean canOpenSubMenu(MenuContainer menu);
}
