package app.browser2;

/** Set on an action menu view to hear the clicks on its items. */
public interface MenuItemClickListener {
}
