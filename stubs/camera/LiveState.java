// Stand-in for a CameraX live value: holds the latest value and hands each change to its
// observers on the main thread.
package camera;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveState {
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private volatile Object value;

    public LiveState(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void observe(Object owner, final Observer observer) {
        observers.add(observer);
        final Object current = value;
        if (current != null) new Handler(Looper.getMainLooper()).post(() -> observer.onChanged(current));
    }

    void set(final Object newValue) {
        value = newValue;
        for (final Observer observer : observers) {
            new Handler(Looper.getMainLooper()).post(() -> observer.onChanged(newValue));
        }
    }
}
