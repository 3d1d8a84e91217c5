/*
 * Methods exposed to the page's JavaScript through a WebView. Android calls @JavascriptInterface
 * methods on a WebView background thread. For that reason anything touching views is posted to
 * MainActivity with runOnUiThread, while PDF saving goes to the activity's downloadExecutor.
 * Capture requests become CaptureLaunchRunnable or PdfSaveTask jobs.
 */
package app.bridge;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.webkit.JavascriptInterface;

import com.eltato.precios.MainActivity;

import app.tasks.VibrationHelper;

import java.util.concurrent.ExecutorService;

public final class NativeBridge {

    public final MainActivity activity;
    public final Vibrator vibrator;

    /**
     * The vibrator comes from the second activity argument. getSystemService may return null,
     * which vibrate checks before use.
     */
    public NativeBridge(MainActivity activity, MainActivity vibratorContext) {
        this.activity = activity;
        this.vibrator = (Vibrator) vibratorContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @JavascriptInterface
    public String getAppVersionName() {
        return "1.6.0";
    }

    @JavascriptInterface
    public int getAppVersionCode() {
        return 13;
    }

    @JavascriptInterface
    public boolean isNativeCameraAvailable() {
        return true;
    }

    @JavascriptInterface
    public boolean isNativeScannerAvailable() {
        return true;
    }

    @JavascriptInterface
    public void checkForUpdatesManual() {
        activity.runOnUiThread(new UpdateActionRunnable(14, this));
    }

    @JavascriptInterface
    public void startProductPhoto(String target) {
        activity.runOnUiThread(new CaptureLaunchRunnable(this, target, 0));
    }

    @JavascriptInterface
    public void startBoletaPhoto(String target) {
        activity.runOnUiThread(new CaptureLaunchRunnable(this, target, 1));
    }

    @JavascriptInterface
    public void startBarcodeScanner(String target) {
        activity.runOnUiThread(new CaptureLaunchRunnable(this, target, 2));
    }

    @JavascriptInterface
    public void startPhotoCapture(String target, String type) {
        // The arguments are stored swapped: type goes into PdfSaveTask.data and target into its
        // fileName, which is how its non-zero kind reads them.
        activity.runOnUiThread(new PdfSaveTask(this, type, target, 1));
    }

    @JavascriptInterface
    public void saveAndOpenPdf(final String base64Data, final String fileName) {
        ExecutorService ioExecutor = activity.downloadExecutor;
        // Null or empty data, or a shut-down executor, drops the request with no feedback to the
        // page.
        if (base64Data == null || base64Data.isEmpty() || ioExecutor.isShutdown()) return;

        // A null or blank name falls back to a fixed default; any other name is trimmed, so "
        // a.pdf " becomes "a.pdf".
        final String finalFileName = (fileName == null || fileName.trim().isEmpty())
                ? "Precios_Gondola_El_Tato.pdf" : fileName.trim();

        ioExecutor.execute(new PdfSaveTask(this, base64Data, finalFileName, 0));
    }

    @JavascriptInterface
    public void vibrate(long ms) {
        Vibrator vibrator = this.vibrator;
        if (vibrator != null && vibrator.hasVibrator()) {
            // Duration is capped at 250 ms: a request for 1000 vibrates for 250, while shorter
            // requests pass through unchanged.
            long safeMs = Math.min(ms, 250L);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationHelper.oneShot(safeMs));
            } else {
                vibrator.vibrate(safeMs);
            }
        }
    }

    @JavascriptInterface
    public void setSwipeRefreshEnabled(boolean enabled) {
        activity.runOnUiThread(new StateChangeRunnable(this, enabled, 0));
    }
}
