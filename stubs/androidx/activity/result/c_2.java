// Stand-in for AndroidX's activity result callback.
package androidx.activity.result;

public interface c_2 {
    void a(Object result);
}
