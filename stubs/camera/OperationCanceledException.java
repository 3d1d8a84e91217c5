// Stand-in for CameraX's camera-control cancellation exception (plain, only what this app calls).
package camera;

public class OperationCanceledException extends Exception {
    public OperationCanceledException(String message) { super(message); }
}
