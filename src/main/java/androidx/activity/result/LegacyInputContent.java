package androidx.activity.result;

import android.content.ClipDescription;
import android.net.Uri;

/** Content sent by an input method, before API 25: the content, its description and a link. */
public final class LegacyInputContent {

    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    /**
     * Every value is stored as given, and none is checked for null.
     */
    public LegacyInputContent(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
