package app.browser2;

/** The toolbar's listener on its action menu view: a click first goes to the toolbar's menu providers. */
public class ToolbarMenuClickListener implements MenuItemClickListener {

    public final WidgetHolder toolbar;

    /**
     * Holds the toolbar so a click can reach its menu providers.
     */
    public ToolbarMenuClickListener(WidgetHolder toolbar) {
        this.toolbar = toolbar;
    }
}
