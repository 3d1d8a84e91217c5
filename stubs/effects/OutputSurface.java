// Stand-in for a CameraX effects output surface (plain, only what this app calls).
package effects;

import android.view.Surface;
import java.util.concurrent.Executor;

public class OutputSurface {
    public final Object lock = new Object();
    public Executor executor;
    public Runnable closeListener;
    public boolean closed;
    public Surface surface;

    public void notifyClosed() { executor.execute(closeListener); }
}
