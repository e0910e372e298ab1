package lock;

/**
 * The single registry that DownloadRequest adds to and removes from.
 */
public final class RegistryHolder {

    public static final DownloadRegistry current = new DownloadRegistry();

    private RegistryHolder() {
    }
}
