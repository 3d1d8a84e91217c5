// Stand-in for a CameraX camera info: flash presence, zoom state and torch state of the stand-in
// camera.
package camera;

public final class CameraInfoHolder {
    public static final float MAX_ZOOM = 4.0f;

    final LiveState zoom = new LiveState(new ZoomState(1.0f, MAX_ZOOM));
    final LiveState torch = new LiveState(0);

    public boolean hasFlashUnit() {
        return true;
    }

    public LiveState zoomState() {
        return zoom;
    }

    public LiveState torchState() {
        return torch;
    }
}
