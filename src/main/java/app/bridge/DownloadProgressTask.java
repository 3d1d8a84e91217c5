/*
 * Carries one progress snapshot, built on any thread, and applies it to an UpdateDownloadDialog's
 * progress bar, title and message when run.
 */
package app.bridge;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

// Actualiza la barra, el título y los megabytes del diálogo de descarga, si la actividad sigue viva.
public final class DownloadProgressTask implements Runnable {
    public final UpdateDownloadDialog dialog;
    public final int progress;
    public final long downloadedBytes;
    public final long totalBytes;

    public DownloadProgressTask(UpdateDownloadDialog updateDownloadDialog, int progress, long downloadedBytes, long totalBytes) {
        this.dialog = updateDownloadDialog;
        this.progress = progress;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void run() {
        UpdateDownloadDialog updateDownloadDialog = this.dialog;
        Activity activity = updateDownloadDialog.activity;
        // Skipped once the dialog's activity is finishing or destroyed, so no view is touched
        // after teardown.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int i = this.progress;
        updateDownloadDialog.progressBar.setProgress(i);
        // Bytes become MiB by dividing by 1,048,576; e.g. 5,242,880 of 20,971,520 bytes shows "5.0
        // MB / 20.0 MB", and Locale.US keeps a dot as the decimal separator.
        Object[] args = {Float.valueOf(((float) this.downloadedBytes) / 1048576.0f), Float.valueOf(((float) this.totalBytes) / 1048576.0f)};
        updateDownloadDialog.titleView.setText("Descargando actualización: " + i + "%");
        updateDownloadDialog.messageView.setText(String.format(Locale.US, "%.1f MB / %.1f MB", args));
    }
}
