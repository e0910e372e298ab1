package app.menu;

/** A menu opened from an entry of a parent menu. */
public class SubMenuContainer extends MenuContainer {

    public final MenuContainer parent;
    public final MenuEntry item;

    public SubMenuContainer(MenuContainer parent, MenuEntry item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public MenuContainer getRoot() {
        // Parents must not form a loop, or this recursion never ends.
        return parent.getRoot();
    }
}
