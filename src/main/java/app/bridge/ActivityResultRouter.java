package app.bridge;

import android.net.Uri;

import com.eltato.precios.MainActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;

import app.callbacks.ResultHandler;
import app.callbacks.ResultListener;

public final class ActivityResultRouter implements ResultListener, ResultHandler, androidx.activity.result.c_2 {
    public final int requestType;
    public final MainActivity activity;

    public ActivityResultRouter(MainActivity activity, int requestType) {
        this.requestType = requestType;
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        switch (this.requestType) {
            case 2: {
                MainActivity mainActivity = this.activity;
                androidx.activity.result.b_2 result = (androidx.activity.result.b_2) obj;
                int flags = MainActivity.DEFAULT_FLAGS;
                if (result.K == android.app.Activity.RESULT_OK) {
                    android.content.Intent data = result.L;
                    if (data != null) {
                        String barcode = data.getStringExtra("EXTRA_BARCODE");
                        String target = data.getStringExtra("EXTRA_TARGET");
                        if (barcode != null && !barcode.isEmpty()) {
                            if (target == null) target = "consulta";
                            if (mainActivity.webView != null) {
                                String safeCode = org.json.JSONObject.quote(barcode);
                                String safeTarget = org.json.JSONObject.quote(target);
                                mainActivity.webView.post(new WebScriptTask(mainActivity, safeCode, safeTarget, 1));
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                MainActivity mainActivity = this.activity;
                androidx.activity.result.b_2 result = (androidx.activity.result.b_2) obj;
                int flags = MainActivity.DEFAULT_FLAGS;
                if (result.K == android.app.Activity.RESULT_OK) {
                    android.content.Intent data = result.L;
                    if (data != null) {
                        String img = data.getStringExtra("EXTRA_PHOTO_PATH");
                        String target = data.getStringExtra("EXTRA_TARGET");
                        if (img != null && !img.isEmpty()) {
                            if (target == null) target = "producto";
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
            case 4: {
                MainActivity mainActivity = this.activity;
                androidx.activity.result.b_2 result = (androidx.activity.result.b_2) obj;
                int flags = MainActivity.DEFAULT_FLAGS;
                if (result.K == android.app.Activity.RESULT_OK) {
                    android.content.Intent data = result.L;
                    if (data != null) {
                        String img = data.getStringExtra("EXTRA_PHOTO_PATH");
                        String target = data.getStringExtra("EXTRA_TARGET");
                        if (img != null && !img.isEmpty()) {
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
                androidx.activity.result.b_2 result = (androidx.activity.result.b_2) obj;
                if (mainActivity.filePathCallback != null) {
                    Uri[] results = null;
                    if (result.K == android.app.Activity.RESULT_OK && result.L != null) {
                        String dataString = result.L.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        } else {
                            android.content.ClipData clipData = result.L.getClipData();
                            if (clipData != null) {
                                results = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < results.length; i++) {
                                    results[i] = clipData.getItemAt(i).getUri();
                                }
                            }
                        }
                    }
                    mainActivity.filePathCallback.onReceiveValue(results);
                    mainActivity.filePathCallback = null;
                }
                break;
            }
            default: {
                MainActivity mainActivity = this.activity;
                androidx.activity.result.b_2 result = (androidx.activity.result.b_2) obj;
                if (mainActivity.filePathCallback != null) {
                    if (result.K == android.app.Activity.RESULT_OK && mainActivity.cameraImageUri != null) {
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
