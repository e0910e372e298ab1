package androidx.activity;

import java.util.Objects;

/** The null check made on a receiver before a call that has no implementation left. */
public final class f_2 {

    private f_2() {
    }

    public static void f(Object receiver) {
        Objects.requireNonNull(receiver);
    }
}
