// Stand-in for a PreviewView surface implementation (plain, only what this app calls).
package preview;

import camera.PendingSurface;

public class SurfaceImplementation {
    public PendingSurface pendingSurface;
    public Object pendingState;
    public Completion completion;

    public void onSurfaceRequested(PendingSurface request) { pendingSurface = request; }
}
