package app.browser2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.gfzoan.emzxbl.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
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

public final class DispatchRunnable
        implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object object, int n2, Object object2) {
        this.kind = n2;
        this.first = object;
        this.second = object2;
        DispatchRunnable.marker();
    }

    public DispatchRunnable(Object object, Object object2, int n2) {
        this.kind = n2;
        this.second = object;
        this.first = object2;
        DispatchRunnable.marker();
    }

    public DispatchRunnable(EventBus eventBus) {
        this.kind = 6;
        this.first = eventBus;
        this.second = new WorkQueue(10);
        DispatchRunnable.marker();
    }

    public static String marker() {
        return "wb3iscte5rkwab";
    }

    /**
     * Base64-decodes the input, splits it on the delimiter and unescapes the second part.
     * Returns the input unchanged if it cannot be decoded or split.
     */
    public static String decode(String string) {
        String string2;
        try {
            byte[] byArray = Base64.decode(string, 0);
            Locale.getDefault();
            String text = new String(byArray);
            DispatchRunnable.marker();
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
        string2 = string2.replace("\\'", "'");
        Collections.emptyList();
        DispatchRunnable.marker();
        TimeUnit.values();
        DispatchRunnable.marker();
        DispatchRunnable.sink("\n", "\n");
        string2 = string2.replace("\\n", "\n");
        ViewConfiguration.getLongPressTimeout();
        DispatchRunnable.marker();
        Collections.emptyList();
        DispatchRunnable.marker();
        System.currentTimeMillis();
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
            case 0: {
                ChromeClient chromeClient = (ChromeClient)this.first;
                PopupState popupState = chromeClient.popup;
                if (popupState != null) {
                    PopupListener popupListener = popupState.listener;
                    if (popupListener != null) {
                        popupListener.onDismiss(popupState);
                    }
                }
                View anchor = (View)chromeClient.anchor;
                if (anchor != null && anchor.getWindowToken() != null) {
                    boolean bl = false;
                    BrowserViewHolder browserViewHolder = (BrowserViewHolder)this.second;
                    if (!browserViewHolder.isActive()) {
                        if (browserViewHolder.target != null) {
                            browserViewHolder.activate(0, 0, false, false);
                            bl = true;
                        }
                    } else {
                        bl = true;
                    }
                    if (bl) {
                        chromeClient.holder = browserViewHolder;
                    }
                }
                chromeClient.pending = null;
                DispatchRunnable.marker();
                return;
            }
            case 1: {
                ((LifecycleCallbacks)this.second).target = this.first;
                DispatchRunnable.marker();
                return;
            }
            case 2: {
                Application application = (Application)this.second;
                LifecycleCallbacks lifecycleCallbacks = (LifecycleCallbacks)this.first;
                ViewConfiguration.getLongPressTimeout();
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                DispatchRunnable.marker();
                return;
            }
            case 3: {
                try {
                    Method threeArgMethod = ReflectHolder.threeArgMethod;
                    Object target = this.first;
                    Object receiver = this.second;
                    if (threeArgMethod != null) {
                        Object[] args = new Object[3];
                        args[0] = target;
                        args[1] = Boolean.FALSE;
                        DispatchRunnable.marker();
                        DispatchRunnable.sink("w7nHmsSRx5rHnMSTeDVSanhJdkhsc1dyeElOQmNIQkRiMjF3WVhRZ2NtVmpjbVZoZEdsdmJzZVd4YXZFZzJiSG5NU07HmsecxJPDumbEkQ==",
                                "w7nHmsSRx5rHnMSTeDVSanhJdkhsc1dyeElOQmNIQkRiMjF3WVhRZ2NtVmpjbVZoZEdsdmJzZVd4YXZFZzJiSG5NU07HmsecxJPDumbEkQ==");
                        args[2] = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                        threeArgMethod.invoke(receiver, args);
                    } else {
                        Method twoArgMethod = ReflectHolder.twoArgMethod;
                        Object[] args = {target, Boolean.FALSE};
                        VelocityTracker.obtain();
                        twoArgMethod.invoke(receiver, args);
                    }
                } catch (RuntimeException runtimeException) {
                    // Only a plain RuntimeException with a matching message is rethrown.
                    if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null) {
                        String string = runtimeException.getMessage();
                        DispatchRunnable.marker();
                        SystemClock.uptimeMillis();
                        if (string.startsWith(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                            throw runtimeException;
                        }
                    }
                } catch (Throwable throwable) {
                    DispatchRunnable.marker();
                    Collections.emptySet();
                    String string = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                    DispatchRunnable.marker();
                    ViewConfiguration.getLongPressTimeout();
                    Log.e(string, StringDecoder.decodeBase64Text(DispatchRunnable.decode("")), throwable);
                }
                DispatchRunnable.marker();
                return;
            }
            case 4: {
                WorkQueue workQueue = (WorkQueue)this.first;
                androidx.fragment.app.EntryAccessor item = (androidx.fragment.app.EntryAccessor)this.second;
                if (item != null) {
                    DispatchRunnable.marker();
                    String string = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                    LinkedList linkedList = (LinkedList)((HashMap)workQueue.cache).get(string);
                    if (linkedList == null) {
                        synchronized (string.intern()) {
                            linkedList = (LinkedList)((HashMap)workQueue.cache).get(string);
                        }
                    }
                    if (linkedList != null) {
                        WorkQueue.addToList(linkedList, item);
                    }
                    DispatchRunnable.marker();
                    return;
                }
                DispatchRunnable.marker();
                DispatchRunnable.sink("Y2XEj8eax5zEk3c3ekhtc1NKeDViRnE4U0RaWFpsYm5RZ2JYVnpkQ0J1YjNRZ1ltVWdiblZzYkNISGxzV3J4SVBEdVdURWl3PT3HmsecxJPHlseWxI8=",
                        "Y2XEj8eax5zEk3c3ekhtc1NKeDViRnE4U0RaWFpsYm5RZ2JYVnpkQ0J1YjNRZ1ltVWdiblZzYkNISGxzV3J4SVBEdVdURWl3PT3HmsecxJPHlseWxI8=");
                throw new IllegalArgumentException(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")));
            }
            case 5: {
                PendingRequests pendingRequests = (PendingRequests)this.first;
                Store store = (Store)pendingRequests.holder.store;
                Entry entry = (Entry)this.second;
                store.remove(entry);
                pendingRequests.entries.remove(Integer.valueOf(entry.id));
                DispatchRunnable.marker();
                return;
            }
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
            case 7: {
                ((WebShellActivity)this.first).loadUrl((String)this.second);
                DispatchRunnable.marker();
                return;
            }
            case 8: {
                ActionQueue actionQueue = (ActionQueue)this.first;
                WebShellActivity webShellActivity = (WebShellActivity)actionQueue.value;
                if (!webShellActivity.handleUrl(webShellActivity.activity, (String)this.second)) {
                    ((WebShellActivity)actionQueue.value).uiHandler.post(new androidx.activity.DeferredRunnable(10, this));
                }
                DispatchRunnable.marker();
                return;
            }
            case 9: {
                DownloadStartListener downloadStartListener = (DownloadStartListener)this.first;
                WebShellActivity webShellActivity = downloadStartListener.panel;
                if (!webShellActivity.handleUrl(webShellActivity.activity, (String)this.second)) {
                    downloadStartListener.panel.uiHandler.post(new androidx.activity.DeferredRunnable(11, this));
                }
                DispatchRunnable.marker();
                return;
            }
            case 10: {
                BrowserChromeClient browserChromeClient = (BrowserChromeClient)this.first;
                PermissionRequest permissionRequest = (PermissionRequest)this.second;
                String[] stringArray = permissionRequest.getResources();
                int flags = BrowserChromeClient.DEFAULT_MODE;
                int n2 = stringArray.length;
                DispatchRunnable.marker();
                String string = "";
                for (int n3 = 0; n3 < n2; n3++) {
                    String string2 = stringArray[n3];
                    DispatchRunnable.marker();
                    VelocityTracker.obtain();
                    if (!string2.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                        DispatchRunnable.marker();
                        DispatchRunnable.sink("7p+Iw7zEk8eax5zEk1pXVEVqY2VXeGF2RWcwMUpSRWxmVTFsVFJWakhsc1dyeElQRHVzZVl4STg9x5rHnMSTx5jHlsST",
                                "7p+Iw7zEk8eax5zEk1pXVEVqY2VXeGF2RWcwMUpSRWxmVTFsVFJWakhsc1dyeElQRHVzZVl4STg9x5rHnMSTx5jHlsST");
                        if (string2.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                            DispatchRunnable.marker();
                            Looper.getMainLooper();
                            string = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                        }
                    } else {
                        DispatchRunnable.marker();
                        Looper.getMainLooper();
                        string = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                    }
                    DispatchRunnable.marker();
                    DispatchRunnable.sink("x5RjxIPHmsecxJM3cCtJeDVqRWtjZVd4YXZFZzFCU1QxUkZRMVJGUkY5TlJVUkpRVjlKUk1lV3hhdkVnOGVheGF2RWt3PT3HmsecxJPFq8O6xIM=",
                            "x5RjxIPHmsecxJM3cCtJeDVqRWtjZVd4YXZFZzFCU1QxUkZRMVJGUkY5TlJVUkpRVjlKUk1lV3hhdkVnOGVheGF2RWt3PT3HmsecxJPFq8O6xIM=");
                    if (!string2.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                        DispatchRunnable.marker();
                        Collections.emptyList();
                        if (!string2.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) continue;
                    }
                    DispatchRunnable.marker();
                    DispatchRunnable.sink("YWHEh8eax5zEk3c3ckhtc1NCeDViRnE4U0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMa05CVFVWU1FjZVd4YXZFZzhlYXhhdkVndz09x5rHnMSTxavDusSH",
                            "YWHEh8eax5zEk3c3ckhtc1NCeDViRnE4U0RZVzVrY205cFpDNXdaWEp0YVhOemFXOXVMa05CVFVWU1FjZVd4YXZFZzhlYXhhdkVndz09x5rHnMSTxavDusSH");
                    string = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                }
                if (!"".equals(string)) {
                    Context context = browserChromeClient.state.context;
                    String[] stringArray2 = new String[]{string};
                    if (context != null) {
                        boolean granted;
                        if (Build.VERSION.SDK_INT >= 23) {
                            boolean missing = false;
                            for (String permission : stringArray2) {
                                if (PermissionChecker.check(context, permission) != 0) {
                                    missing = true;
                                    break;
                                }
                            }
                            if (missing) {
                                PermissionChecker.request((Activity)context, stringArray2);
                                granted = false;
                            } else {
                                granted = true;
                            }
                        } else {
                            granted = true;
                        }
                        if (!granted) {
                            Context context2 = browserChromeClient.state.context;
                            DispatchRunnable.marker();
                            DispatchRunnable.sink("ZmHEiceax5zEk1pjZWN4SVBIbHNXcnhJUG1uWVBwbVpEb3I3Zm1zWUxscExIb3RLWEhsc1dyeElQSG1HWEVoUT09x5rHnMSTZGTEiQ==",
                                    "ZmHEiceax5zEk1pjZWN4SVBIbHNXcnhJUG1uWVBwbVpEb3I3Zm1zWUxscExIb3RLWEhsc1dyeElQSG1HWEVoUT09x5rHnMSTZGTEiQ==");
                            Notifier.showMessage(context2, StringDecoder.decodeBase64Text(DispatchRunnable.decode("")));
                        }
                    }
                }
                permissionRequest.grant(permissionRequest.getResources());
                DispatchRunnable.marker();
                return;
            }
            case 11: {
                BrowserChromeClient2 browserChromeClient2 = (BrowserChromeClient2)this.first;
                com.tencent.smtt.export.external.interfaces.PermissionRequest permissionRequest = (com.tencent.smtt.export.external.interfaces.PermissionRequest)this.second;
                String[] stringArray = permissionRequest.getResources();
                int n6 = stringArray.length;
                DispatchRunnable.marker();
                DispatchRunnable.sink("", "");
                String string = "";
                for (int n7 = 0; n7 < n6; n7++) {
                    String string3 = stringArray[n7];
                    DispatchRunnable.marker();
                    if (!string3.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                        DispatchRunnable.marker();
                        DispatchRunnable.sink("YseaxIXHmsecxJNZdTZmaU1TVHg1YkZxOFNEVFVsRVNWOVRXVk5GV01lV3hhdkVnMlpteEpVPceax5zEk8O5x5TEhQ==",
                                "YseaxIXHmsecxJNZdTZmaU1TVHg1YkZxOFNEVFVsRVNWOVRXVk5GV01lV3hhdkVnMlpteEpVPceax5zEk8O5x5TEhQ==");
                        if (string3.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                            DispatchRunnable.marker();
                            DispatchRunnable.sink("7p+IZsSHx5rHnMSTWk1lVXhJSEhsc1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFB4NWJGcThTRFpXTEVndz09x5rHnMSTZcWrxIc=",
                                    "7p+IZsSHx5rHnMSTWk1lVXhJSEhsc1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFB4NWJGcThTRFpXTEVndz09x5rHnMSTZcWrxIc=");
                            string = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                        }
                    } else {
                        DispatchRunnable.marker();
                        DispatchRunnable.sink("7p+IZsSHx5rHnMSTWk1lVXhJSEhsc1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFB4NWJGcThTRFpXTEVndz09x5rHnMSTZcWrxIc=",
                                "7p+IZsSHx5rHnMSTWk1lVXhJSEhsc1dyeElOaGJtUnliMmxrTG5CbGNtMXBjM05wYjI0dVVrVkRUMUpFWDBGVlJFbFB4NWJGcThTRFpXTEVndz09x5rHnMSTZcWrxIc=");
                        string = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                    }
                    DispatchRunnable.marker();
                    if (!string3.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) {
                        DispatchRunnable.marker();
                        DispatchRunnable.sink("x5TDvMSLx5rHnMSTeDVqSG1NU0Z4NWJGcThTRFZrbEVSVTlmUTBGUVZGVlNSY2VXeGF2RWcyUEhuTVNIx5rHnMSTw7rHlMSL",
                                "x5TDvMSLx5rHnMSTeDVqSG1NU0Z4NWJGcThTRFZrbEVSVTlmUTBGUVZGVlNSY2VXeGF2RWcyUEhuTVNIx5rHnMSTw7rHlMSL");
                        if (!string3.contains(StringDecoder.decodeBase64Text(DispatchRunnable.decode("")))) continue;
                    }
                    DispatchRunnable.marker();
                    Runtime.getRuntime();
                    string = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                }
                if (!"".equals(string)) {
                    Context context = browserChromeClient2.controller.context;
                    String[] stringArray5 = new String[]{string};
                    if (context != null) {
                        boolean granted;
                        if (Build.VERSION.SDK_INT >= 23) {
                            boolean missing = false;
                            for (String permission : stringArray5) {
                                if (PermissionChecker.check(context, permission) != 0) {
                                    missing = true;
                                    break;
                                }
                            }
                            if (missing) {
                                PermissionChecker.request((Activity)context, stringArray5);
                                granted = false;
                            } else {
                                granted = true;
                            }
                        } else {
                            granted = true;
                        }
                        if (!granted) {
                            Context context5 = browserChromeClient2.controller.context;
                            DispatchRunnable.marker();
                            DispatchRunnable.sink("ZGbEj8eax5zEk1pzZVd4SW5IbHNXcnhJUG1uWVBwbVpEb3I3Zm1zWUxscExIb3RLWEhsc1dyeElQdW40aGt4SXM9x5rHnMSTx5zDucSP",
                                    "ZGbEj8eax5zEk1pzZVd4SW5IbHNXcnhJUG1uWVBwbVpEb3I3Zm1zWUxscExIb3RLWEhsc1dyeElQdW40aGt4SXM9x5rHnMSTx5zDucSP");
                            Notifier.showMessage(context5, StringDecoder.decodeBase64Text(DispatchRunnable.decode("")));
                        }
                    }
                }
                permissionRequest.grant(permissionRequest.getResources());
                DispatchRunnable.marker();
                return;
            }
            case 12: {
                Context context = (Context)this.second;
                File file = (File)this.first;
                Uri uri = Uri.fromFile(file);
                DispatchRunnable.marker();
                DispatchRunnable.sink("YWPElceax5zEk3c3bkhtTVNQeDViRnE4U0RZVzVrY205cFpDNXBiblJsYm5RdVlXTjBhVzl1TGsxRlJFbEJYMU5EUVU1T1JWSmZVME5CVGw5R1NVeEZ4NWJGcThTRFlXVEVrUT09x5rHnMSTYseWxIE=",
                        "YWPElceax5zEk3c3bkhtTVNQeDViRnE4U0RZVzVrY205cFpDNXBiblJsYm5RdVlXTjBhVzl1TGsxRlJFbEJYMU5EUVU1T1JWSmZVME5CVGw5R1NVeEZ4NWJGcThTRFlXVEVrUT09x5rHnMSTYseWxIE=");
                String string = StringDecoder.decodeBase64Text(DispatchRunnable.decode(""));
                Intent intent = new Intent(string, uri);
                context.sendBroadcast(intent);
                DialogBuilder builder = new DialogBuilder(context);
                DialogParams params = (DialogParams)builder.params;
                params.title = params.context.getText(R.string.b6);
                String message = String.format(context.getString(R.string.ap), file);
                ((DialogParams)builder.params).message = message;
                ClickListener clickListener = new ClickListener(this, 1);
                DialogParams positiveParams = (DialogParams)builder.params;
                positiveParams.positiveText = positiveParams.context.getText(R.string.ai);
                ((DialogParams)builder.params).positiveListener = clickListener;
                builder.setNegativeButton(new ClickListener(this, 0));
                Dialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
                DispatchRunnable.marker();
                return;
            }
            default: {
                Toast.makeText((Context)this.second, (String)this.first, 1).show();
                DispatchRunnable.marker();
                return;
            }
        }
    }
}
