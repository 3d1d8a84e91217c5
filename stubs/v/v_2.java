// Stand-in for a CameraX focus and metering action and its builder.
package v;

public final class v_2 {
    public final u0_2 point;
    public boolean autoCancel = true;

    public v_2(u0_2 point) {
        this.point = point;
    }

    public v_2(v_2 builder) {
        this.point = builder.point;
        this.autoCancel = builder.autoCancel;
    }

    /** Keeps the focus until the next action. */
    public void a() {
        autoCancel = false;
    }
}
