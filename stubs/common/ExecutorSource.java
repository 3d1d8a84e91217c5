// Stand-in for a CameraX direct-executor source (plain, only what this app calls).
package common;

import java.util.concurrent.Executor;

public class ExecutorSource {
    public static Executor get() { return Runnable::run; }
}
