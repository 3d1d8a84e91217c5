// Stand-in for a CameraX metering point, in coordinates from 0 to 1 of the preview.
package v;

public final class u0_2 {
    public final float x;
    public final float y;

    public u0_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
