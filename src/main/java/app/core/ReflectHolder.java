package app.core;

import java.lang.reflect.Method;

/**
 * The platform's methods that stop an activity being recreated: one taking the token, a flag and
 * a reason, one taking the token and the flag. Either stays null where the platform has none.
 */
public final class ReflectHolder {

    /**
     * Both start null. Check each one before invoking it, since either may stay null.
     */
    public static Method threeArgMethod;
    public static Method twoArgMethod;

    private ReflectHolder() {
    }
}
