/*
 * Handles the choice to download again. It closes the dialog, deletes the cached APK, then opens
 * the download dialog for the same version and URL.
 */
package app.bridge;

import android.content.DialogInterface;

import com.eltato.precios.MainActivity;

import java.io.File;

public final class RedownloadListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final File apkFile;
    public final String downloadUrl;
    public final int versionCode;
    public final String versionName;

    public RedownloadListener(MainActivity mainActivity, File file, String downloadUrl, int versionCode, String versionName) {
        this.activity = mainActivity;
        this.apkFile = file;
        this.downloadUrl = downloadUrl;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        File apkFile = this.apkFile;
        String downloadUrl = this.downloadUrl;
        int versionCode = this.versionCode;
        String newVersion = this.versionName;
        dialogInterface.dismiss();
        // A false return from delete is ignored and any exception is swallowed, so the download
        // dialog still opens even if the old file remains on disk.
        try {
            apkFile.delete();
        } catch (Exception e) {
        }
        mainActivity.showDownloadDialog(versionCode, downloadUrl, newVersion);
    }
}
