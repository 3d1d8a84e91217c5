// Stand-in for a CameraX focus and metering action and its builder.
package camera;

public final class FocusMeteringAction {
    public final MeteringPoint point;
    public boolean autoCancel = true;

    public FocusMeteringAction(MeteringPoint point) {
        this.point = point;
    }

    public FocusMeteringAction(FocusMeteringAction builder) {
        this.point = builder.point;
        this.autoCancel = builder.autoCancel;
    }

    /** Keeps the focus until the next action. */
    public void disableAutoCancel() {
        autoCancel = false;
    }
}
