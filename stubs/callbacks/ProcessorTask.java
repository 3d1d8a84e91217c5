// Stand-in for a CameraX effects processor callback (plain, only what this app calls).
package callbacks;

import effects.OutputSurface;
import effects.SurfaceProcessor;

public class ProcessorTask implements Runnable {
    public final SurfaceProcessor processor;
    public final int kind;
    public final OutputSurface output;

    public ProcessorTask(SurfaceProcessor p, int kind, OutputSurface o) { processor = p; this.kind = kind; output = o; }

    public void run() {
        if (kind == 1) processor.renderer.outputSurfaces.remove(processor.outputSurfaces.remove(output));
    }
}
