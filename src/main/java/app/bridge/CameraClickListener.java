/*
 * Dispatches taps on the product camera screen's buttons by an action code fixed at construction,
 * reading and changing state held on ProductCameraActivity: camera control and info, torch and
 * zoom flags, lens facing and the isCapturing guard. Code 0 closes the screen, 1 toggles the
 * torch, 2 toggles zoom, 3 switches lens, 4 opens the gallery picker, and any other code takes a
 * photo. The torch and zoom branches do nothing until both cameraControl and cameraInfo are set.
 */
package app.bridge;

import android.view.View;
import android.widget.Toast;

import androidx.camera.lifecycle.CameraProvider;
import androidx.core.content.ContextCompat;

import com.eltato.precios.ProductCameraActivity;
import com.eltato.precios.R;

import java.io.File;

import futures.ValueFuture;
import app.tasks.ActivityTask;
import camera.FileOutputOptions;
import camera.ZoomState;
import camera.CameraControlHandle;
import camera.CameraInfoHolder;

// Botones de la cámara de productos: cerrar, linterna, zoom, cambio de cámara, galería y disparo.
public final class CameraClickListener implements View.OnClickListener {
    public final int action;
    public final ProductCameraActivity activity;

    public CameraClickListener(ProductCameraActivity productCameraActivity, int action) {
        this.action = action;
        this.activity = productCameraActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ProductCameraActivity productCameraActivity = this.activity;
        switch (i) {
            case 0:
                productCameraActivity.finish();
                break;
            case 1:
                CameraControlHandle cameraControlHandle = productCameraActivity.cameraControl;
                if (cameraControlHandle != null && productCameraActivity.cameraInfo != null) {
                    // Without a flash unit only a toast is shown, and isTorchOn stays unchanged.
                    if (!productCameraActivity.cameraInfo.hasFlashUnit()) {
                        Toast.makeText(productCameraActivity, "El dispositivo no tiene flash", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // The flag is flipped first and the same value is sent to the camera, so
                        // the flag and the torch stay in step.
                        boolean z = !productCameraActivity.isTorchOn;
                        productCameraActivity.isTorchOn = z;
                        productCameraActivity.cameraControl.enableTorch(z);
                        productCameraActivity.vibrate(25L);
                        break;
                    }
                }
                break;
            case 2:
                CameraControlHandle cameraControlHandle2 = productCameraActivity.cameraControl;
                if (cameraControlHandle2 != null) {
                    CameraInfoHolder cameraInfoHolder = productCameraActivity.cameraInfo;
                    if (cameraInfoHolder != null) {
                        ZoomState zoomState = (ZoomState) cameraInfoHolder.zoomState().getValue();
                        if (zoomState != null) {
                            // Example: at 1.0x with a maximum of 8.0, the next ratio is 2.0;
                            // pressed again at 2.0, which is not below 1.8, it returns to 1.0.
                            float f = zoomState.getMaxZoomRatio();
                            // Alterna entre 1x y hasta 2x (limitado por el zoom máximo)
                            float min = productCameraActivity.zoomRatio < 1.8f ? Math.min(2.0f, f) : 1.0f;
                            cameraControlHandle2.setZoomRatio(min);
                            productCameraActivity.zoomRatio = min;
                            // The ratio is stored on the activity before the UI task is posted;
                            // this screen passes kind 0 to ZoomUiTask, while the scanner screen
                            // passes 1.
                            productCameraActivity.runOnUiThread(new ZoomUiTask(productCameraActivity, min, 0));
                            productCameraActivity.vibrate(25L);
                            break;
                        }
                    }
                }
                break;
            case 3:
                // The torch is switched off and its button restyled before switching lenses, so
                // isTorchOn and the button do not show a lit torch for the newly chosen camera.
                if (productCameraActivity.isTorchOn) {
                    CameraControlHandle cameraControlHandle3 = productCameraActivity.cameraControl;
                    if (cameraControlHandle3 != null) {
                        cameraControlHandle3.enableTorch(false);
                        productCameraActivity.isTorchOn = false;
                        productCameraActivity.torchButton.setBackgroundResource(R.drawable.bg_scanner_btn);
                    }
                }
                // lensFacing toggles between 1 and 0; any other stored value becomes 1.
                productCameraActivity.lensFacing = productCameraActivity.lensFacing == 1 ? 0 : 1;
                ValueFuture cameraProviderFuture = CameraProvider.getInstance(productCameraActivity);
                // Once the provider future completes, ActivityTask action 21 runs on the main
                // thread with that future.
                cameraProviderFuture.addListener(new ActivityTask(productCameraActivity, 21, cameraProviderFuture), ContextCompat.getMainExecutor(productCameraActivity));
                productCameraActivity.vibrate(30L);
                break;
            case 4:
                // isCapturing is set before the picker opens, so repeated taps, or a tap during a
                // shot, open nothing more; this listener never clears it.
                if (!productCameraActivity.isCapturing) {
                    productCameraActivity.isCapturing = true;
                    productCameraActivity.galleryLauncher.launch("image/*");
                    break;
                }
                break;
            default:
                // A shot needs a bound imageCapture and no capture already in progress.
                if (productCameraActivity.imageCapture != null && !productCameraActivity.isCapturing) {
                    productCameraActivity.isCapturing = true;
                    productCameraActivity.vibrate(45L);
                    // The shutter shrinks to 92% over 80 ms as tap feedback, and CameraViewTask
                    // action 1 scales it back once the shrink ends.
                    productCameraActivity.shutterButton.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80L).withEndAction(new CameraViewTask(productCameraActivity, 1)).start();
                    // The captures folder in the app cache is created on demand; the result of
                    // mkdirs is not checked.
                    File file = new File(productCameraActivity.getCacheDir(), "captures");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The millisecond timestamp gives each capture its own name, and the captures
                    // folder is one of those the cache sweep in UpdateCheckTask clears after 12
                    // hours.
                    File file2 = new File(file, "raw_prod_" + System.currentTimeMillis() + ".jpg");
                    // The result is delivered to PhotoCaptureCallback on the activity's camera
                    // executor, which is given both the folder and the target file.
                    productCameraActivity.imageCapture.takePicture(new FileOutputOptions(file2), productCameraActivity.cameraExecutor, new PhotoCaptureCallback(productCameraActivity, file, file2, 9));
                    break;
                }
                break;
        }
    }
}
