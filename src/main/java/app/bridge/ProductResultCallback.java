package app.bridge;

import com.eltato.precios.ProductCameraActivity;
import com.eltato.precios.R;

import app.tasks.ActivityTask;

public final class ProductResultCallback implements androidx.activity.result.ActivityResultCallback<android.net.Uri>, androidx.lifecycle.Observer<Integer> {

    public final ProductCameraActivity activity;

    public ProductResultCallback(ProductCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(android.net.Uri uri) {
        ProductCameraActivity cameraActivity = activity;
        if (uri != null) {
            if (cameraActivity.cameraExecutor == null || cameraActivity.cameraExecutor.isShutdown()) {
                cameraActivity.isCapturing = false;
                return;
            }

            cameraActivity.cameraExecutor.execute(new ActivityTask(cameraActivity, 18, uri));
        } else {
            cameraActivity.isCapturing = false;
        }
    }

    @Override
    public void onChanged(Integer torchState) {
        ProductCameraActivity cameraActivity = activity;
        cameraActivity.isTorchOn = torchState != null && torchState.intValue() == 1;
        cameraActivity.torchButton.setBackgroundResource(cameraActivity.isTorchOn ? R.drawable.bg_torch_active : R.drawable.bg_scanner_btn);
    }
}
