package app.webview;

/** Marks a screen that shows the camera preview on a surface */
public interface SurfaceCallbacks {
}
