package app.view;

import android.content.ClipData;
import android.view.ContentInfo;

/** Read access to content received by a view: its clip, flags and source. */
public interface ContentInfoAccess {

    ClipData getClipData();

    int getFlags();

    int getSource();

    /**
     * android.view.ContentInfo exists from API 31, so call this only on such systems.
     */
    ContentInfo getContentInfo();
}
