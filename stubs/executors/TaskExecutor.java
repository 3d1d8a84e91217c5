// Stand-in for a CameraX task executor (plain, only what this app calls).
package executors;

import java.util.concurrent.Executor;

public class TaskExecutor implements Executor {
    public void execute(Runnable r) { r.run(); }
}
