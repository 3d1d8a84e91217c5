// Stand-in for AndroidX's main-thread executor lookup.
package v0;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

public final class ExecutorHelper {
    public static Executor c(Context context) {
        return ContextCompat.getMainExecutor(context);
    }
}
