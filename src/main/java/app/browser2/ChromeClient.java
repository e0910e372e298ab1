package app.browser2;

import app.popup.PopupState;

/**
 * The overflow menu's presenter: its menu, the view the popup hangs from, the popup once shown
 * and the open request still waiting to run.
 */
public class ChromeClient {

    public PopupState popup;
    public Object anchor;
    public BrowserViewHolder holder;
    public Runnable pending;
}
