/*
 * Holds the views and download details of an update in progress, and switches its dialog into an
 * error state that offers a retry. showError clears the activity's downloadTask. It then either
 * rewrites the visible downloadDialog in place or, when that dialog is missing or hidden, falls
 * back to a long toast.
 */
package app.bridge;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eltato.precios.MainActivity;

public final class UpdateDownloadDialog {

    public final MainActivity activity;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView messageView;
    public final String versionName;
    public final String url;
    public final int versionCode;

    public UpdateDownloadDialog(MainActivity activity,
                                ProgressBar progressBar,
                                TextView titleView,
                                TextView messageView,
                                String versionName,
                                String url,
                                int versionCode) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.messageView = messageView;
        this.versionName = versionName;
        this.url = url;
        this.versionCode = versionCode;
    }

    /**
     * Returns at once when the activity is finishing or destroyed, so neither the dialog nor a
     * toast is touched on a dead window.
     */
    public final void showError(String detail) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            // Cleared before either branch runs, so a retry can start a new task whether the
            // dialog or the toast path is taken.
            activity.downloadTask = null;
            Dialog dialog = activity.downloadDialog;

            if (dialog != null && dialog.isShowing()) {
                dialog.setTitle("Error en la descarga");
                titleView.setText("No se pudo completar la actualizaci" + "\u00F3" + "n:");
                messageView.setText(detail);
                messageView.setTextColor(0xFFD32F2F);
                // The progress bar is removed and the positive button becomes a retry control. Its
                // listener gets the same url, versionCode and versionName, so a retry repeats the
                // original download request.
                progressBar.setVisibility(ProgressBar.GONE);
                Button ok = activity.downloadDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (ok != null) {
                    ok.setVisibility(View.VISIBLE);
                    ok.setEnabled(true);
                    ok.setText("Reintentar");
                    ok.setOnClickListener(new DialogOptionClickListener(this, url, versionCode, versionName));
                }
            } else {
                Toast.makeText(activity, "Error actualizando: " + detail, Toast.LENGTH_LONG).show();
            }
        }
}
