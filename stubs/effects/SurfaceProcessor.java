// Stand-in for a CameraX effects surface processor (plain, only what this app calls).
package effects;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import executors.TaskExecutor;
import java.util.*;

public class SurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public TaskExecutor executor = new TaskExecutor();
    public GlRenderer renderer = new GlRenderer();
    public Map outputSurfaces = new LinkedHashMap();
    public List pendingRequests = new ArrayList();
    public int inputSurfaceCount;
    public Handler handler;

    public void onFrameAvailable(SurfaceTexture t) {}
}
