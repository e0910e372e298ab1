package app.coding;

/** Thrown when Reed-Solomon decoding cannot correct the codewords */
public final class DecodeException extends Exception {
    /**
     * A checked exception, so callers must handle a failed correction.
     */
    public DecodeException(String message) {
        super(message);
    }
}
