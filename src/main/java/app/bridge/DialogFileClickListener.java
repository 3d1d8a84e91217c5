/*
 * Click handler that closes the activity's download dialog, drops the activity's reference to it,
 * and passes the stored file to installApk.
 */
package app.bridge;

import android.view.View;

import com.eltato.precios.MainActivity;

import java.io.File;

public final class DialogFileClickListener implements View.OnClickListener {
    public final UpdateDownloadDialog owner;
    public final File file;

    public DialogFileClickListener(final UpdateDownloadDialog owner, final File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void onClick(final View view) {
        final MainActivity activity = this.owner.activity;
        // downloadDialog must still be set when the click arrives, since dismiss is called on it
        // without a null check.
        activity.downloadDialog.dismiss();
        activity.downloadDialog = null;
        activity.installApk(file);
    }
}
