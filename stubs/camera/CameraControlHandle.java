// Stand-in for a CameraX camera control: torch, zoom and focus change the stand-in camera's state.
package camera;

public final class CameraControlHandle {
    private final CameraInfoHolder info;
    public camera.FocusMeteringAction focusAction;

    public CameraControlHandle(CameraInfoHolder info) {
        this.info = info;
    }

    public void enableTorch(boolean on) {
        info.torch.set(on ? 1 : 0);
    }

    public void setZoomRatio(float ratio) {
        float clamped = Math.max(1.0f, Math.min(CameraInfoHolder.MAX_ZOOM, ratio));
        info.zoom.set(new ZoomState(clamped, CameraInfoHolder.MAX_ZOOM));
    }

    public void startFocusAndMetering(camera.FocusMeteringAction action) {
        focusAction = action;
    }
}
