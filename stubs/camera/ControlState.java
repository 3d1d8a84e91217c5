// Stand-in for a CameraX camera-control state holder (plain, only what this app calls).
package camera;

public class ControlState {
    public boolean active, pendingRun;
    public Object owner, pendingCompleter;
}
