/*
 * Runs one of many small actions, picked by an integer kind, against a target object and a
 * payload, as a Runnable that callers post to an executor or UI thread. The kinds cover binding
 * camera use cases for three capture screens, copying and cropping a gallery image, handing
 * results or error toasts back to activities, finishing an update download, answering a WebView
 * permission request, and steps of a GL surface processor and camera session. run() casts target
 * and payload to the types its kind expects, so a mismatched pair fails with ClassCastException.
 * The gallery import kinds chain into follow-up instances of this class posted to the UI thread.
 */
package app.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.webkit.PermissionRequest;
import android.widget.Button;
import android.widget.Toast;

import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.bridge.AppChromeClient;
import app.bridge.BoletaResultCallback;
import app.bridge.DialogFileClickListener;
import app.bridge.NativeBridge;
import app.bridge.PhotoCaptureCallback;
import app.bridge.ProductResultCallback;
import app.bridge.UpdateDownloadDialog;
import app.bridge.ZoomUiTask;

import com.eltato.precios.BoletaCameraActivity;
import com.eltato.precios.MainActivity;
import com.eltato.precios.ProductCameraActivity;
import com.eltato.precios.ScannerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import common.Checks;
import common.ExecutorSource;
import common.FutureAdapter;
import common.ImageCropper;

import camera.CaptureError;
import camera.PendingSurface;
import camera.PreviewUseCase;

import camerainternal.MutableOptions;
import camerainternal.OptionsSnapshot;

import app.bridge.ScannerHost;

/**
 * Immutable command object: each instance holds one kind with its target and payload and can be
 * run more than once with the same effect on the same inputs.
 */
public final class ActivityTask implements Runnable {
    /**
     * Arguments come in the order target, kind, payload. For example, new ActivityTask(activity,
     * 8, path) later runs deliverBoletaResult with that activity and path.
     */
    public ActivityTask(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    // CASE 25: bind CameraX for ScannerActivity
    private void bindScannerCamera() {
        // Target is the scanner screen; payload is the future that yields the camera provider.
        ScannerActivity activity = (ScannerActivity) target;
        futures.ValueFuture future = (futures.ValueFuture) payload;
        try {
            // Skips binding when the activity is already going away, so use cases are never
            // attached to a lifecycle that is ending.
            if (activity.isFinishing() || activity.isDestroyed()) return;
            // get() blocks until the provider future resolves and throws ExecutionException if it
            // failed, which the catch below turns into a toast and finish().
            androidx.camera.lifecycle.CameraProvider provider = (androidx.camera.lifecycle.CameraProvider) future.get();

            builders.UseCaseBuilder previewBuilder = new builders.UseCaseBuilder(6);
            // Preview and analysis both ask for the same 1280x720 resolution.
            Size size = new Size(1280, 720);
            MutableOptions previewOptions = previewBuilder.options;
            previewOptions.put(camerainternal.OutputOptions.RESOLUTION, size);
            PreviewUseCase previewCase = previewBuilder.buildPreview();
            previewCase.setSurfaceProvider(activity.previewView.getSurfaceProvider());

            builders.UseCaseBuilder analysisBuilder = new builders.UseCaseBuilder(4);
            MutableOptions analysisOptions = analysisBuilder.options;
            analysisOptions.put(camerainternal.OutputOptions.RESOLUTION, new Size(1280, 720));
            // The strategy value is written straight into the builder's options before they are
            // copied, so it is part of the snapshot below.
            analysisBuilder.options.put(camerainternal.AnalysisOptions.STRATEGY, 0);
            camerainternal.AnalysisOptions analysisConfig =
                    new camerainternal.AnalysisOptions(OptionsSnapshot.copyOf(analysisOptions));
            // The analysis config is checked before the ScanSession is built from it; an invalid
            // config stops here instead of inside the session.
            camerainternal.OutputOptions.validate(analysisConfig);

            activity.scanSession = new camera.ScanSession(analysisConfig);
            // Frames are analysed on the activity's analysisExecutor, and each one is passed to a
            // ScannerHost that wraps this activity.
            activity.scanSession.setAnalyzer(activity.analysisExecutor, new ScannerHost(25, activity));
            camera.CameraChooser selector = camera.CameraChooser.DEFAULT;
            // Drops any earlier binding first, so running this again replaces the use cases
            // instead of adding more to the same lifecycle.
            provider.unbindAll();
            activity.camera = provider.bindToLifecycle(activity, selector, previewCase, activity.scanSession);
            activity.cameraControl = activity.camera.controls();
            activity.cameraInfo = activity.camera.details();
            if (activity.cameraInfo != null) {
                // The torch button is shown only when the bound camera reports a flash unit;
                // otherwise it is removed from layout.
                activity.torchButton.setVisibility(activity.cameraInfo.hasFlashUnit() ? View.VISIBLE : View.GONE);
                activity.cameraInfo.torchState().observe(activity, new app.bridge.TorchObserver(9, activity));
            }
            if (activity.cameraControl != null) {
                // Zoom is reset to 1.0 on the camera, mirrored in activity.zoomRatio so later zoom
                // math starts from the same value, and the zoom UI is refreshed on the UI thread.
                activity.cameraControl.setZoomRatio(1.0f);
                activity.zoomRatio = 1.0f;
                activity.runOnUiThread(new ZoomUiTask(activity, 1.0f, 1));
            }
        } catch (ExecutionException | InterruptedException e) {
            // A scanner that cannot open its camera is useless, so the activity is finished after
            // the toast; the boleta and product screens stay open on failure instead.
            Toast.makeText(activity, "Error iniciando cámara: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    // CASE 8: optimized image saved → return document path result
    private void deliverBoletaResult() {
        // Runs on the UI thread after importGalleryForBoleta posts the cropped file path.
        BoletaCameraActivity activity = (BoletaCameraActivity) target;
        String str = (String) payload;
        // The crop can finish after the user has left, so nothing is returned to a closing
        // activity.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.vibrate(50L);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_PHOTO_PATH", str);
        // resultTarget is echoed back unchanged so the caller can tell which request this photo
        // answers.
        intent.putExtra("EXTRA_TARGET", activity.resultTarget);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    // CASE 9: bind CameraX for BoletaCameraActivity
    private void bindBoletaCamera() {
        BoletaCameraActivity activity = (BoletaCameraActivity) target;
        futures.ValueFuture future = (futures.ValueFuture) payload;
        try {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            // Unlike the scanner, the provider is kept on the activity for later use.
            activity.cameraProvider = (androidx.camera.lifecycle.CameraProvider) future.get();

            builders.UseCaseBuilder previewBuilder = new builders.UseCaseBuilder(6);
            PreviewUseCase previewCase = previewBuilder.buildPreview();
            previewCase.setSurfaceProvider(activity.previewView.getSurfaceProvider());

            // Capture mode 0 and the display's current rotation are written into the capture
            // options before the use case is built.
            builders.UseCaseBuilder captureBuilder = new builders.UseCaseBuilder(5);
            captureBuilder.options.put(camerainternal.CaptureOptions.MODE, 0);
            // Rotation is read once at bind time; a later rotation of the display is not applied
            // by this method.
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            captureBuilder.options.put(camerainternal.OutputOptions.ROTATION, rotation);
            activity.imageCapture = captureBuilder.buildCapture();

            camera.CameraChooser selector = camera.CameraChooser.DEFAULT;
            // Clears earlier use cases so a re-bind does not stack a second preview or capture on
            // the same lifecycle.
            activity.cameraProvider.unbindAll();
            activity.camera = activity.cameraProvider.bindToLifecycle(activity, selector, previewCase, activity.imageCapture);
            activity.cameraControl = activity.camera.controls();
            activity.cameraInfo = activity.camera.details();
            // The torch flag is cleared on every bind so the stored state starts as off for the
            // new camera.
            activity.isTorchOn = false;

            if (activity.cameraInfo != null) {
                activity.torchButton.setVisibility(activity.cameraInfo.hasFlashUnit() ? View.VISIBLE : View.GONE);
                // Torch state changes are delivered to a BoletaResultCallback tied to this
                // activity for as long as the activity's lifecycle is active.
                activity.cameraInfo.torchState().observe(activity, new BoletaResultCallback(activity));
            }
            if (activity.cameraControl != null) {
                activity.cameraControl.setZoomRatio(1.0f);
            }
        } catch (Exception e) {
            // Any failure while binding only shows a toast; the activity stays open without a
            // working camera.
            Toast.makeText(activity, "Error iniciando cámara de boletas: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // CASE 0: run the wrapped task, then always close the ML Kit helper
    private static void closeTask(com.google.mlkit.common.sdkinternal.CloseHelper helper, Runnable runnable) {
        // The helper is closed whether the runnable returns or throws; an exception still
        // propagates after close() runs.
        try {
            runnable.run();
        } finally {
            helper.close();
        }
    }

    // CASE 10: import gallery image for BoletaCameraActivity
    private void importGalleryForBoleta() {
        // Reads the image behind the picked Uri, stores a temporary copy, crops it into a second
        // file and reports the outcome on the UI thread.
        BoletaCameraActivity activity = (BoletaCameraActivity) target;
        Uri uri = (Uri) payload;
        // Copies go under the app cache in a captures folder, created on first use.
        File file = new File(activity.getCacheDir(), "captures");
        if (!file.exists()) file.mkdirs();
        // The millisecond timestamp keeps names apart between imports, e.g.
        // temp_boleta_1700000000000.jpg.
        File file2 = new File(file, "temp_boleta_" + System.currentTimeMillis() + ".jpg");
        try {
            // Resources open in order, so the output file is already created when a null input
            // stream is found; the empty temp file is then removed by the finally block.
            try (InputStream openInputStream = activity.getContentResolver().openInputStream(uri);
                 FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                if (openInputStream == null) {
                    throw new Exception("No se pudo leer la imagen seleccionada");
                }
                // Copies in 8192-byte chunks until read() returns -1; a 20000-byte image takes
                // three reads of 8192, 8192 and 3616 bytes.
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = openInputStream.read(buffer);
                    if (read == -1) break;
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            }
            // The cropped file gets its own timestamped name because the temp copy is deleted
            // below.
            File file3 = new File(file, "boleta_doc_" + System.currentTimeMillis() + ".jpg");
            // Cropping reads the temp copy and writes file3 using the preview and guide views with
            // sizes 1200 and 1600; any exception lands in the catch.
            ImageCropper.cropToGuide(file2, file3, activity.previewView, activity.guideView, 1200, 1600, 88, false);
            String absolutePath = file3.getAbsolutePath();
            // Success is handed to kind 8 on the UI thread, which returns the path as the activity
            // result.
            activity.runOnUiThread(new ActivityTask(activity, 8, absolutePath));
        } catch (Exception e) {
            // Any failure, including the unreadable Uri and crop errors, is handed to kind 7 on
            // the UI thread.
            activity.runOnUiThread(new ActivityTask(activity, 7, e));
        } finally {
            // The temp copy is removed on both success and failure; an error while deleting is
            // ignored so it cannot replace the result already posted.
            try {
                if (file2.exists()) file2.delete();
            } catch (Exception ignored) {}
        }
    }

    // CASE 7: gallery import error
    private void deliverGalleryImportError() {
        BoletaCameraActivity activity = (BoletaCameraActivity) target;
        Exception error = (Exception) payload;
        // Clears isCapturing so the flag no longer marks an operation in progress once the import
        // has failed.
        activity.isCapturing = false;
        Toast.makeText(activity, "Error al importar de galería: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // CASE 11: boleta capture error
    private void deliverBoletaCaptureError() {
        // Target is the capture callback; the activity is read from it rather than passed
        // directly.
        PhotoCaptureCallback callback = (PhotoCaptureCallback) target;
        CaptureError captureError = (CaptureError) payload;
        BoletaCameraActivity activity = (BoletaCameraActivity) callback.activity;
        // Clears isCapturing so the flag no longer reports a capture in progress after the error.
        activity.isCapturing = false;
        Toast.makeText(activity, "Fallo al capturar boleta: " + captureError.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // CASE 12: boleta optimize error
    private void deliverBoletaSaveError() {
        PhotoCaptureCallback callback = (PhotoCaptureCallback) target;
        Exception error = (Exception) payload;
        BoletaCameraActivity activity = (BoletaCameraActivity) callback.activity;
        // Same reset as a capture error, for a failure after the picture was taken.
        activity.isCapturing = false;
        Toast.makeText(activity, "Error al optimizar boleta: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // CASE 13: download complete, offer install
    private void deliverDownloadComplete() {
        // Target is the download dialog wrapper holding the views and the version name; payload is
        // the downloaded file.
        UpdateDownloadDialog wrapper = (UpdateDownloadDialog) target;
        File file = (File) payload;
        MainActivity activity = wrapper.activity;
        // Nothing is shown or installed once the activity is closing.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Clears the running download reference, since the download has finished.
        activity.downloadTask = null;

        Dialog dialog = activity.downloadDialog;
        // With the dialog still visible it is turned into an install prompt; otherwise a toast
        // announces the installer.
        if (dialog != null && dialog.isShowing()) {
              activity.downloadDialog.setTitle("¡Descarga Completa!");
              // Progress is pinned to 100 whatever value the bar showed last.
              wrapper.progressBar.setProgress(100);
              wrapper.titleView.setText("Precio Claro v" + wrapper.versionName + " está listo para instalar.");
              wrapper.messageView.setText("Integridad verificada. Abriendo instalador de Android...");

            Button btnPos = activity.downloadDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (btnPos != null) {
                btnPos.setVisibility(View.VISIBLE);
                btnPos.setEnabled(true);
                btnPos.setText("Instalar ahora");
                // The install button is bound to this file, so pressing it works on the same
                // download.
                btnPos.setOnClickListener(new DialogFileClickListener(wrapper, file));
            }
            Button btnNeu = activity.downloadDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            // The neutral button is hidden once the download is done.
            if (btnNeu != null) btnNeu.setVisibility(View.GONE);

            Button btnNeg = activity.downloadDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (btnNeg != null) btnNeg.setText("Cerrar");
        } else {
            Toast.makeText(activity, "¡Actualización descargada! Abriendo instalador...", Toast.LENGTH_LONG).show();
        }

        // The installer is started in both branches, right after the dialog or toast update.
        activity.installApk(file);
    }

    // CASE 14: show download dialog
    private void deliverShowDownloadDialog() {
        MainActivity activity = (MainActivity) target;
        String str = (String) payload;
        // Passes 13, the given string and a fixed version string to showDownloadDialog.
        activity.showDownloadDialog(13, str, "1.6.0");
    }

    // CASE 15: photo processing error
    private void deliverPhotoSaveError() {
        MainActivity activity = (MainActivity) target;
        Exception e = (Exception) payload;
        Toast.makeText(activity, "Error al procesar foto: " + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // CASE 16: handle webview permission request
    private void handleWebPermissionRequest() {
        // Target is the WebView chrome client; the activity comes from it.
        AppChromeClient client = (AppChromeClient) target;
        PermissionRequest permissionRequest = (PermissionRequest) payload;
        MainActivity activity = client.activity;
        String[] resources = permissionRequest.getResources();
        // Only the video capture resource is checked against Android permissions; all other
        // resources are granted as requested.
        for (String str : resources) {
            if ("android.webkit.resource.VIDEO_CAPTURE".equals(str)) {
                // Without CAMERA permission the request is stored on the activity and the system
                // permission prompt is shown with request code 1001; the WebView request is left
                // pending and not granted here.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                    activity.pendingPermissionRequest = permissionRequest;
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1001);
                    return;
                }
                // Camera permission is already held, so the scan stops and everything requested is
                // granted below.
                break;
            }
        }
        try {
            // A request for [VIDEO_CAPTURE, AUDIO_CAPTURE] with CAMERA granted gets both; one for
            // [AUDIO_CAPTURE] alone skips the check and is granted directly.
            permissionRequest.grant(resources);
        } catch (Exception e2) {
            // A failing grant is only logged, so the WebView request is then neither granted nor
            // denied here.
            e2.printStackTrace();
        }
    }

    // CASE 17: PDF save error
    private void deliverPdfSaveError() {
        NativeBridge bridge = (NativeBridge) target;
        Exception e = (Exception) payload;
        // The activity is read from the bridge; the long toast keeps the message up longer than
        // the other errors.
        Toast.makeText(bridge.activity, "Error al guardar PDF: " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    // CASE 18: import gallery image for ProductCameraActivity
    private void importGalleryForProduct() {
        // Same flow as the boleta import, with product file names, smaller crop sizes and kinds 20
        // and 19 for the follow-up.
        ProductCameraActivity activity = (ProductCameraActivity) target;
        Uri uri = (Uri) payload;
        File file = new File(activity.getCacheDir(), "captures");
        if (!file.exists()) file.mkdirs();
        // Timestamped temp name, so repeated imports do not collide.
        File file2 = new File(file, "temp_gallery_" + System.currentTimeMillis() + ".jpg");
        try {
            try (InputStream openInputStream = activity.getContentResolver().openInputStream(uri);
                 FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                // The output file is already open, so this temp file exists empty and is removed
                // in finally.
                if (openInputStream == null) {
                    throw new Exception("No se pudo leer la imagen de galería");
                }
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = openInputStream.read(buffer);
                    if (read == -1) break;
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            }
            File file3 = new File(file, "prod_crop_" + System.currentTimeMillis() + ".jpg");
            // Crop sizes here are 800 and 1066 with value 85, against 1200, 1600 and 88 for boleta
            // documents.
            ImageCropper.cropToGuide(file2, file3, activity.previewView, activity.guideView, 800, 1066, 85, false);
            String absolutePath = file3.getAbsolutePath();
            // Success goes to kind 20 on the UI thread, failure to kind 19.
            activity.runOnUiThread(new ActivityTask(activity, 20, absolutePath));
        } catch (Exception e) {
            activity.runOnUiThread(new ActivityTask(activity, 19, e));
        } finally {
            // Temp copy deleted on both paths; errors while deleting are ignored.
            try {
                if (file2.exists()) file2.delete();
            } catch (Exception ignored) {}
        }
    }

    // CASE 19: gallery import error for product
    private void deliverProductGalleryError() {
        ProductCameraActivity activity = (ProductCameraActivity) target;
        Exception error = (Exception) payload;
        // Clears isCapturing so the flag no longer marks an import in progress.
        activity.isCapturing = false;
        Toast.makeText(activity, "Error al importar de galería: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // CASE 20: optimized product image saved
    private void deliverProductResult() {
        ProductCameraActivity activity = (ProductCameraActivity) target;
        String str = (String) payload;
        // The result is dropped if the activity is already closing.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.vibrate(50L);
        Intent intent = new Intent();
        intent.putExtra("EXTRA_PHOTO_PATH", str);
        // resultTarget is returned next to the path so the caller can route it.
        intent.putExtra("EXTRA_TARGET", activity.resultTarget);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    // CASE 21: bind CameraX for ProductCameraActivity
    private void bindProductCamera() {
        ProductCameraActivity activity = (ProductCameraActivity) target;
        futures.ValueFuture future = (futures.ValueFuture) payload;
        try {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            activity.cameraProvider = (androidx.camera.lifecycle.CameraProvider) future.get();

            builders.UseCaseBuilder previewBuilder = new builders.UseCaseBuilder(6);
            // Preview and capture both get aspect ratio value 0, so their options match.
            previewBuilder.options.put(camerainternal.OutputOptions.ASPECT_RATIO, 0);
            PreviewUseCase previewCase = previewBuilder.buildPreview();
            previewCase.setSurfaceProvider(activity.previewView.getSurfaceProvider());

            builders.UseCaseBuilder captureBuilder = new builders.UseCaseBuilder(5);
            MutableOptions captureConfig = captureBuilder.options;
            captureConfig.put(camerainternal.OutputOptions.ASPECT_RATIO, 0);
            captureConfig.put(camerainternal.CaptureOptions.MODE, 0);
            // Display rotation is sampled once at bind time and stored as the capture rotation.
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            captureConfig.put(camerainternal.OutputOptions.ROTATION, rotation);
            activity.imageCapture = captureBuilder.buildCapture();

            // Builds a selector from the activity's chosen lens instead of the default one used by
            // the other two screens.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            int i = activity.lensFacing;
            // A lensFacing of -1 makes checkArgument throw; the catch below turns that into a
            // toast and nothing is bound.
            Checks.checkArgument("The specified lens facing is invalid.", i != -1);
            linkedHashSet.add(new camerainternal.LensFilter(i));
            camera.CameraChooser selector = new camera.CameraChooser();
            selector.filters = linkedHashSet;

            // Any earlier binding is dropped before the new selector is used, so switching lenses
            // replaces the old camera.
            activity.cameraProvider.unbindAll();
            activity.camera = activity.cameraProvider.bindToLifecycle(activity, selector, previewCase, activity.imageCapture);
            activity.cameraControl = activity.camera.controls();
            activity.cameraInfo = activity.camera.details();
            // Torch flag reset so the stored state starts as off for the newly bound camera.
            activity.isTorchOn = false;

            if (activity.cameraInfo != null) {
                activity.torchButton.setVisibility(activity.cameraInfo.hasFlashUnit() ? View.VISIBLE : View.GONE);
                activity.cameraInfo.torchState().observe(activity, new ProductResultCallback(activity));
            }
            if (activity.cameraControl != null) {
                activity.cameraControl.setZoomRatio(1.0f);
                // The zoom ratio is kept in step with the camera and the UI refresh is posted to
                // the UI thread.
                activity.zoomRatio = 1.0f;
                activity.runOnUiThread(new ZoomUiTask(activity, 1.0f, 0));
            }
        } catch (Exception e) {
            // A bind failure leaves the activity open with only a toast.
            Toast.makeText(activity, "Error iniciando cámara de producto: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // CASE 22: product capture error
    private void deliverProductCaptureError() {
        PhotoCaptureCallback callback = (PhotoCaptureCallback) target;
        CaptureError captureError = (CaptureError) payload;
        ProductCameraActivity activity = (ProductCameraActivity) callback.activity;
        // Clears isCapturing so the flag no longer marks a capture in progress.
        activity.isCapturing = false;
        Toast.makeText(activity, "Fallo al capturar: " + captureError.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // CASE 23: product photo processing error
    private void deliverProductSaveError() {
        PhotoCaptureCallback callback = (PhotoCaptureCallback) target;
        Exception error = (Exception) payload;
        ProductCameraActivity activity = (ProductCameraActivity) callback.activity;
        // Clears isCapturing after a failure in processing the taken photo.
        activity.isCapturing = false;
        Toast.makeText(activity, "Error al procesar foto: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    // CASE 24: deliver barcode scan result
    private void deliverScanResult() {
        // Unlike the photo results, this one has no isFinishing check before setting the result.
        ScannerActivity activity = (ScannerActivity) target;
        String str = (String) payload;
        Intent intent = new Intent();
        // The scanned code is returned under EXTRA_BARCODE, with resultTarget echoed back for
        // routing.
        intent.putExtra("EXTRA_BARCODE", str);
        intent.putExtra("EXTRA_TARGET", activity.resultTarget);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    // CASE 1: attach an output surface to the processor and register it with the renderer
    private static void attachOutputSurface(effects.SurfaceProcessor processor, effects.OutputSurface output) {
        // The processor's executor and a close listener built from the processor and this output
        // are stored on the output.
        executors.TaskExecutor executor = processor.executor;
        callbacks.ProcessorTask listener = new callbacks.ProcessorTask(processor, 1, output);
        boolean closed;
        // executor, listener and the closed flag are handled under the output's lock, so a
        // concurrent close cannot slip in between the assignment and the read.
        synchronized (output.lock) {
            output.executor = executor;
            output.closeListener = listener;
            closed = output.closed;
        }
        // Notify outside the lock
        if (closed) {
            // An output that closed before the listener was set is reported at once, not missed.
            output.notifyClosed();
        }
        Surface surface = output.surface;
        effects.GlRenderer renderer = processor.renderer;
        // The renderer's state and thread are checked before its surface map is touched.
        renderer.ensureState(true);
        renderer.ensureThread();
        HashMap hashMap = renderer.outputSurfaces;
        // A new surface gets the NO_OUTPUT placeholder; an existing entry for the same surface is
        // kept as is.
        if (!hashMap.containsKey(surface)) {
            hashMap.put(surface, effects.GlRenderer.NO_OUTPUT);
        }
        // The processor remembers which surface belongs to this output.
        processor.outputSurfaces.put(output, surface);
    }

    // CASE 2: queue a request on the processor
    private static void queueRequest(effects.SurfaceProcessor processor, effects.QueuedRequest request) {
        // Only enqueues; whatever drains pendingRequests handles it later.
        processor.pendingRequests.add(request);
    }

    // CASE 3: create an input surface texture and provide it to the surface request
    private static void provideInputSurface(effects.SurfaceProcessor processor, PendingSurface request) {
        // Counts input surfaces created by this processor.
        processor.inputSurfaceCount++;
        effects.GlRenderer renderer = processor.renderer;
        renderer.ensureState(true);
        renderer.ensureThread();
        // The texture is backed by the renderer's texture name, so incoming frames land in the
        // renderer's texture.
        SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureName);
        // The buffer size follows the request, e.g. a 1280x720 request gives a 1280x720 buffer.
        surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        Surface surface = new Surface(surfaceTexture);
        // The releaser gets both the texture and the surface so it can free them once the consumer
        // is done with the surface.
        request.provide(surface, processor.executor, new effects.SurfaceReleaser(processor, surfaceTexture, surface));
        // New frames are reported to the processor on its own handler's thread.
        surfaceTexture.setOnFrameAvailableListener(processor, processor.handler);
    }

    // CASE 4: pass a surface event for the output surface to the stored consumer
    private static void sendSurfaceEvent(effects.OutputSurface output, AtomicReference atomicReference) {
        ((functions.ValueConsumer) atomicReference.get()).accept(new camera.SurfaceEvent(output));
    }

    // CASE 5: forward the surface request to the PreviewView
    private static void attachSurfaceProvider(ScannerHost host, PendingSurface request) {
        ((PreviewView) host.owner).surfaceProvider.onSurfaceRequested(request);
    }

    // CASE 6: clear the matching pending surface and signal the stored completion
    private static void clearPendingSurface(preview.SurfaceImplementation impl, PendingSurface request) {
        // Only the request that is still current is cleared; a stale one leaves the newer pending
        // surface untouched.
        PendingSurface current = impl.pendingSurface;
        if (current != null && current == request) {
            impl.pendingSurface = null;
            impl.pendingState = null;
        }
        // The stored completion is signalled whether or not the request matched, then dropped so
        // it is signalled at most once.
        preview.Completion completion = impl.completion;
        if (completion != null) {
            completion.signal();
            impl.completion = null;
        }
    }

    // CASE 27: complete the completer with the session's future
    private static void completeWithSessionFuture(camerasession.CameraSession session, completers.Completer completer) {
        // The session id is read now and fixed into the resolver, so the future is tied to this
        // id.
        long j = session.sessionId();
        // The completer is completed from the resolver's future via the shared executor; the
        // leading true is passed through to propagate.
        futures.FutureLinks.propagate(true, FutureAdapter.of(new camerasession.SessionResolver(session, j)), completer, ExecutorSource.get());
    }

    // CASE 26: remove a capture callback from the session's registry
    private static void removeCaptureCallback(camerasession.CameraSession session, camerainternal.CaptureCallback callback) {
        // A callback is registered in two places, the callback set and the map of its executors,
        // and is removed from both so neither keeps a stale entry.
        preview.CallbackRegistry registry = session.callbackRegistry;
        ((HashSet) registry.callbacks).remove(callback);
        ((ArrayMap) registry.executors).remove(callback);
    }

    @Override
    public final void run() {
        // Dispatches on kind; each branch casts target and payload to its own types and returns.
        switch (kind) {
            case 0:  closeTask((com.google.mlkit.common.sdkinternal.CloseHelper) target, (Runnable) payload); return;
            case 1:  attachOutputSurface((effects.SurfaceProcessor) target, (effects.OutputSurface) payload); return;
            case 2:  queueRequest((effects.SurfaceProcessor) target, (effects.QueuedRequest) payload); return;
            case 3:  provideInputSurface((effects.SurfaceProcessor) target, (PendingSurface) payload); return;
            case 4:  sendSurfaceEvent((effects.OutputSurface) target, (AtomicReference) payload); return;
            case 5:  attachSurfaceProvider((ScannerHost) target, (PendingSurface) payload); return;
            case 6:  clearPendingSurface((preview.SurfaceImplementation) target, (PendingSurface) payload); return;
            case 7:  deliverGalleryImportError(); return;
            case 8:  deliverBoletaResult(); return;
            case 9:  bindBoletaCamera(); return;
            case 10: importGalleryForBoleta(); return;
            case 11: deliverBoletaCaptureError(); return;
            case 12: deliverBoletaSaveError(); return;
            case 13: deliverDownloadComplete(); return;
            case 14: deliverShowDownloadDialog(); return;
            case 15: deliverPhotoSaveError(); return;
            case 16: handleWebPermissionRequest(); return;
            case 17: deliverPdfSaveError(); return;
            case 18: importGalleryForProduct(); return;
            case 19: deliverProductGalleryError(); return;
            case 20: deliverProductResult(); return;
            case 21: bindProductCamera(); return;
            case 22: deliverProductCaptureError(); return;
            case 23: deliverProductSaveError(); return;
            case 24: deliverScanResult(); return;
            case 25: bindScannerCamera(); return;
            case 26: removeCaptureCallback((camerasession.CameraSession) target, (camerainternal.CaptureCallback) payload); return;
            case 27: completeWithSessionFuture((camerasession.CameraSession) target, (completers.Completer) payload); return;
            // Kind 28 reports a finished capture to the callback.
            case 28: ((camerainternal.CaptureCallback) target).onCompleted((camerainternal.CaptureResult) payload); return;
            // Any other kind, such as 29 or a negative value, is taken as a capture failure with
            // target as the callback.
            default: ((camerainternal.CaptureCallback) target).onFailed((failures.CaptureFailure) payload); return;
        }
    }

    /**
     * Selects the action in run(); fixed at construction.
     */
    public final int kind;
    /**
     * Object the action works on; its required type depends on kind.
     */
    public final Object target;
    /**
     * Argument of the action; its required type depends on kind.
     */
    public final Object payload;
}
