/*
 * Dialog button handler that closes its dialog and then asks MainActivity to show the download
 * dialog for the stored release. Both branches of the type switch run the same steps, so type does
 * not change the outcome.
 */
package app.bridge;

import android.content.DialogInterface;

import com.eltato.precios.MainActivity;

public final class InstallClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final MainActivity activity;
    public final String downloadUrl;
    public final int versionCode;
    public final String versionName;

    public InstallClickListener(MainActivity mainActivity, String downloadUrl, int versionCode, String versionName, int type) {
        this.type = type;
        this.activity = mainActivity;
        this.downloadUrl = downloadUrl;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0: {
                MainActivity mainActivity = this.activity;
                String downloadUrl = this.downloadUrl;
                int versionCode = this.versionCode;
                String versionName = this.versionName;
                // The current dialog is dismissed before showDownloadDialog opens the next one.
                // showDownloadDialog takes versionCode first, unlike this constructor's order of
                // URL, code, name.
                dialogInterface.dismiss();
                mainActivity.showDownloadDialog(versionCode, downloadUrl, versionName);
                break;
            }
            default: {
                MainActivity mainActivity = this.activity;
                String downloadUrl = this.downloadUrl;
                int versionCode = this.versionCode;
                String versionName = this.versionName;
                dialogInterface.dismiss();
                mainActivity.showDownloadDialog(versionCode, downloadUrl, versionName);
                break;
            }
        }
    }
}
