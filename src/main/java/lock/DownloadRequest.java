package lock;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.browser.TransferProgressListener;
import app.holder.ActionQueue;
import app.net.Connection;

/**
 * Downloads url into the public Downloads folder on a thread of its own, through the app's
 * connection. The listener hears the progress every interval milliseconds (when enabled), then
 * the finish or the failure.
 */
public final class DownloadRequest implements Runnable {

    public String url;
    /** Whether progress is reported. */
    public boolean enabled;
    /** The file's name; null takes the last part of the URL's path. */
    public String name;
    /** Milliseconds between two progress reports. */
    public int interval;
    public TransferProgressListener listener;
    /** Set while the request is in RegistryHolder.current, from start() to its end. */
    public volatile boolean queued;
    public final State state = new State();
    public File file;

    public DownloadRequest(String url) {
        this.url = url;
    }

    /** Starts the download; a request already queued is refused. */
    public void start() {
        synchronized (DownloadRegistry.lock) {
            // Checked and set under the lock, so two start calls cannot both queue the request.
            if (queued) {
                throw new IllegalStateException("The request is already queued: " + url);
            }
            queued = true;
            RegistryHolder.current.running.add(this);
        }
        new Thread(this).start();
    }

    @Override
    public void run() {
        Connection connection = null;
        try {
            // A malformed URL is an IOException too, so it reaches listener.error.
            connection = new ActionQueue(url);
            connection.connect();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            String length = connection.getHeaderField("Content-Length");
            state.total = length == null ? -1 : Long.parseLong(length);
            String fileName = name != null ? name : new File(new URL(url).getPath()).getName();
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            folder.mkdirs();
            file = new File(folder, fileName);
            // Zero makes the first chunk report at once.
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    state.soFar += read;
                    long now = System.currentTimeMillis();
                    state.monitor.update(state.soFar, now);
                    if (enabled && now - lastReport >= interval) {
                        lastReport = now;
                        listener.progress(this);
                    }
                }
            }
            // Reports the final count even when the last report in the loop came too early.
            if (enabled) {
                listener.progress(this);
            }
            listener.completed(this);
        } catch (IOException e) {
            listener.error(this, e);
        } finally {
            if (connection != null) {
                connection.closeStream();
            }
            // Runs after success and failure alike, so the request can be started again.
            synchronized (DownloadRegistry.lock) {
                RegistryHolder.current.running.remove(this);
                queued = false;
            }
        }
    }

    /** Bytes received and expected (-1 when the server does not say). */
    public static final class State {
        public final Monitor monitor = new Monitor();
        public long soFar;
        public long total;
    }

    /** The download's speed in bytes a second, measured over at least minInterval milliseconds. */
    public static final class Monitor {
        public int minInterval;
        public long speed;
        private long startTime;
        private long startBytes;

        /**
         * Example: 65536 bytes over 500 ms give 65536 * 1000 / 500 = 131072 bytes a second.
         */
        void update(long soFar, long now) {
            // A startTime of zero marks the first sample, which only sets the baseline.
            if (startTime == 0) {
                startTime = now;
                startBytes = soFar;
            } else if (now > startTime && now - startTime >= minInterval) {
                speed = (soFar - startBytes) * 1000 / (now - startTime);
                startTime = now;
                startBytes = soFar;
            }
        }
    }
}
