/*
 * Two actions for an update download, chosen by kind. 0 reports through
 * UpdateDownloadDialog.showError that the downloader was closed. Any other value cancels the
 * download: it clears downloadTask, dismisses a visible dialog and shows a short toast.
 */
package app.bridge;

import com.eltato.precios.MainActivity;

public final class DownloadActionRunnable implements Runnable {

    public final int kind;
    public final UpdateDownloadDialog downloader;

    public DownloadActionRunnable(UpdateDownloadDialog downloader, int kind) {
        this.kind = kind;
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                downloader.showError("El descargador ya fue cerrado. Reintent\u00e1 la descarga.");
                return;
            }
            default: {
                MainActivity activity = downloader.activity;
                activity.downloadTask = null;
                // downloadDialog is set to null only when it was showing; a hidden dialog keeps
                // its reference.
                if (activity.downloadDialog != null && activity.downloadDialog.isShowing()) {
                    activity.downloadDialog.dismiss();
                    activity.downloadDialog = null;
                }
                android.widget.Toast.makeText(activity, "Descarga cancelada.", android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
