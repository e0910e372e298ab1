package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Content sent by an input method, held by the platform's InputContentInfo (API 25 and later). */
public class PlatformInputContent {

    public final InputContentInfo info;

    public PlatformInputContent(Uri contentUri, ClipDescription description, Uri linkUri) {
        // InputContentInfo exists only on API 25 and later, so construct this only there.
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
