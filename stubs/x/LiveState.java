// Stand-in for a CameraX live value: holds the latest value and hands each change to its
// observers on the main thread.
package x;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.a0_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveState {
    private final List<a0_2> observers = new CopyOnWriteArrayList<>();
    private volatile Object value;

    public LiveState(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }

    public void observe(Object owner, final a0_2 observer) {
        observers.add(observer);
        final Object current = value;
        if (current != null) new Handler(Looper.getMainLooper()).post(() -> observer.t(current));
    }

    void set(final Object newValue) {
        value = newValue;
        for (final a0_2 observer : observers) {
            new Handler(Looper.getMainLooper()).post(() -> observer.t(newValue));
        }
    }
}
