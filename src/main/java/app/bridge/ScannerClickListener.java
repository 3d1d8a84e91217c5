/*
 * Dispatches taps on the barcode scanner screen by an action code fixed at construction, using the
 * torch, zoom and camera handles stored on ScannerActivity. Code 0 closes the screen, 1 toggles
 * the torch, and any other code toggles zoom. The torch and zoom branches do nothing until both
 * cameraControl and cameraInfo are set.
 */
package app.bridge;

import android.view.View;
import android.widget.Toast;

import com.eltato.precios.ScannerActivity;

import camera.ZoomState;
import camera.CameraControlHandle;
import camera.CameraInfoHolder;

// Botones del escáner: cerrar, linterna y zoom.
public final class ScannerClickListener implements View.OnClickListener {
    public final int action;
    public final ScannerActivity activity;

    public ScannerClickListener(ScannerActivity scannerActivity, int action) {
        this.action = action;
        this.activity = scannerActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ScannerActivity scannerActivity = this.activity;
        switch (i) {
            case 0:
                scannerActivity.finish();
                break;
            case 1:
                CameraControlHandle cameraControlHandle = scannerActivity.cameraControl;
                if (cameraControlHandle != null && scannerActivity.cameraInfo != null) {
                    // Without a flash unit only a toast is shown, and isTorchOn is left as it was.
                    if (!scannerActivity.cameraInfo.hasFlashUnit()) {
                        Toast.makeText(scannerActivity, "El dispositivo no tiene flash", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // The flag is flipped first and the same value is sent to the camera,
                        // keeping the flag and the torch in step; a 25 ms vibration confirms the
                        // tap.
                        boolean z = !scannerActivity.isTorchOn;
                        scannerActivity.isTorchOn = z;
                        scannerActivity.cameraControl.enableTorch(z);
                        scannerActivity.vibrate(25L);
                        break;
                    }
                }
                break;
            default:
                CameraControlHandle cameraControlHandle2 = scannerActivity.cameraControl;
                if (cameraControlHandle2 != null) {
                    CameraInfoHolder cameraInfoHolder = scannerActivity.cameraInfo;
                    if (cameraInfoHolder != null) {
                        // While the camera has not yet reported a zoom state, the value is null
                        // and the tap does nothing.
                        ZoomState zoomState = (ZoomState) cameraInfoHolder.zoomState().getValue();
                        if (zoomState != null) {
                            // Example: with a maximum of 4.0, a tap at 1.0x sets 2.0; the next tap
                            // at 2.0, not below 1.8, sets 1.0.
                            float f = zoomState.getMaxZoomRatio();
                            // Alterna entre 1x y hasta 2x (limitado por el zoom máximo)
                            float min = scannerActivity.zoomRatio < 1.8f ? Math.min(2.0f, f) : 1.0f;
                            cameraControlHandle2.setZoomRatio(min);
                            scannerActivity.zoomRatio = min;
                            // The ratio is stored before the UI task is posted; kind 1 is what
                            // this screen passes to ZoomUiTask, while the product camera passes 0.
                            scannerActivity.runOnUiThread(new ZoomUiTask(scannerActivity, min, 1));
                            scannerActivity.vibrate(25L);
                            break;
                        }
                    }
                }
                break;
        }
    }
}
