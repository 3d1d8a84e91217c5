// Stand-in for AndroidX's LiveData observer.
package androidx.lifecycle;

public interface a0_2 {
    void t(Object value);
}
