// Stand-in for a listenable future that already holds its value.
package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class ValueFuture {
    private final Object value;

    public ValueFuture(Object value) {
        this.value = value;
    }

    public Object get() throws ExecutionException, InterruptedException {
        return value;
    }

    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }
}
