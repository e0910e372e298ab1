package app.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Menus shown one beside the other, the deepest last; hover actions run on the handler. */
public class CascadingPopup {

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Order matters: the deepest menu is last, and HoverRunnable removes and appends entries.
     */
    public final List<PopupEntry> shownMenus = new ArrayList<>();
}
