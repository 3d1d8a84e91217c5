// Stand-in for a CameraX surface output event (plain, only what this app calls).
package camera;

import effects.OutputSurface;

public class SurfaceEvent {
    public final OutputSurface surface;

    public SurfaceEvent(OutputSurface s) { surface = s; }
}
