/*
 * Reacts to a button on MainActivity's download dialog by dropping the activity's reference to
 * that dialog and, for any non-zero action, stopping the ApkUpdater held in downloadTask.
 */
package app.bridge;

import android.content.DialogInterface;
import android.widget.Toast;

import com.eltato.precios.MainActivity;

// Botones del diálogo de descarga: 0 lo oculta y la descarga sigue en segundo plano; el resto la cancela.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public DialogClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int i2 = this.action;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            case 0:
                Toast.makeText(mainActivity, "Descarga en curso en segundo plano. Se abrirá el instalador al terminar.", Toast.LENGTH_SHORT).show();
                // Only the dialog reference is cleared; downloadTask is kept, so the download
                // carries on.
                mainActivity.downloadDialog = null;
                break;
            default:
                // cancel() runs before the reference is dropped; a null downloadTask, such as
                // after an earlier cancel, is skipped.
                ApkUpdater apkUpdater = mainActivity.downloadTask;
                if (apkUpdater != null) {
                    apkUpdater.cancel();
                    mainActivity.downloadTask = null;
                }
                mainActivity.downloadDialog = null;
                break;
        }
    }
}
