package app.browser2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A toolbar, holding the menu providers that see its menu's clicks first. */
public class WidgetHolder {

    public final MenuHost menuHost = new MenuHost();

    /** The providers added to the toolbar's menu. */
    public static final class MenuHost {
        /**
         * Copy-on-write, so providers can be added while another thread iterates the list without
         * a ConcurrentModificationException.
         */
        public final List<Object> providers = new CopyOnWriteArrayList<>();
    }
}
