/*
 * Connects a WebView's Chrome callbacks to MainActivity state. Permission requests are handed to
 * the UI thread, and a cancelled request clears the activity's pending request. File-chooser
 * requests launch either a camera capture or a content picker through the activity's result
 * launchers. The WebView's filePathCallback is parked on the activity so the launcher result
 * handlers can answer it later, and only one is kept at a time.
 */
package app.bridge;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.eltato.precios.MainActivity;

import app.tasks.ActivityTask;

import java.io.File;
import java.io.IOException;

public final class AppChromeClient extends WebChromeClient {

    public final MainActivity activity;

    public AppChromeClient(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        // The request is not answered here; it is passed to ActivityTask with code 16, which runs
        // on the UI thread.
        activity.runOnUiThread(new ActivityTask(this, 16, request));
    }

    @Override
    public void onPermissionRequestCanceled(final PermissionRequest request) {
        // The pending request is cleared only when it is the one being cancelled, so a newer
        // pending request is not dropped.
        if( activity.pendingPermissionRequest == request) {
            activity.pendingPermissionRequest = null;
        }
    }

    @Override
    public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
        final ActivityResultLauncher<Intent> launcher = activity.fileChooserLauncher;

        // An earlier chooser that was never answered is completed with null first, because WebView
        // expects each callback to receive one value.
        if(activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
            activity.filePathCallback = null;
        }

        activity.filePathCallback = filePathCallback;

        // Check if it's camera capture
        if(fileChooserParams != null && fileChooserParams.isCaptureEnabled()) {

            // Without camera permission, only the permission request with code 1001 is made. The
            // parked callback is left unanswered here, and true is still returned.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)  {

                // Permission not granted, request it
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1001);
                return true;
            }

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Create a temp file for the full resolution image
            final File photoFile = new File(new File(activity.getCacheDir(), "photos"), "prod_" + System.currentTimeMillis() + ".jpg");

            try {

                // Ensure directory exists
                File photosDir = photoFile.getParentFile();
                if(photosDir != null && !photosDir.exists()) {
                    photosDir.mkdirs();
                }

                if(photoFile.exists()) {
                    photoFile.delete();
                }

                photoFile.createNewFile();

                // The content URI from the FileProvider authority lets the camera app write the
                // full-size image into the temp file. The flags on the next lines grant that app
                // read and write access.
                activity.cameraImageUri = FileProvider.getUriForFile(activity, "com.eltato.precios.fileprovider", photoFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraImageUri);
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // Use a different launcher for camera
                activity.cameraLauncher.launch(captureIntent);

                return true;

            } catch (final IOException e) {

                e.printStackTrace();

                // On an I/O failure, the parked callback is answered with null so the page is not
                // left waiting.
                if(activity.filePathCallback != null) {
                    activity.filePathCallback.onReceiveValue(null);
                    activity.filePathCallback = null;
                }

                Toast.makeText(activity, "No se pudo preparar la cámara", Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        // Regular file picker
        try {
            // If fileChooserParams is null, this line throws a NullPointerException. The catch
            // then falls back to the plain image picker, as it does for any failure to build or
            // launch the intent.
            Intent intent = fileChooserParams.createIntent();
            launcher.launch(intent);
            return true;

        } catch(final Exception e) {

            // Fallback for common file picker
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            launcher.launch(Intent.createChooser(intent, "Seleccionar imagen"));
            return true;
        }
    }
}
