// Stand-in for a CameraX surface request (plain, only what this app calls).
package camera;

import android.util.Size;
import android.view.Surface;
import functions.ValueConsumer;
import java.util.concurrent.Executor;

public class PendingSurface {
    public Size resolution;
    public Surface surface;
    public Executor executor;
    public ValueConsumer consumer;

    public void provide(Surface s, Executor e, ValueConsumer c) { surface = s; executor = e; consumer = c; }
}
