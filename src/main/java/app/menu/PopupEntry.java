package app.menu;

/** A menu shown by a cascading popup. */
public class PopupEntry {

    /**
     * The menu that HoverRunnable closes when a hover moves past it.
     */
    public final MenuContainer menu;

    public PopupEntry(MenuContainer menu) {
        this.menu = menu;
    }
}
