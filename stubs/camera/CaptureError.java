// Stand-in for CameraX's image capture error.
package camera;

public final class CaptureError extends Exception {
    public CaptureError(String message, Throwable cause) {
        super(message, cause);
    }
}
