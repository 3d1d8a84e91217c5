// Stand-in for a CameraX camera bound to a screen: its control and info handles.
package camera;

public final class BoundCamera {
    private final CameraInfoHolder info = new CameraInfoHolder();
    private final CameraControlHandle control = new CameraControlHandle(info);

    public CameraControlHandle controls() {
        return control;
    }

    public CameraInfoHolder details() {
        return info;
    }
}
