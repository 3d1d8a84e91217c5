/*
 * Routes activity results back into MainActivity, with the branch chosen by the requestType fixed
 * at construction. A scan result (2) is JSON-quoted and posted to the WebView as a WebScriptTask.
 * A photo path (3 or 4) is wrapped in a File and handed to a SavedFileTask on the activity's
 * downloadExecutor. File-chooser results (5) and every other type answer the activity's pending
 * filePathCallback and then clear it. Results that are not RESULT_OK or carry no data are dropped,
 * but a pending callback is still answered with null.
 */
package app.bridge;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.eltato.precios.MainActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class ActivityResultRouter implements ActivityResultCallback<ActivityResult> {
    /**
     * Types 2, 3, 4 and 5 have their own branches; any other value falls to the default, which
     * answers with cameraImageUri.
     */
    public final int requestType;
    public final MainActivity activity;

    public ActivityResultRouter(MainActivity activity, int requestType) {
        this.requestType = requestType;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.requestType) {
            case 2: {
                MainActivity mainActivity = this.activity;
                if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                    android.content.Intent data = result.getData();
                    if (data != null) {
                        String barcode = data.getStringExtra("EXTRA_BARCODE");
                        String target = data.getStringExtra("EXTRA_TARGET");
                        if (barcode != null && !barcode.isEmpty()) {
                            if (target == null) target = "consulta";
                            // If webView is null, the scan result is discarded rather than queued.
                            if (mainActivity.webView != null) {
                                // JSONObject.quote wraps the value in double quotes and escapes
                                // quotes, backslashes and control characters. For example, ab"c
                                // becomes "ab\"c", so the value can sit inside script as a string
                                // literal without ending it early.
                                String safeCode = org.json.JSONObject.quote(barcode);
                                String safeTarget = org.json.JSONObject.quote(target);
                                // View.post runs the task on the WebView's UI thread, whatever
                                // thread delivered the result.
                                mainActivity.webView.post(new WebScriptTask(mainActivity, safeCode, safeTarget, 1));
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                MainActivity mainActivity = this.activity;
                if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                    android.content.Intent data = result.getData();
                    if (data != null) {
                        String img = data.getStringExtra("EXTRA_PHOTO_PATH");
                        String target = data.getStringExtra("EXTRA_TARGET");
                        if (img != null && !img.isEmpty()) {
                            if (target == null) target = "producto";
                            ExecutorService exec = mainActivity.downloadExecutor;
                            File imageFile = new File(img);
                            // The photo is processed only if the file is still on disk and the
                            // executor is not shut down. Submitting to a shut-down ExecutorService
                            // can throw RejectedExecutionException.
                            if (imageFile.exists() && !exec.isShutdown()) {
                                exec.execute(new SavedFileTask(mainActivity, imageFile, target, 5));
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                MainActivity mainActivity = this.activity;
                if (result.getResultCode() == android.app.Activity.RESULT_OK) {
                    android.content.Intent data = result.getData();
                    if (data != null) {
                        String img = data.getStringExtra("EXTRA_PHOTO_PATH");
                        String target = data.getStringExtra("EXTRA_TARGET");
                        if (img != null && !img.isEmpty()) {
                            // Same flow as case 3, differing only in the default target "boleta";
                            // both pass 5 to SavedFileTask.
                            if (target == null) target = "boleta";
                            ExecutorService exec = mainActivity.downloadExecutor;
                            File imageFile = new File(img);
                            if (imageFile.exists() && !exec.isShutdown()) {
                                exec.execute(new SavedFileTask(mainActivity, imageFile, target, 5));
                            }
                        }
                    }
                }
                break;
            }
            case 5: {
                MainActivity mainActivity = this.activity;
                if (mainActivity.filePathCallback != null) {
                    Uri[] results = null;
                    // A cancelled chooser or a result with no intent leaves results null, and null
                    // is what the callback receives.
                    if (result.getResultCode() == android.app.Activity.RESULT_OK && result.getData() != null) {
                        // A single pick arrives as the intent's data URI, and multiple picks
                        // arrive in ClipData. For example, three selected files give a
                        // three-element array in ClipData order. An empty ClipData gives an empty
                        // array, not null.
                        String dataString = result.getData().getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        } else {
                            android.content.ClipData clipData = result.getData().getClipData();
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < results.length; i++) {
                                    results[i] = clipData.getItemAt(i).getUri();
                                }
                            }
                        }
                    }
                    // The callback is answered once and then cleared, so a later result with no
                    // pending callback is ignored.
                    mainActivity.filePathCallback.onReceiveValue(results);
                    mainActivity.filePathCallback = null;
                }
                break;
            }
            default: {
                MainActivity mainActivity = this.activity;
                if (mainActivity.filePathCallback != null) {
                    // Only on RESULT_OK is the URI prepared earlier in cameraImageUri returned;
                    // the result intent is not read here.
                    if (result.getResultCode() == android.app.Activity.RESULT_OK && mainActivity.cameraImageUri != null) {
                        mainActivity.filePathCallback.onReceiveValue(new Uri[]{mainActivity.cameraImageUri});
                    } else {
                        mainActivity.filePathCallback.onReceiveValue(null);
                    }
                    mainActivity.filePathCallback = null;
                }
                break;
            }
        }
    }
}
