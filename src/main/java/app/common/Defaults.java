package app.common;

/** The one shared default value. */
public final class Defaults {

    /**
     * The only instance, since the private constructor stops any other. Identity checks against
     * INSTANCE therefore hold.
     */
    public static final Defaults INSTANCE = new Defaults();

    private Defaults() {
    }
}
