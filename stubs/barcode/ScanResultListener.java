// Stand-in for an ML Kit task success listener.
package barcode;

public interface ScanResultListener {
    void onSuccess(Object result);
}
