package app.browser2;

import android.view.View;

import app.popup.PopupState;

/**
 * The overflow menu's presenter: its menu, the view the popup hangs from, the popup once shown
 * and the open request still waiting to run.
 */
public class OverflowMenuPresenter {

    /**
     * Every field starts null until the code using this presenter sets it.
     */
    public PopupState popup;
    public View anchor;
    public OverflowPopup shownPopup;
    public Runnable pending;
}
