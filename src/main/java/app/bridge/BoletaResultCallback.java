/*
 * Result and observer callbacks for BoletaCameraActivity. onActivityResult receives a Uri result
 * and hands it to the camera executor through ActivityTask kind 10. onChanged receives an integer
 * torch state and updates the torch flag and the button background to match.
 */
package app.bridge;

import com.eltato.precios.BoletaCameraActivity;
import com.eltato.precios.R;

import app.tasks.ActivityTask;

public final class BoletaResultCallback implements androidx.lifecycle.Observer<Integer>, androidx.activity.result.ActivityResultCallback<android.net.Uri> {

    public final BoletaCameraActivity activity;

    public BoletaResultCallback(BoletaCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(android.net.Uri uri) {
        BoletaCameraActivity cameraActivity = this.activity;
        if (uri != null) {
            // With no running executor the Uri is dropped. isCapturing is cleared, just as for a
            // null result, so the shutter and gallery buttons accept input again.
            if (cameraActivity.cameraExecutor == null || cameraActivity.cameraExecutor.isShutdown()) {
                cameraActivity.isCapturing = false;
                return;
            }

            cameraActivity.cameraExecutor.execute(new ActivityTask(cameraActivity, 10, uri));
        } else {
            cameraActivity.isCapturing = false;
        }
    }

    @Override
    public void onChanged(Integer torchState) {
        BoletaCameraActivity cameraActivity = this.activity;
        // Only the value 1 counts as on. Null or any other value sets the flag false and shows the
        // normal background.
        cameraActivity.isTorchOn = torchState != null && torchState.intValue() == 1;
        cameraActivity.torchButton.setBackgroundResource(cameraActivity.isTorchOn ? R.drawable.bg_torch_active : R.drawable.bg_scanner_btn);
    }
}
