/*
 * Click handler for BoletaCameraActivity buttons, chosen by kind: 0 closes the screen, 1 toggles
 * the torch, 2 opens the image picker, and any other value takes a photo. The picker and the
 * shutter share the activity's isCapturing flag, so while one is in flight neither starts again.
 */
package app.bridge;

import com.eltato.precios.BoletaCameraActivity;

import java.io.File;

public final class BoletaClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final BoletaCameraActivity activity;

    public BoletaClickListener(BoletaCameraActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0: {
                BoletaCameraActivity cameraActivity = activity;
                cameraActivity.finish();
                return;
            }
            case 1: {
                BoletaCameraActivity cameraActivity = activity;
                // Ignored until both camera handles exist. When cameraInfo.hasFlashUnit() is false, a
                // toast reports there is no flash. Otherwise the flag is flipped first, the new
                // value goes to cameraControl.enableTorch, and the device buzzes for 25 ms.
                if (cameraActivity.cameraInfo != null && cameraActivity.cameraControl != null) {
                    if (!cameraActivity.cameraInfo.hasFlashUnit()) {
                        android.widget.Toast.makeText(cameraActivity, "El dispositivo no tiene flash", android.widget.Toast.LENGTH_SHORT).show();
                    } else {
                        cameraActivity.isTorchOn = !cameraActivity.isTorchOn;
                        cameraActivity.cameraControl.enableTorch(cameraActivity.isTorchOn);
                        cameraActivity.vibrate(25);
                    }
                }
                return;
            }
            case 2: {
                BoletaCameraActivity cameraActivity = activity;
                if (!cameraActivity.isCapturing) {
                    cameraActivity.isCapturing = true;
                    // Requests any image type from the gallery launcher. BoletaResultCallback
                    // clears isCapturing when no image comes back or it cannot be processed.
                    cameraActivity.galleryLauncher.launch("image/*");
                }
                return;
            }
            default: {
                BoletaCameraActivity cameraActivity = activity;
                if (cameraActivity.imageCapture != null && !cameraActivity.isCapturing) {
                    cameraActivity.isCapturing = true;
                    cameraActivity.vibrate(45);
                    // Press feedback for the shutter: it shrinks to 92 percent over 80 ms, then
                    // kind 1 restores full size over 120 ms.
                    cameraActivity.shutterButton.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80)
                            .withEndAction(new BoletaAnimationRunnable(cameraActivity, 1))
                            .start();
                    File capturesDir = new File(cameraActivity.getCacheDir(), "captures");
                    if (!capturesDir.exists()) {
                        capturesDir.mkdirs();
                    }
                    // The current millisecond time in the name gives each shot its own file in
                    // cache/captures.
                    File rawFile = new File(capturesDir, "raw_boleta_" + System.currentTimeMillis() + ".jpg");
                    camera.FileOutputOptions outputOptions = new camera.FileOutputOptions(rawFile);
                    // The capture runs on cameraExecutor and reports to a PhotoCaptureCallback (kind 8),
                    // which is given the captures directory and the raw file.
                    cameraActivity.imageCapture.takePicture(outputOptions, cameraActivity.cameraExecutor,
                            new PhotoCaptureCallback(cameraActivity, capturesDir, rawFile, 8));
                }
            }
        }
    }
}
