package app.browser2;

import app.menu.MenuContainer;
import app.menu.PresenterCallback;

/** Presents a menu's actions and hands close and sub-menu requests on to its callback. */
public class ActionPresenter {

    public MenuContainer menu;
    public PresenterCallback callback;

    /**
     * Both are stored as given and may be replaced later, since neither field is final.
     */
    public ActionPresenter(MenuContainer menu, PresenterCallback callback) {
        this.menu = menu;
        this.callback = callback;
    }
}
