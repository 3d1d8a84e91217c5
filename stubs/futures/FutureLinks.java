// Stand-in for a CameraX future-to-completer link helper (plain, only what this app calls).
package futures;

import completers.Completer;
import java.util.concurrent.*;

public class FutureLinks {
    public static void propagate(boolean cancel, Object future, Completer c, Executor e) {
        e.execute(() -> {
            try {
                c.set(((Future) future).get());
            } catch (ExecutionException x) {
                c.setException(x.getCause());
            } catch (Exception x) {
                c.setException(x);
            }
        });
    }
}
