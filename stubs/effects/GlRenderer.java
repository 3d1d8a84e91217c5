// Stand-in for a CameraX effects GL renderer (plain, only what this app calls).
package effects;

import java.util.HashMap;

public class GlRenderer {
    public static final Object NO_OUTPUT = new Object();
    public final HashMap outputSurfaces = new HashMap();
    public int textureName;
    public Thread thread;

    public void ensureState(boolean on) { thread = on ? (thread == null ? Thread.currentThread() : thread) : null; }

    public void ensureThread() {
        if (thread != Thread.currentThread()) throw new IllegalStateException("Wrong thread");
    }
}
