package app.menu;

/** An entry of a menu; an entry with a sub-menu opens it when hovered. */
public class MenuEntry {

    /**
     * Starts enabled; HoverRunnable opens the sub-menu only while it is enabled and set.
     */
    public boolean enabled = true;
    public SubMenuContainer subMenu;
}
