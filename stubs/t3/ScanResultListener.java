// Stand-in for an ML Kit task success listener.
package t3;

public interface ScanResultListener {
    void d(Object result);
}
