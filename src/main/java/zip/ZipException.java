package zip;

/**
 * A failure to read a zip file or one of its entries.
 */
public class ZipException extends RuntimeException {
    public ZipException(String message, Throwable cause) {
        super(message, cause);
    }

    public ZipException(Throwable cause) {
        super(cause);
    }
}
