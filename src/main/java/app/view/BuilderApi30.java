package app.view;

/** Window insets built by the platform builder on API 30 and later. */
public class BuilderApi30 extends BuilderApi29 {
}
