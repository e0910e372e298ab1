package camera;

import android.os.IBinder;

import java.lang.reflect.Method;

/** The old hardware service that switches the flashlight, where the system has it */
public final class ReflectionCompat {
    public static Object receiver;
    public static Method method;

    static {
        // Any lookup failure leaves both fields null, so check method before invoking.
        try {
            Object binder = Class.forName("android.os.ServiceManager")
                    .getMethod("getService", String.class).invoke(null, "hardware");
            receiver = Class.forName("android.os.IHardwareService$Stub")
                    .getMethod("asInterface", IBinder.class).invoke(null, binder);
            method = receiver.getClass().getMethod("setFlashlightEnabled", boolean.class);
        } catch (Exception | LinkageError e) {
            receiver = null;
            method = null;
        }
    }

    /**
     * Any failure returns null, the same as a void method that succeeded.
     */
    public static Object invoke(Method method, Object receiver, Object[] args) {
        try {
            return method.invoke(receiver, args);
        } catch (Exception e) {
            return null;
        }
    }
}
