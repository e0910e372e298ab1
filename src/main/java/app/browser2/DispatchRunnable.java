/*
 * Runs one of thirteen numbered UI and housekeeping actions, or a toast for any other number, on
 * whatever thread executes it, such as dismissing and reshowing an overflow popup, swapping or
 * unregistering lifecycle callbacks, a reflective call, dispatching a queued event, loading or
 * handing off a URL, answering web permission requests, or announcing a saved file. Each instance
 * carries a kind plus two untyped slots, and run() casts those slots to the types its branch
 * expects. The static decode helper turns a Base64 payload into an unescaped string, and the
 * branches pass its output through StringDecoder.decodeBase64Text to get the keys, permission
 * names, log text and intent actions they use.
 */
package app.browser2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import androidx.activity.DeferredRunnable;
import androidx.fragment.app.EntryAccessor;

import com.gfzoan.emzxbl.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.bootstrap.StringDecoder;
import app.bootstrap.WebShellActivity;
import app.browser.DownloadStartListener;
import app.core.LifecycleCallbacks;
import app.core.PermissionChecker;
import app.core.ReflectHolder;
import app.dialogs.ClickListener;
import app.events.Event;
import app.events.EventBus;
import app.notify.Notifier;
import app.popup.PopupListener;
import app.popup.PopupState;
import app.requests.Entry;
import app.requests.PendingRequests;
import app.requests.Store;
import app.holder.ActionQueue;
import app.support.DialogBuilder;
import app.support.DialogParams;
import app.ui.BrowserChromeClient;
import app.ui.BrowserChromeClient2;
import app.webview.WorkQueue;

/**
 * A single Runnable type stands in for many small tasks; the kind picks the branch and the two
 * Object slots carry its inputs, so every producer must pair the right kind with the right
 * argument types.
 */
public final class DispatchRunnable
        implements Runnable {
    /**
     * Values 0 through 12 each have their own branch in run(); any other value reaches the default
     * branch, which shows a toast.
     */
    public final int kind;
    /**
     * Its real type depends on kind, for example OverflowMenuPresenter for 0, WorkQueue for 4 and
     * File for 12; a mismatch only surfaces as a ClassCastException when run() executes.
     */
    public final Object first;
    /**
     * Typed per kind like first; for kind 0 it is the OverflowPopup, for 5 the Entry, for 10 the
     * WebView PermissionRequest, and for 12 and the default branch the Context.
     */
    public final Object second;

    /**
     * Parameters arrive as (first, kind, second).
     */
    public DispatchRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        DispatchRunnable.marker();
    }

    /**
     * The same three fields as the other constructor but in the order (second, first, kind), so
     * swapping two arguments at a call site silently swaps the roles of the slots.
     */
    public DispatchRunnable(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        DispatchRunnable.marker();
    }

    /**
     * Builds a kind 6 task that owns a fresh WorkQueue created with the argument 10; run() pulls
     * one event from that queue and hands it to this bus.
     */
    public DispatchRunnable(EventBus eventBus) {
        this.kind = 6;
        this.first = eventBus;
        this.second = new WorkQueue(10);
        DispatchRunnable.marker();
    }

    /**
     * Returns a fixed string, and every call in this class discards the result.
     */
    public static String marker() {
        return "wb3iscte5rkwab";
    }

    /**
     * Base64-decodes the input, splits it on the delimiter and unescapes the second part.
     * Returns the input unchanged if it cannot be decoded or split.
     */
    public static String decode(String string) {
        // The payload must contain the delimiter at least once, because only the segment at index
        // 1 is kept; input with no delimiter makes stringArray[1] throw, and the catch below hands
        // back the original argument.
        String string2;
        try {
            // Malformed Base64 makes this throw IllegalArgumentException, which the catch below
            // also turns into returning the input unchanged.
            byte[] byArray = Base64.decode(string, Base64.DEFAULT);
            Locale.getDefault();
            // The bytes are read with the platform default charset, so non-ASCII text depends on
            // the device's default encoding.
            String text = new String(byArray);
            DispatchRunnable.marker();
            // Segments after index 1 are discarded; for example a decoded text of the form
            // A<delimiter>B<delimiter>C yields only B.
            String[] stringArray = text.split("\u01da\u01dc\u0113");
            SystemClock.uptimeMillis();
            string2 = stringArray[1];
        } catch (Exception exception) {
            DispatchRunnable.marker();
            return string;
        }
        TimeUnit.values();
        DispatchRunnable.marker();
        DispatchRunnable.sink("\\'", "\\'");
        DispatchRunnable.marker();
        DispatchRunnable.sink("'", "'");
        // Unescaping runs in a fixed order: escaped quotes first, then escaped newlines, then
        // escaped carriage returns are removed; for example the segment it\'s\nok\r becomes it's,
        // a real newline, then ok.
        string2 = string2.replace("\\'", "'");
        Collections.emptyList();
        DispatchRunnable.marker();
        TimeUnit.values();
        DispatchRunnable.marker();
        DispatchRunnable.sink("\n", "\n");
        // The two characters backslash and n become one newline character; a real newline already
        // present is left as is.
        string2 = string2.replace("\\n", "\n");
        ViewConfiguration.getLongPressTimeout();
        DispatchRunnable.marker();
        Collections.emptyList();
        DispatchRunnable.marker();
        System.currentTimeMillis();
        // The two-character escape for carriage return is deleted rather than turned into a
        // carriage return, so decoded text never gains one from this step.
        string2 = string2.replace("\\r", "");
        System.currentTimeMillis();
        DispatchRunnable.marker();
        return string2;
    }

    // Intentionally does nothing.
    public static void sink(String string, String string2) {
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Tells the old popup's listener about the dismissal first, then shows the new popup
            // only if the anchor is still attached, and clears the presenter's pending field on
            // every path.
            case 0: {
                OverflowMenuPresenter presenter = (OverflowMenuPresenter)this.first;
                PopupState popupState = presenter.popup;
                if (popupState != null) {
                    PopupListener popupListener = popupState.listener;
                    if (popupListener != null) {
                        popupListener.onDismiss(popupState);
                    }
                }
                View anchor = presenter.anchor;
                // A null window token means the anchor view is not attached to a window, so no
                // popup is shown against it.
                if (anchor != null && anchor.getWindowToken() != null) {
                    boolean active = false;
                    OverflowPopup overflowPopup = (OverflowPopup)this.second;
                    // An already active popup counts as shown without reactivation; an inactive
                    // one is activated only if it has a target, otherwise it is not recorded as
                    // shown.
                    if (!overflowPopup.isActive()) {
                        if (overflowPopup.target != null) {
                            overflowPopup.activate(0, 0, false, false);
                            active = true;
                        }
                    } else {
                        active = true;
                    }
                    if (active) {
                        presenter.shownPopup = overflowPopup;
                    }
                }
                // Cleared even when no popup was shown, so presenter.pending never keeps pointing
                // at a finished task.
                presenter.pending = null;
                DispatchRunnable.marker();
                return;
            }
            // Stores the object from the first slot as the target of the LifecycleCallbacks held
            // in the second slot.
            case 1: {
                ((LifecycleCallbacks)this.second).target = this.first;
                DispatchRunnable.marker();
                return;
            }
            case 2: {
                // The slots are reversed compared with kind 1: here the Application is second and
                // the callbacks are first, and the callbacks stop receiving activity events once
                // unregistered.
                Application application = (Application)this.second;
                LifecycleCallbacks lifecycleCallbacks = (LifecycleCallbacks)this.first;
                ViewConfiguration.getLongPressTimeout();
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                DispatchRunnable.marker();
                return;
            }
            case 3: {
                // Prefers the cached three-argument method and falls back to the two-argument one;
                // both are invoked on the second slot, with the first slot and Boolean.FALSE as
                // the leading arguments.
                try {
                    Method threeArgMethod = ReflectHolder.threeArgMethod;
                    Object target = this.first;
                    Object receiver = this.second;
                    if (threeArgMethod != null) {
                        // Argument order matters for reflection: target, then false, then the
                        // decoded string, matching the cached method's parameter list.
                        Object[] args = new Object[3];
                        args[0] = target;
                        args[1] = Boolean.FALSE;
                        DispatchRunnable.marker();
                        DispatchRunnable.sink("w7nHmsSRx5rHnMSTeDVSanhJdkhsc1dyeElOQmNIQkRiMjF3WVhRZ2NtVmpjbVZoZEdsdmJzZVd4YXZFZzJiSG5NU07HmsecxJPDumbEkQ==",
                                "w7nHmsSRx5rHnMSTeDVSanhJdkhsc1dyeElOQmNIQkRiMjF3WVhRZ2NtVmpjbVZoZEdsdmJzZVd4YXZFZzJiSG5NU07HmsecxJPDumbEkQ==");
                        args[2] = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                        threeArgMethod.invoke(receiver, args);
                    } else {
                        // Used only when no three-argument method was found; the trailing
                        // decoded-string argument is simply omitted.
                        Method twoArgMethod = ReflectHolder.twoArgMethod;
                        Object[] args = {target, Boolean.FALSE};
                        VelocityTracker.obtain();
                        twoArgMethod.invoke(receiver, args);
                    }
                } catch (RuntimeException runtimeException) {
                    // Only a plain RuntimeException with a matching message is rethrown.
                    if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null) {
                        // Any RuntimeException subclass, or a plain one without a message or with
                        // a non-matching prefix, is swallowed; only a plain RuntimeException whose
                        // message starts with the decoded prefix propagates out of run().
                        String message = runtimeException.getMessage();
                        DispatchRunnable.marker();
                        SystemClock.uptimeMillis();
                        if (message.startsWith(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                            throw runtimeException;
                        }
                    }
                } catch (Throwable throwable) {
                    // Checked reflection failures land here, including InvocationTargetException,
                    // which wraps whatever the invoked method threw, so errors from the callee are
                    // logged with the decoded tag and message rather than rethrown.
                    DispatchRunnable.marker();
                    Collections.emptySet();
                    String tag = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                    DispatchRunnable.marker();
                    ViewConfiguration.getLongPressTimeout();
                    Log.e(tag, StringDecoder.decodeBase64Text(DispatchRunnable.decode("")), throwable);
                }
                DispatchRunnable.marker();
                return;
            }
            // Adds the second slot to the LinkedList cached under a decoded key in the queue's
            // cache; a null item throws IllegalArgumentException, and if no list exists for the
            // key the item is dropped without error.
            case 4: {
                WorkQueue workQueue = (WorkQueue)this.first;
                EntryAccessor item = (EntryAccessor)this.second;
                if (item != null) {
                    DispatchRunnable.marker();
                    String key = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                    LinkedList<EntryAccessor> items = workQueue.cache.get(key);
                    if (items == null) {
                        // Locking on the interned key gives every caller using the same key text
                        // one shared monitor; the lookup is repeated under that lock before giving
                        // up.
                        synchronized (key.intern()) {
                            items = workQueue.cache.get(key);
                        }
                    }
                    if (items != null) {
                        // Insertion goes through WorkQueue.addToList rather than a direct add on
                        // the list.
                        WorkQueue.addToList(items, item);
                    }
                    DispatchRunnable.marker();
                    return;
                }
                DispatchRunnable.marker();
                DispatchRunnable.sink("Y2XEj8eax5zEk3c3ekhtc1NKeDViRnE4U0RaWFpsYm5RZ2JYVnpkQ0J1YjNRZ1ltVWdiblZzYkNISGxzV3J4SVBEdVdURWl3PT3HmsecxJPHlseWxI8=",
                        "Y2XEj8eax5zEk3c3ekhtc1NKeDViRnE4U0RaWFpsYm5RZ2JYVnpkQ0J1YjNRZ1ltVWdiblZzYkNISGxzV3J4SVBEdVdURWl3PT3HmsecxJPHlseWxI8=");
                throw new IllegalArgumentException(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")));
            }
            // Removes the entry both from the holder's store and from the pending map or
            // collection keyed by its integer id, so both views of the pending requests stay in
            // step.
            case 5: {
                PendingRequests pendingRequests = (PendingRequests)this.first;
                Store store = pendingRequests.holder.store;
                Entry entry = (Entry)this.second;
                store.remove(entry);
                pendingRequests.entries.remove(Integer.valueOf(entry.id));
                DispatchRunnable.marker();
                return;
            }
            // Each run handles exactly one event; an empty queue is treated as a state error and
            // throws IllegalStateException instead of returning quietly.
            case 6: {
                Event event = ((WorkQueue)this.second).nextEvent();
                if (event == null) {
                    DispatchRunnable.marker();
                    DispatchRunnable.sink("ZMO5xIvHmsecxJNZV0xFaGNlV3hhdkVnMDV2SUhCbGJtUnBibWNnY0c5emRDQmhkbUZwYkdGaWJHWEhsc1dyeElQRHVtUEVodz09x5rHnMSTx5THmsSL",
                            "ZMO5xIvHmsecxJNZV0xFaGNlV3hhdkVnMDV2SUhCbGJtUnBibWNnY0c5emRDQmhkbUZwYkdGaWJHWEhsc1dyeElQRHVtUEVodz09x5rHnMSTx5THmsSL");
                    throw new IllegalStateException(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")));
                }
                ((EventBus)this.first).dispatch(event);
                DispatchRunnable.marker();
                return;
            }
            // The first slot is the activity and the second the URL string to load.
            case 7: {
                ((WebShellActivity)this.first).loadUrl((String)this.second);
                DispatchRunnable.marker();
                return;
            }
            // Offers the URL to the activity's handleUrl first; only when that returns false is a
            // DeferredRunnable with code 10 wrapping this same task posted to the activity's UI
            // handler.
            case 8: {
                ActionQueue actionQueue = (ActionQueue)this.first;
                WebShellActivity webShellActivity = (WebShellActivity)actionQueue.value;
                if (!webShellActivity.handleUrl(webShellActivity.activity, (String)this.second)) {
                    webShellActivity.uiHandler.post(new DeferredRunnable(10, this));
                }
                DispatchRunnable.marker();
                return;
            }
            // Same hand-off as kind 8, but the activity comes from a DownloadStartListener's panel
            // and the fallback DeferredRunnable uses code 11.
            case 9: {
                DownloadStartListener downloadStartListener = (DownloadStartListener)this.first;
                WebShellActivity webShellActivity = downloadStartListener.panel;
                if (!webShellActivity.handleUrl(webShellActivity.activity, (String)this.second)) {
                    webShellActivity.uiHandler.post(new DeferredRunnable(11, this));
                }
                DispatchRunnable.marker();
                return;
            }
            // Maps the WebView's requested resources to at most one Android permission by matching
            // decoded substrings, asks for that permission if it is missing, and then grants every
            // requested web resource.
            case 10: {
                BrowserChromeClient browserChromeClient = (BrowserChromeClient)this.first;
                PermissionRequest permissionRequest = (PermissionRequest)this.second;
                String[] resources = permissionRequest.getResources();
                int count = resources.length;
                DispatchRunnable.marker();
                String requested = "";
                // Every matching resource overwrites requested, so when several resources match,
                // the last one in the array decides which permission is checked.
                for (int i = 0; i < count; i++) {
                    String resource = resources[i];
                    DispatchRunnable.marker();
                    VelocityTracker.obtain();
                    if (!resource.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                        DispatchRunnable.marker();
                        DispatchRunnable.sink("7p+Iw7zEk8eax5zEk1pXVEVqY2VXeGF2RWcwMUpSRWxmVTFsVFJWakhsc1dyeElQRHVzZVl4STg9x5rHnMSTx5jHlsST",
                                "7p+Iw7zEk8eax5zEk1pXVEVqY2VXeGF2RWcwMUpSRWxmVTFsVFJWakhsc1dyeElQRHVzZVl4STg9x5rHnMSTx5jHlsST");
                        if (resource.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                            DispatchRunnable.marker();
                            Looper.getMainLooper();
                            requested = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                        }
                    } else {
                        DispatchRunnable.marker();
                        Looper.getMainLooper();
                        requested = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                    }
                    DispatchRunnable.marker();
                    DispatchRunnable.sink("x5RjxIPHmsecxJM3cCtJeDVqRWtjZVd4YXZFZzFCU1QxUkZRMVJGUkY5TlJVUkpRVjlKUk1lV3hhdkVnOGVheGF2RWt3PT3HmsecxJPFq8O6xIM=",
                            "x5RjxIPHmsecxJM3cCtJeDVqRWtjZVd4YXZFZzFCU1QxUkZRMVJGUkY5TlJVUkpRVjlKUk1lV3hhdkVnOGVheGF2RWt3PT3HmsecxJPFq8O6xIM=");
                    if (!resource.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                        DispatchRunnable.marker();
                        Collections.emptyList();
                        // A resource matching neither decoded substring is skipped here and leaves
                        // requested as it was.
                        if (!resource.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) continue;
                    }
                    DispatchRunnable.marker();
                    DispatchRunnable.sink("YWHEh8eax5zEk3c3ckhtc1NCeDViRnE4U0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMa05CVFVWU1FjZVd4YXZFZzhlYXhhdkVndz09x5rHnMSTxavDusSH",
                            "YWHEh8eax5zEk3c3ckhtc1NCeDViRnE4U0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMa05CVFVWU1FjZVd4YXZFZzhlYXhhdkVndz09x5rHnMSTxavDusSH");
                    requested = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                }
                // requested stays empty only when no resource matched, and then no Android
                // permission check happens.
                if (!"".equals(requested)) {
                    Context context = browserChromeClient.state.context;
                    String[] permissions = new String[]{requested};
                    if (context != null) {
                        boolean granted;
                        // Before API 23 (M) permissions are granted at install time, so no runtime
                        // check is made and the permission counts as granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean missing = false;
                            for (String permission : permissions) {
                                if (PermissionChecker.check(context, permission) != PackageManager.PERMISSION_GRANTED) {
                                    missing = true;
                                    break;
                                }
                            }
                            if (missing) {
                                // The context is cast to Activity to request the permission, so a
                                // non-Activity context would throw ClassCastException here; the
                                // request is asynchronous and granted stays false for this run.
                                PermissionChecker.request((Activity)context, permissions);
                                granted = false;
                            } else {
                                granted = true;
                            }
                        } else {
                            granted = true;
                        }
                        if (!granted) {
                            DispatchRunnable.marker();
                            DispatchRunnable.sink("ZmHEiceax5zEk1pjZWN4SVBIbHNXcnhJUG1uWVBwbVpEb3I3Zm1zWUxscExIb3RLWEhsc1dyeElQSG1HWEVoUT09x5rHnMSTZGTEiQ==",
                                    "ZmHEiceax5zEk1pjZWN4SVBIbHNXcnhJUG1uWVBwbVpEb3I3Zm1zWUxscExIb3RLWEhsc1dyeElQSG1HWEVoUT09x5rHnMSTZGTEiQ==");
                            // The decoded message is shown only when a runtime request was just
                            // issued.
                            Notifier.showMessage(context, StringDecoder.decodeBase64Text(DispatchRunnable.decode("")));
                        }
                    }
                }
                // Granting happens on every path, including right after a runtime request was
                // issued and before the user has answered it; getResources() is fetched again to
                // pass the full list.
                permissionRequest.grant(permissionRequest.getResources());
                DispatchRunnable.marker();
                return;
            }
            // Mirrors kind 10 for the com.tencent.smtt PermissionRequest type, taking the context
            // from the client's controller instead of its state.
            case 11: {
                BrowserChromeClient2 browserChromeClient2 = (BrowserChromeClient2)this.first;
                com.tencent.smtt.export.external.interfaces.PermissionRequest permissionRequest = (com.tencent.smtt.export.external.interfaces.PermissionRequest)this.second;
                String[] resources = permissionRequest.getResources();
                int count = resources.length;
                DispatchRunnable.marker();
                DispatchRunnable.sink("", "");
                String requested = "";
                for (int i = 0; i < count; i++) {
                    String resource = resources[i];
                    DispatchRunnable.marker();
                    if (!resource.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                        DispatchRunnable.marker();
                        DispatchRunnable.sink("YseaxIXHmsecxJNZdTZmaU1TVHg1YkZxOFNEVFVsRVNWOVRXVk5GV01lV3hhdkVnMlpteEpVPceax5zEk8O5x5TEhQ==",
                                "YseaxIXHmsecxJNZdTZmaU1TVHg1YkZxOFNEVFVsRVNWOVRXVk5GV01lV3hhdkVnMlpteEpVPceax5zEk8O5x5TEhQ==");
                        if (resource.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                            DispatchRunnable.marker();
                            DispatchRunnable.sink("7p+IZsSHx5rHnMSTWk1lVXhJSEhsc1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFB4NWJGcThTRFpXTEVndz09x5rHnMSTZcWrxIc=",
                                    "7p+IZsSHx5rHnMSTWk1lVXhJSEhsc1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFB4NWJGcThTRFpXTEVndz09x5rHnMSTZcWrxIc=");
                            requested = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                        }
                    } else {
                        DispatchRunnable.marker();
                        DispatchRunnable.sink("7p+IZsSHx5rHnMSTWk1lVXhJSEhsc1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFB4NWJGcThTRFpXTEVndz09x5rHnMSTZcWrxIc=",
                                "7p+IZsSHx5rHnMSTWk1lVXhJSEhsc1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFB4NWJGcThTRFpXTEVndz09x5rHnMSTZcWrxIc=");
                        requested = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                    }
                    DispatchRunnable.marker();
                    if (!resource.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                        DispatchRunnable.marker();
                        DispatchRunnable.sink("x5TDvMSLx5rHnMSTeDVqSG1NU0Z4NWJGcThTRFZrbEVSVTlmUTBGUVZGVlNSY2VXeGF2RWcyUEhuTVNIx5rHnMSTw7rHlMSL",
                                "x5TDvMSLx5rHnMSTeDVqSG1NU0Z4NWJGcThTRFZrbEVSVTlmUTBGUVZGVlNSY2VXeGF2RWcyUEhuTVNIx5rHnMSTw7rHlMSL");
                        // Resources matching neither substring are skipped, so requested keeps its
                        // value from an earlier resource.
                        if (!resource.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) continue;
                    }
                    DispatchRunnable.marker();
                    Runtime.getRuntime();
                    requested = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                }
                // As in kind 10, an empty value means no resource matched and the permission check
                // is skipped entirely.
                if (!"".equals(requested)) {
                    Context context = browserChromeClient2.controller.context;
                    String[] permissions = new String[]{requested};
                    if (context != null) {
                        boolean granted;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean missing = false;
                            for (String permission : permissions) {
                                if (PermissionChecker.check(context, permission) != PackageManager.PERMISSION_GRANTED) {
                                    missing = true;
                                    break;
                                }
                            }
                            if (missing) {
                                // Needs an Activity context; the request result arrives later, so
                                // this run treats the permission as not granted.
                                PermissionChecker.request((Activity)context, permissions);
                                granted = false;
                            } else {
                                granted = true;
                            }
                        } else {
                            granted = true;
                        }
                        if (!granted) {
                            DispatchRunnable.marker();
                            DispatchRunnable.sink("ZGbEj8eax5zEk1pzZVd4SW5IbHNXcnhJUG1uWVBwbVpEb3I3Zm1zWUxscExIb3RLWEhsc1dyeElQdW40aGt4SXM9x5rHnMSTx5zDucSP",
                                    "ZGbEj8eax5zEk1pzZVd4SW5IbHNXcnhJUG1uWVBwbVpEb3I3Zm1zWUxscExIb3RLWEhsc1dyeElQdW40aGt4SXM9x5rHnMSTx5zDucSP");
                            Notifier.showMessage(context, StringDecoder.decodeBase64Text(DispatchRunnable.decode("")));
                        }
                    }
                }
                // The web request is granted with all of its resources regardless of the Android
                // permission outcome above.
                permissionRequest.grant(permissionRequest.getResources());
                DispatchRunnable.marker();
                return;
            }
            // Broadcasts an intent built from a decoded action and the file's Uri to the second
            // slot's context, then opens a confirmation dialog about the file.
            case 12: {
                Context context = (Context)this.second;
                File file = (File)this.first;
                Uri uri = Uri.fromFile(file);
                DispatchRunnable.marker();
                DispatchRunnable.sink("YWPElceax5zEk3c3bkhtTVNQeDViRnE4U0RZVzVrY205cFpDNXBiblJsYm5RdVlXTjBhVzl1TGsxRlJFbEJYMU5EUVU1T1JWSmZVME5CVGw5R1NVeEZ4NWJGcThTRFlXVEVrUT09x5rHnMSTYseWxIE=",
                        "YWPElceax5zEk3c3bkhtTVNQeDViRnE4U0RZVzVrY205cFpDNXBiblJsYm5RdVlXTjBhVzl1TGsxRlJFbEJYMU5EUVU1T1JWSmZVME5CVGw5R1NVeEZ4NWJGcThTRFlXVEVrUT09x5rHnMSTYseWxIE=");
                String action = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                Intent intent = new Intent(action, uri);
                context.sendBroadcast(intent);
                DialogBuilder builder = new DialogBuilder(context);
                DialogParams params = builder.params;
                params.title = params.context.getText(R.string.b6);
                // The File is formatted through its toString, so the message contains its path.
                params.message = String.format(context.getString(R.string.ap), file);
                // Both button listeners receive this task; the positive one is built with code 1
                // and the negative one with code 0.
                ClickListener clickListener = new ClickListener(this, 1);
                params.positiveText = params.context.getText(R.string.ai);
                params.positiveListener = clickListener;
                builder.setNegativeButton(new ClickListener(this, 0));
                Dialog dialog = builder.create();
                // With cancelling off, back presses and outside taps do not close the dialog, so
                // it ends only through one of its two buttons.
                dialog.setCancelable(false);
                dialog.show();
                DispatchRunnable.marker();
                return;
            }
            default: {
                // Any kind outside 0 to 12 lands here: the first slot must be the String to show
                // and the second a Context, otherwise the casts fail.
                Toast.makeText((Context)this.second, (String)this.first, Toast.LENGTH_LONG).show();
                DispatchRunnable.marker();
                return;
            }
        }
    }
}
