package app.menu;

/** A menu that can be closed; a sub-menu answers to the menu at the top of its chain. */
public class MenuContainer {

    public boolean closed;

    /**
     * A plain menu is its own root; SubMenuContainer defers to its parent.
     */
    public MenuContainer getRoot() {
        return this;
    }

    /**
     * allMenusAreClosing is ignored here; only the flag is set.
     */
    public void close(boolean allMenusAreClosing) {
        closed = true;
    }
}
