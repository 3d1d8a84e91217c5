/*
 * Closes its dialog, then passes the APK file fixed at construction to MainActivity.installApk,
 * without checking the file again here.
 */
package app.bridge;

import android.content.DialogInterface;

import com.eltato.precios.MainActivity;

import java.io.File;

public final class InstallNowListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final File apkFile;

    public InstallNowListener(MainActivity mainActivity, File file) {
        this.activity = mainActivity;
        this.apkFile = file;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.activity.installApk(this.apkFile);
    }
}
