package app.browser;

import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.bootstrap.WebShellActivity;

public final class EnterKeyListener implements View.OnKeyListener {
    public final WebShellActivity owner;

    public EnterKeyListener(WebShellActivity owner) {
        this.owner = owner;
        getMarker();
    }

    public static String getMarker() {
        return "yftkz_enuaj_hls5wtwyt456tm";
    }

    /* Takes the part after the delimiter and unescapes quotes and line breaks; returns the input if that fails */
    public static String decodeSegment(String encoded) {
        try {
            byte[] decodedBytes = Base64.decode(encoded, Base64.DEFAULT);
            TimeUnit.values();
            String decoded = new String(decodedBytes);
            getMarker();
            logPair("ed\u0109", "ed\u0109");
            String[] parts = decoded.split("ed\u0109");
            Parcel.obtain();
            encoded = parts[1];
        } catch (Exception ignored) {
            getMarker();
            return encoded;
        }
        SystemClock.uptimeMillis();
        getMarker();
        logPair("\\'", "\\'");
        getMarker();
        logPair("\'", "\'");
        encoded = encoded.replace("\\'", "'");
        Thread.yield();
        getMarker();
        logPair("\\n", "\\n");
        getMarker();
        Runtime.getRuntime();
        encoded = encoded.replace("\\n", "\n");
        getMarker();
        Looper.getMainLooper();
        getMarker();
        logPair("", "");
        encoded = encoded.replace("\\r", "");
        Collections.emptyList();
        getMarker();
        return encoded;
    }

    public static void logPair(String marker, String value) {
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String url = owner.urlInput.getText().toString();
            owner.loadUrl(url);
        }
        return false;
    }
}
