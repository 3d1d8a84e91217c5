// Stand-in for an ML Kit scanning failure.
package barcode;

public class ScanError extends Exception {
    public ScanError(String message, Throwable cause) {
        super(message, cause);
    }
}
