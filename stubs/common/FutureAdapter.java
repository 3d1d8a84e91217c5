// Stand-in for a CameraX immediate-future helper (plain, only what this app calls).
package common;

import java.util.concurrent.*;

public class FutureAdapter {
    public static Future of(Object value) { return CompletableFuture.completedFuture(value); }
}
