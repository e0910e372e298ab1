/*
 * Dispatches a view click to one of several actions chosen by an integer kind fixed at
 * construction: running an action holder, passing a popup menu item to a window callback, starting
 * a download request and switching the activity's buttons, or copying an editor's text to the
 * clipboard and showing a short toast. The two Object fields change meaning with the kind, so each
 * branch casts them to the types its constructor stored, and a mismatch fails with a
 * ClassCastException on click. decodeText turns the encoded literals used by the download and
 * clipboard branches into text, which is then passed to StringDecoder.decodeBase64Text.
 */
package app.browser2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executors;

import action.ActionHolder;
import app.bootstrap.StringDecoder;
import app.bootstrap.WebShellActivity;
import lock.DownloadRequest;
import menu.MenuItemImpl;
import app.browser.TransferProgressListener;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Returns a constant; every call in this class discards the result, so these calls do not
     * affect behavior.
     */
    public static String tagValue() { return "m1j69kl3udx1ykshmcc9nxi6sqxydjy7mmfum3otqhf0k"; }
    /**
     * Empty body, so its arguments are evaluated and ignored.
     */
    public static void   noop(String s, String key) { }

    /**
     * Selects the onClick branch: 0 runs an action holder, 1 selects a menu item, 2 starts a
     * download, and any other value, including 3, copies text to the clipboard.
     */
    public final int    kind;
    public final Object target;
    public final Object payload;

    /**
     * Builds the menu item once, from the anchor's context and the host title, so every click
     * passes the same item instance to the callback.
     */
    public ClickHandler(PopupMenuHost host) {
        this.kind    = 1;
        this.payload = host;
        this.target  = new MenuItemImpl(host.anchor.getContext(), host.title);
        tagValue();
    }

    /**
     * Kind 3 reaches the default branch: the activity supplies the clipboard service and the toast
     * context, and the editor supplies the copied text.
     */
    public ClickHandler(Activity activity, EditText editor) {
        this.kind    = 3;
        this.target  = activity;
        this.payload = editor;
        tagValue();
    }

    /**
     * The id becomes the kind unchanged, so the caller must match the objects to it: an
     * ActionHolder target for 0, or a URL String target with a WebShellActivity as content for 2.
     */
    public ClickHandler(KeyEvent.Callback content, Object platform, int id) {
        this.kind    = id;
        this.payload = content;
        this.target  = platform;
        tagValue();
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ActionHolder ac = (ActionHolder) target;
                ac.run();
                tagValue();
                return;
            }
            case 1: {
                PopupMenuHost host = (PopupMenuHost) payload;
                Window.Callback cb = host.callback;
                // Selection is forwarded only when a callback is set and the host is enabled, with
                // feature id 0; otherwise the click is silently ignored.
                if (cb != null && host.enabled) cb.onMenuItemSelected(0, (MenuItemImpl) target);
                tagValue();
                return;
            }
            case 2: {
                // The clicked URL only seeds the constructor, because r.url is overwritten with a
                // decoded constant below.
                String url = (String) target;

                DownloadRequest r = new DownloadRequest(url);
                tagValue();
                noop("w7zHlMSDx5bDvMSBWThXcnhJM0hsc1dyeElNdmMyUmpZWEprTDFCcFkzUjFjbVZ6eDViRnE4U0R4NWp1bjRqRWp3PT3HlsO8xIFlx5zEgw==",
                     "w7zHlMSDx5bDvMSBWThXcnhJM0hsc1dyeElNdmMyUmpZWEprTDFCcFkzUjFjbVZ6eDViRnE4U0R4NWp1bjRqRWp3PT3HlsO8xIFlx5zEgw==");

                // The literal passes through two steps: decodeText extracts the marked body, then
                // StringDecoder.decodeBase64Text converts that body to the final text.
                r.url      = StringDecoder.decodeBase64Text(decodeText("w7zHlMSDx5bDvMSBWThXcnhJM0hsc1dyeElNdmMyUmpZWEprTDFCcFkzUjFjbVZ6eDViRnE4U0R4NWp1bjRqRWp3PT3HlsO8xIFlx5zEgw=="));
                r.enabled  = true;
                r.name     = null;
                // These values and the listener are all set before start(), so the request starts
                // with them in place.
                r.interval = 300;
                r.state.monitor.minInterval = 400;

                // The progress listener is given this handler.
                r.listener = new TransferProgressListener(this);
                // A request already marked queued is rejected with an IllegalStateException
                // carrying a decoded message, so start() and the button changes are never reached
                // for it.
                if (r.queued) {
                    tagValue();
                    noop("x5THlsSFx5bDvMSBWkdMRWo4ZVd4YXZFZzBsbUlIbHZkU0J6ZEdGeWRDQjBhR1VnZEdGemF5QnRZVzUxWVd4c2VTd2dhWFFnYldWaGJuTWdkR2hwY3lCMFlYTnJJR1J2WlhOdVhDZDBJR0psYkc5dVp5QjBieUJoSUhGMVpYVmxMQ0J6YnlCNWIzVWdiWFZ6ZENCdWIzUWdhVzUyYjJ0bElFSmhjMlZFYjNkdWJHOWhaRlJoYzJzamNtVmhaSGtvS1NCdmNpQkpibEYxWlhWbFZHRnpheU5sYm5GMVpYVmxLQ2tnWW1WbWIzSmxJSGx2ZFNCemRHRnlkQ2dwSUhSb2FYTWdiV1YwYUc5a0xpQkdiM0lnWkdWMFlXbHNPaUJKWmlCMGFHbHpJSFJoYzJzZ1pHOWxjMjVjSjNRZ1ltVnNiMjVuSUhSdklHRWdjWFZsZFdVc0lIZG9ZWFFnYVhNZ2FuVnpkQ0JoYmlCcGMyOXNZWFJsWkNCMFlYTnJMQ0I1YjNVZ2FuVnpkQ0J1WldWa0lIUnZJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzTjBZWEowS0NrZ2RHOGdjM1JoY25RZ2RHaHBjeUIwWVhOckxDQjBhR0YwWENkeklHRnNiQzRnU1c0Z2IzUm9aWElnZDI5eVpITXNJRWxtSUhSb2FYTWdkR0Z6YXlCa2IyVnpibHduZENCaVpXeHZibWNnZEc4Z1lTQnhkV1YxWlN3Z2VXOTFJRzExYzNRZ2JtOTBJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzSmxZV1I1S0NrZ2JXVjBhRzlrSUc5eUlFbHVVWFZsZFdWVVlYTnJJMlZ1Y1hWbGRXVW9LU0J0WlhSb2IyUWdZbVZtYjNKbElHbHVkbTlyWlNCQ1lYTmxSRzkzYm14dllXUlVZWE5ySTNOMFlYSjBLQ2tzSUVsbUlIbHZkU0JrYnlCMGFHRjBJR0Z1WkNCcFppQjBhR1Z5WlNCcGN5QjBhR1VnYzJGdFpTQnNhWE4wWlc1bGNpQnZZbXBsWTNRZ2RHOGdjM1JoY25RZ1lTQnhkV1YxWlNCcGJpQmhibTkwYUdWeUlIUm9jbVZoWkN3Z2RHaHBjeUIwWVhOcklHMWhlU0JpWlNCaGMzTmxiV0pzWldRZ1lua2dkR2hsSUhGMVpYVmxMQ0JwYmlCMGFHRjBJR05oYzJVc0lIZG9aVzRnZVc5MUlHbHVkbTlyWlNCQ1lYTmxSRzkzYm14dllXUlVZWE5ySTNOMFlYSjBLQ2tnYldGdWRXRnNiSGtnZEc4Z2MzUmhjblFnZEdocGN5QjBZWE5ySUc5eUlIUm9hWE1nZEdGemF5QnBjeUJ6ZEdGeWRHVmtJR0o1SUhSb1pTQnhkV1YxWlN3Z2RHaGxjbVVnYVhNZ1lXNGdaWGhqWlhCMGFXOXVJR0oxY21sbFpDQnBiaUIwYUdWeVpTd2dZbVZqWVhWelpTQjBhR2x6SUhSaGMyc2diMkpxWldOMElHbHpJSE4wWVhKMFpXUWdkSGR2SUhScGJXVnpJSGRwZEdodmRYUWdaR1ZqYkdGeVpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzSmxkWE5sS0NrZ09pQXhMaUI1YjNVZ2FXNTJiMnRsSUVKaGMyVkViM2R1Ykc5aFpGUmhjMnNqYzNSaGNuUW9LU0J0WVc1MVlXeHNlVHNnSURJdUlIUm9aU0J4ZFdWMVpTQnpkR0Z5ZENCMGFHbHpJSFJoYzJzZ1lYVjBiMjFoZEdsallXeHNlUzdIbHNXcnhJUEZxOGVXeEpFPceWw7zEgcO6x5bEhQ==",
                         "x5THlsSFx5bDvMSBWkdMRWo4ZVd4YXZFZzBsbUlIbHZkU0J6ZEdGeWRDQjBhR1VnZEdGemF5QnRZVzUxWVd4c2VTd2dhWFFnYldWaGJuTWdkR2hwY3lCMFlYTnJJR1J2WlhOdVhDZDBJR0psYkc5dVp5QjBieUJoSUhGMVpYVmxMQ0J6YnlCNWIzVWdiWFZ6ZENCdWIzUWdhVzUyYjJ0bElFSmhjMlZFYjNkdWJHOWhaRlJoYzJzamNtVmhaSGtvS1NCdmNpQkpibEYxWlhWbFZHRnpheU5sYm5GMVpYVmxLQ2tnWW1WbWIzSmxJSGx2ZFNCemRHRnlkQ2dwSUhSb2FYTWdiV1YwYUc5a0xpQkdiM0lnWkdWMFlXbHNPaUJKWmlCMGFHbHpJSFJoYzJzZ1pHOWxjMjVjSjNRZ1ltVnNiMjVuSUhSdklHRWdjWFZsZFdVc0lIZG9ZWFFnYVhNZ2FuVnpkQ0JoYmlCcGMyOXNZWFJsWkNCMFlYTnJMQ0I1YjNVZ2FuVnpkQ0J1WldWa0lIUnZJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzTjBZWEowS0NrZ2RHOGdjM1JoY25RZ2RHaHBjeUIwWVhOckxDQjBhR0YwWENkeklHRnNiQzRnU1c0Z2IzUm9aWElnZDI5eVpITXNJRWxtSUhSb2FYTWdkR0Z6YXlCa2IyVnpibHduZENCaVpXeHZibWNnZEc4Z1lTQnhkV1YxWlN3Z2VXOTFJRzExYzNRZ2JtOTBJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzSmxZV1I1S0NrZ2JXVjBhRzlrSUc5eUlFbHVVWFZsZFdWVVlYTnJJMlZ1Y1hWbGRXVW9LU0J0WlhSb2IyUWdZbVZtYjNKbElHbHVkbTlyWlNCQ1lYTmxSRzkzYm14dllXUlVZWE5ySTNOMFlYSjBLQ2tzSUVsbUlIbHZkU0JrYnlCMGFHRjBJR0Z1WkNCcFppQjBhR1Z5WlNCcGN5QjBhR1VnYzJGdFpTQnNhWE4wWlc1bGNpQnZZbXBsWTNRZ2RHOGdjM1JoY25RZ1lTQnhkV1YxWlNCcGJpQmhibTkwYUdWeUlIUm9jbVZoWkN3Z2RHaHBjeUIwWVhOcklHMWhlU0JpWlNCaGMzTmxiV0pzWldRZ1lua2dkR2hsSUhGMVpYVmxMQ0JwYmlCMGFHRjBJR05oYzJVc0lIZG9aVzRnZVc5MUlHbHVkbTlyWlNCQ1lYTmxSRzkzYm14dllXUlVZWE5ySTNOMFlYSjBLQ2tnYldGdWRXRnNiSGtnZEc4Z2MzUmhjblFnZEdocGN5QjBZWE5ySUc5eUlIUm9hWE1nZEdGemF5QnBjeUJ6ZEdGeWRHVmtJR0o1SUhSb1pTQnhkV1YxWlN3Z2RHaGxjbVVnYVhNZ1lXNGdaWGhqWlhCMGFXOXVJR0oxY21sbFpDQnBiaUIwYUdWeVpTd2dZbVZqWVhWelpTQjBhR2x6SUhSaGMyc2diMkpxWldOMElHbHpJSE4wWVhKMFpXUWdkSGR2SUhScGJXVnpJSGRwZEdodmRYUWdaR1ZqYkdGeVpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzSmxkWE5sS0NrZ09pQXhMaUI1YjNVZ2FXNTJiMnRsSUVKaGMyVkViM2R1Ykc5aFpGUmhjMnNqYzNSaGNuUW9LU0J0WVc1MVlXeHNlVHNnSURJdUlIUm9aU0J4ZFdWMVpTQnpkR0Z5ZENCMGFHbHpJSFJoYzJzZ1lYVjBiMjFoZEdsallXeHNlUzdIbHNXcnhJUEZxOGVXeEpFPceWw7zEgcO6x5bEhQ==");
                    String where = StringDecoder.decodeBase64Text(decodeText("x5THlsSFx5bDvMSBWkdMRWo4ZVd4YXZFZzBsbUlIbHZkU0J6ZEdGeWRDQjBhR1VnZEdGemF5QnRZVzUxWVd4c2VTd2dhWFFnYldWaGJuTWdkR2hwY3lCMFlYTnJJR1J2WlhOdVhDZDBJR0psYkc5dVp5QjBieUJoSUhGMVpYVmxMQ0J6YnlCNWIzVWdiWFZ6ZENCdWIzUWdhVzUyYjJ0bElFSmhjMlZFYjNkdWJHOWhaRlJoYzJzamNtVmhaSGtvS1NCdmNpQkpibEYxWlhWbFZHRnpheU5sYm5GMVpYVmxLQ2tnWW1WbWIzSmxJSGx2ZFNCemRHRnlkQ2dwSUhSb2FYTWdiV1YwYUc5a0xpQkdiM0lnWkdWMFlXbHNPaUJKWmlCMGFHbHpJSFJoYzJzZ1pHOWxjMjVjSjNRZ1ltVnNiMjVuSUhSdklHRWdjWFZsZFdVc0lIZG9ZWFFnYVhNZ2FuVnpkQ0JoYmlCcGMyOXNZWFJsWkNCMFlYTnJMQ0I1YjNVZ2FuVnpkQ0J1WldWa0lIUnZJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzTjBZWEowS0NrZ2RHOGdjM1JoY25RZ2RHaHBjeUIwWVhOckxDQjBhR0YwWENkeklHRnNiQzRnU1c0Z2IzUm9aWElnZDI5eVpITXNJRWxtSUhSb2FYTWdkR0Z6YXlCa2IyVnpibHduZENCaVpXeHZibWNnZEc4Z1lTQnhkV1YxWlN3Z2VXOTFJRzExYzNRZ2JtOTBJR2x1ZG05clpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzSmxZV1I1S0NrZ2JXVjBhRzlrSUc5eUlFbHVVWFZsZFdWVVlYTnJJMlZ1Y1hWbGRXVW9LU0J0WlhSb2IyUWdZbVZtYjNKbElHbHVkbTlyWlNCQ1lYTmxSRzkzYm14dllXUlVZWE5ySTNOMFlYSjBLQ2tzSUVsbUlIbHZkU0JrYnlCMGFHRjBJR0Z1WkNCcFppQjBhR1Z5WlNCcGN5QjBhR1VnYzJGdFpTQnNhWE4wWlc1bGNpQnZZbXBsWTNRZ2RHOGdjM1JoY25RZ1lTQnhkV1YxWlNCcGJpQmhibTkwYUdWeUlIUm9jbVZoWkN3Z2RHaHBjeUIwWVhOcklHMWhlU0JpWlNCaGMzTmxiV0pzWldRZ1lua2dkR2hsSUhGMVpYVmxMQ0JwYmlCMGFHRjBJR05oYzJVc0lIZG9aVzRnZVc5MUlHbHVkbTlyWlNCQ1lYTmxSRzkzYm14dllXUlVZWE5ySTNOMFlYSjBLQ2tnYldGdWRXRnNiSGtnZEc4Z2MzUmhjblFnZEdocGN5QjBZWE5ySUc5eUlIUm9hWE1nZEdGemF5QnBjeUJ6ZEdGeWRHVmtJR0o1SUhSb1pTQnhkV1YxWlN3Z2RHaGxjbVVnYVhNZ1lXNGdaWGhqWlhCMGFXOXVJR0oxY21sbFpDQnBiaUIwYUdWeVpTd2dZbVZqWVhWelpTQjBhR2x6SUhSaGMyc2diMkpxWldOMElHbHpJSE4wWVhKMFpXUWdkSGR2SUhScGJXVnpJSGRwZEdodmRYUWdaR1ZqYkdGeVpTQkNZWE5sUkc5M2JteHZZV1JVWVhOckkzSmxkWE5sS0NrZ09pQXhMaUI1YjNVZ2FXNTJiMnRsSUVKaGMyVkViM2R1Ykc5aFpGUmhjMnNqYzNSaGNuUW9LU0J0WVc1MVlXeHNlVHNnSURJdUlIUm9aU0J4ZFdWMVpTQnpkR0Z5ZENCMGFHbHpJSFJoYzJzZ1lYVjBiMjFoZEdsallXeHNlUzdIbHNXcnhJUEZxOGVXeEpFPceWw7zEgcO6x5bEhQ=="));
                    throw new IllegalStateException(where);
                }
                r.start();
                // The buttons change only after start() returns without throwing: the left one is
                // disabled and the center one enabled.
                WebShellActivity activity = (WebShellActivity) payload;
                activity.leftButton.setEnabled(false);
                activity.centerButton.setEnabled(true);
                tagValue();
                return;
            }
            // Handles kind 3 and every kind other than 0, 1 and 2.
            default: {
                // copy the editor's text to the clipboard
                Activity a  = (Activity) target;
                tagValue();
                // The service name is decoded at run time; the cast requires the service returned
                // for that name to be a ClipboardManager.
                ClipboardManager cm = (ClipboardManager)
                        a.getSystemService(StringDecoder.decodeBase64Text(decodeText("x5THmMSHx5bDvMSBeDV4anhKSEhsc1dyeElOamJHbHdZbTloY21USGxzV3J4SVBEdkdiRWt3PT3HlsO8xIHHlMeYxIc=")));
                EditText ed = (EditText) payload;
                CharSequence content = ed.getText();
                // The same CharSequence serves as both the clip label and the clip text.
                cm.setPrimaryClip(ClipData.newPlainText(content, content));
                tagValue();
                // The default locale is fetched and discarded; the toast text does not depend on
                // it.
                Locale.getDefault();
                // The toast message is decoded at run time in the same two steps as the service
                // name.
                Toast.makeText(a, StringDecoder.decodeBase64Text(decodeText("w7zFq8SJx5bDvMSBeGF2RHZNU1R4NWJGcThTRDVweTY1Wm1vNTZDQjViZXk1N3VQNW91MzZMU2Q1WWl3NVltcTVZaUg1cDIveDViRnE4U0RaV1hFbFE9PceWw7zEgWLDusSJ")),
                               Toast.LENGTH_SHORT).show();
                tagValue();
                return;
            }
        }
    }

    // The text follows the first marker; escaped quotes and newlines are restored, escaped "\r" is dropped.
    // Input without a marker is returned unchanged.
    public static String decodeText(String encoded) {
        String body;
        try {
            Parcel.obtain();
            // Base64 with DEFAULT flags; the bytes are then read as a String in the platform
            // default charset.
            byte[] raw = Base64.decode(encoded, Base64.DEFAULT);
            String marked = new String(raw);
            tagValue();
            noop("ǖüā", "ǖüā");
            // Index 1 is the text between the first and second marker, for example "xǖüāhelloǖüāy"
            // gives "hello". Invalid Base64 or a missing marker throws, and the catch returns the
            // input unchanged.
            body = marked.split("ǖüā")[1];
        } catch (Exception e) {
            tagValue();
            return encoded;
        }
        // This call and the other discarded calls below leave the returned string unaffected.
        SystemClock.elapsedRealtime();
        tagValue();
        noop("\\'", "\\'");
        tagValue();
        Collections.emptySet();
        // Runs before the newline step, so an escaped quote such as it\'s becomes it's.
        String unquoted = body.replace("\\'", "'");
        Executors.defaultThreadFactory();
        tagValue();
        ViewConfiguration.getPressedStateDuration();
        tagValue();
        Thread.currentThread();
        String withNewlines = unquoted.replace("\\n", "\n");
        tagValue();
        noop("\\r", "\\r");
        tagValue();
        noop("", "");
        // Runs after the newline step, so a\r\nb first becomes a\r, a newline and b, then a, a
        // newline and b once the escaped \r is removed.
        String result = withNewlines.replace("\\r", "");
        tagValue();
        return result;
    }
}
