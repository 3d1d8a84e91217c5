/*
 * Click handler for an option in the update download dialog. It closes the activity's current
 * dialog and opens a new one built from the stored type, value and extra.
 */
package app.bridge;

import android.view.View;

import com.eltato.precios.MainActivity;

public final class DialogOptionClickListener implements View.OnClickListener {
    public final UpdateDownloadDialog owner;
    public final String extra;
    public final String value;
    public final int type;

    public DialogOptionClickListener(final UpdateDownloadDialog owner, final String value, final int type, final String extra) {
        this.owner = owner;
        this.value = value;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public final void onClick(final View view) {
        final MainActivity activity = owner.activity;
        // The old dialog is dismissed and cleared before showDownloadDialog runs, so the activity
        // no longer holds it when the new dialog is requested.
        activity.downloadDialog.dismiss();
        activity.downloadDialog = null;
        activity.showDownloadDialog(type, value, extra);
    }
}
