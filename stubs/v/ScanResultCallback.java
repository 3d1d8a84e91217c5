// Stand-in for an ML Kit task failure listener.
package v;

public interface ScanResultCallback {
    void g(ScanError error);
}
