// Stand-in for a CameraX zoom state: the current ratio and the maximum.
package camera;

public final class ZoomState {
    public final float ratio;
    private final float max;

    public ZoomState(float ratio, float max) {
        this.ratio = ratio;
        this.max = max;
    }

    public float getMaxZoomRatio() {
        return max;
    }
}
