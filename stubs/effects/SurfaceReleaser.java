// Stand-in for a CameraX effects input-surface release callback (plain, only what this app calls).
package effects;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import functions.ValueConsumer;

public class SurfaceReleaser implements ValueConsumer {
    public final SurfaceProcessor processor;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceReleaser(SurfaceProcessor p, SurfaceTexture t, Surface s) { processor = p; texture = t; surface = s; }

    public void accept(Object value) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputSurfaceCount--;
    }
}
