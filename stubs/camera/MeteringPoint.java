// Stand-in for a CameraX metering point, in coordinates from 0 to 1 of the preview.
package camera;

public final class MeteringPoint {
    public final float x;
    public final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
