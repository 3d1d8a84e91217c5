// Stand-in for a CameraX capture callback (plain, only what this app calls).
package camerainternal;

import failures.CaptureFailure;

public interface CaptureCallback {
    void onCompleted(CaptureResult result);

    void onFailed(CaptureFailure failure);
}
