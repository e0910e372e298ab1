package app.view;

/** Window insets before API 29, where the platform has no builder. */
public class BuilderLegacy {
}
