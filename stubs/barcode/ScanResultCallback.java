// Stand-in for an ML Kit task failure listener.
package barcode;

public interface ScanResultCallback {
    void onFailure(ScanError error);
}
