package lock;

public final class LockHolder {

    public static final LockRegistry current = new LockRegistry();

    private LockHolder() {
    }
}
