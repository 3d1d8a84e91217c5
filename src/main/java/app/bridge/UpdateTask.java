/*
 * Runnable whose job is chosen by kind. Kinds 0 and 1 build update dialogs on MainActivity. Kind 0
 * offers either to install an APK already cached under cache/updates or to download one, and kind
 * 1 reports the app is current and offers a reinstall. Kind 2, built by the second constructor,
 * streams the APK into a temporary file, posts progress, then validates and renames the file. It
 * reports success, cancellation or error by posting tasks to ApkUpdater's handler. It uses
 * ApkUpdater's connection and cancelled flag, and shuts down ApkUpdater's executor when it ends.
 */
package app.bridge;

import android.os.SystemClock;

import com.eltato.precios.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.DialogBuilder;
import app.common.Messages;
import app.tasks.ActivityTask;
import app.tasks.DialogParams;

public final class UpdateTask implements Runnable {
    // 0: offer an update, 1: already up to date, 2: download the APK
    public final int kind;
    /**
     * The payload fields change meaning with kind. For 0 and 1, owner is the MainActivity, text is
     * the version name and extra is the download URL. For 2, owner is the ApkUpdater, text is the
     * URL and extra is the UpdateDownloadDialog.
     */
    public final Object owner;
    public final String text;
    /**
     * code is the version code in every kind and selects the cached file names; for example, 12
     * gives names ending in _v12.apk.
     */
    public final int code;
    public final Object extra;

    public UpdateTask(MainActivity mainActivity, String version, int versionCode, String downloadUrl, int kind) {
        this.kind = kind;
        this.owner = mainActivity;
        this.text = version;
        this.code = versionCode;
        this.extra = downloadUrl;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.owner;
                String latestVersion = this.text;
                int versionCode = this.code;
                String downloadUrl = (String) this.extra;
                // Dialogs are built only while the activity is neither finishing nor destroyed,
                // because showing a dialog on a finished activity's window can throw.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    File cacheDir = new File(activity.getCacheDir(), "updates");
                    // This name must match the one the download branch renames to; otherwise a
                    // finished download is not recognised here.
                    File apkFile = new File(cacheDir, "SuperAhorro_v" + versionCode + ".apk");
                    // A cached file is offered for install only if validateApk returns null,
                    // meaning no error. Here -1 is passed as the expected size, where the download
                    // branch passes the content length.
                    if (apkFile.exists() && ApkUpdater.validateApk(apkFile, -1L) == null) {
                        DialogBuilder alert = new DialogBuilder(activity);
                        DialogParams params = (DialogParams) alert.params;
                        params.title = "Super Ahorro v" + latestVersion;
                        params.message = Messages.format("La actualizaci\u00f3n v", latestVersion, " ya est\u00e1 descargada y lista para instalar.");
                        params.cancelable = true;
                        params.positiveButtonText = "Instalar ahora";
                        params.positiveButtonListener = new InstallNowListener(activity, apkFile);
                        params.neutralButtonText = "Volver a descargar";
                        params.neutralButtonListener = new RedownloadListener(activity, apkFile, downloadUrl, versionCode, latestVersion);
                        params.negativeButtonText = "Ahora no";
                        params.negativeButtonListener = new DismissListener(1);
                        alert.create().show();
                    } else {
                        DialogBuilder alert2 = new DialogBuilder(activity);
                        DialogParams params = (DialogParams) alert2.params;
                        params.title = "Nueva versi\u00f3n: Super Ahorro v" + latestVersion;
                        params.message = Messages.format("Hay una actualizaci\u00f3n disponible (v", latestVersion, "). \u00bfQuer\u00e9s descargarla e instalarla ahora?");
                        params.cancelable = true;
                        params.positiveButtonText = "Descargar e instalar";
                        // The positive button closes this dialog and opens the download dialog for
                        // latestVersion.
                        params.positiveButtonListener = new InstallClickListener(activity, downloadUrl, versionCode, latestVersion, 1);
                        params.negativeButtonText = "Ahora no";
                        params.negativeButtonListener = new DismissListener(2);
                        alert2.create().show();
                    }
                }
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.owner;
                String currentVersion = this.text;
                int versionCode = this.code;
                String downloadUrl = (String) this.extra;
                // A non-positive versionCode is replaced by the fixed default 13 before it reaches
                // the reinstall listener; for example, 0 becomes 13 and 15 stays 15.
                int startCode = versionCode > 0 ? versionCode : 13;
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    DialogBuilder alert3 = new DialogBuilder(mainActivity);
                    DialogParams params = (DialogParams) alert3.params;
                    params.title = "\u2705 Super Ahorro al d\u00eda (v1.6.0)";
                    params.message = Messages.format("Ya ten\u00e9s instalada la \u00faltima versi\u00f3n disponible (v", currentVersion, ").");
                    params.cancelable = true;
                    params.positiveButtonText = "Listo";
                    params.positiveButtonListener = new DismissListener(0);
                    params.neutralButtonText = "Reinstalar APK";
                    params.neutralButtonListener = new InstallClickListener(mainActivity, downloadUrl, startCode, currentVersion, 0);
                    alert3.create().show();
                }
                return;
            }
            default: {
                ApkUpdater apkUpdater = (ApkUpdater) this.owner;
                int latestCode = this.code;
                String updateUrl = this.text;
                UpdateDownloadDialog dialogCtx = (UpdateDownloadDialog) this.extra;
                // If the directory cannot be made, opening the output stream below throws and the
                // general error path reports it.
                File cacheDir2 = new File(apkUpdater.context.getCacheDir(), "updates");
                if (!cacheDir2.exists()) {
                    cacheDir2.mkdirs();
                }
                // Bytes go to the downloading_ file first, and only a validated file gets the
                // final name, so kind 0 never takes a half-written file for a finished APK.
                File partialFile = new File(cacheDir2, "downloading_v" + latestCode + ".apk");
                File finalApkFile = new File(cacheDir2, "SuperAhorro_v" + latestCode + ".apk");
                if (partialFile.exists()) {
                    partialFile.delete();
                }
                InputStream is = null;
                OutputStream os = null;
                long totalBytes = 0L;
                try {
                    try {
                        // The connection is kept on ApkUpdater rather than in a local, and both
                        // exit paths below disconnect it and set it back to null.
                        apkUpdater.connection = (HttpURLConnection) new URL(updateUrl).openConnection();
                        apkUpdater.connection.setConnectTimeout(10000);
                        apkUpdater.connection.setReadTimeout(20000);
                        apkUpdater.connection.setRequestMethod("GET");
                        // Asking for identity encoding keeps the body uncompressed, so the bytes
                        // counted match Content-Length and the percentage is accurate.
                        apkUpdater.connection.setRequestProperty("Accept-Encoding", "identity");
                        apkUpdater.connection.connect();
                        int responseCode = apkUpdater.connection.getResponseCode();
                        // Any status other than 200, including a redirect that was not followed,
                        // becomes an exception whose message carries the code to the error path.
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            throw new Exception("El servidor respondi\u00f3 con c\u00f3digo HTTP " + responseCode);
                        }
                        // getContentLength returns -1 when the length is unknown or too large for
                        // an int, and the long variant then covers large files. If that still
                        // gives -1, progress reporting is skipped.
                        long totalBytes2 = apkUpdater.connection.getContentLength();
                        if (totalBytes2 < 0) {
                            totalBytes2 = apkUpdater.connection.getContentLengthLong();
                        }
                        long fileSize = totalBytes2;
                        is = new BufferedInputStream(apkUpdater.connection.getInputStream(), 8192);
                        os = new BufferedOutputStream(new FileOutputStream(partialFile), 8192);
                        byte[] buf = new byte[8192];
                        int byteRead = -1;
                        int lastProgress = -1;
                        long lastProgressUptime = 0L;
                        while ((byteRead = is.read(buf)) != -1) {
                            // Cancellation is checked after each read and before the write. The
                            // chunk just read is dropped and byteRead stays positive, which sends
                            // control to the cancel branch.
                            if (apkUpdater.cancelled || Thread.currentThread().isInterrupted()) {
                                break;
                            }
                            os.write(buf, 0, byteRead);
                            totalBytes += byteRead;
                            if (fileSize > 0) {
                                // Integer percentage of bytes so far over the total; for example,
                                // 1,000,000 of 4,000,000 gives 25. The multiplication happens
                                // before the division and in long arithmetic, so precision is kept
                                // and nothing overflows.
                                int progressPercent = (int) ((totalBytes * 100L) / fileSize);
                                long currentUptime = SystemClock.uptimeMillis();
                                // A post happens only when the percentage has changed and it is 0,
                                // 100, or at least 150 ms since the last post. A fast download
                                // therefore does not flood the handler, and 0 and 100 are never
                                // held back by the timer.
                                if (progressPercent != lastProgress && (progressPercent == 100 || progressPercent == 0 || (currentUptime - lastProgressUptime) >= 150L)) {
                                    apkUpdater.handler.post(new DownloadProgressTask(dialogCtx, progressPercent, totalBytes, fileSize));
                                    lastProgressUptime = currentUptime;
                                    lastProgress = progressPercent;
                                }
                            }
                        }
                        // The loop stops before the end of the stream only when the download was cancelled
                        if (byteRead == -1) {
                            // Both streams are closed before validation so the file is complete on
                            // disk. They are nulled so the catch below does not close them a
                            // second time.
                            os.flush();
                            os.close();
                            os = null;
                            is.close();
                            is = null;
                            // The server-reported size is passed to validateApk. A non-null result
                            // is treated as an error message: the partial file is deleted and the
                            // text is posted in an ErrorMessageTask.
                            String installError = ApkUpdater.validateApk(partialFile, fileSize);
                            if (installError != null) {
                                if (partialFile.exists()) partialFile.delete();
                                apkUpdater.handler.post(new ErrorMessageTask(dialogCtx, installError, 0));
                            } else {
                                // An existing final file is removed before the rename. If renameTo
                                // still fails, success is reported with the partial file itself,
                                // which has already passed validation.
                                if (finalApkFile.exists()) finalApkFile.delete();
                                if (partialFile.renameTo(finalApkFile)) {
                                    apkUpdater.handler.post(new ActivityTask(dialogCtx, 13, finalApkFile));
                                } else {
                                    apkUpdater.handler.post(new ActivityTask(dialogCtx, 13, partialFile));
                                }
                            }
                        } else {
                            // On cancellation the streams are closed quietly and the incomplete
                            // file is deleted. A DownloadActionRunnable is posted instead of an
                            // error.
                            try {
                                os.close();
                                os = null;
                            } catch (Exception ignored) {
                            }
                            try {
                                is.close();
                                is = null;
                            } catch (Exception ignored) {
                            }
                            if (partialFile.exists()) {
                                partialFile.delete();
                            }
                            apkUpdater.handler.post(new DownloadActionRunnable(dialogCtx, 1));
                        }
                    } catch (Exception e) {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (Exception ignored) {
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (Exception ignored2) {
                            }
                        }
                        if (partialFile.exists()) {
                            partialFile.delete();
                        }
                        // An exception raised after cancelled was set is reported like a
                        // cancellation, not as an error.
                        if (apkUpdater.cancelled) {
                            apkUpdater.handler.post(new DownloadActionRunnable(dialogCtx, 1));
                        } else {
                            // A null or empty exception message is replaced by a generic
                            // network-error text, so the dialog always has something to show.
                            String msg = (e.getMessage() == null || e.getMessage().isEmpty()) ? "Error de conexi\u00f3n o red inestable" : e.getMessage();
                            apkUpdater.handler.post(new ErrorMessageTask(dialogCtx, msg, 1));
                        }
                    }
                    // This cleanup runs after every outcome that ends in an Exception. The outer
                    // catch repeats it for Errors and then rethrows them.
                    if (apkUpdater.connection != null) {
                        try {
                            apkUpdater.connection.disconnect();
                        } catch (Exception ignored3) {
                        }
                        apkUpdater.connection = null;
                    }
                    // Shutting the executor down leaves this ApkUpdater unable to run further
                    // tasks, so a later submission to it would be rejected.
                    apkUpdater.executor.shutdown();
                    return;
                } catch (Throwable th) {
                    if (apkUpdater.connection != null) {
                        try {
                            apkUpdater.connection.disconnect();
                        } catch (Exception ignored4) {
                        }
                        apkUpdater.connection = null;
                    }
                    apkUpdater.executor.shutdown();
                    throw th;
                }
            }
        }
    }

    /**
     * Builds the kind-2 download task, storing the URL in text and the progress dialog in extra.
     */
    public UpdateTask(ApkUpdater apkUpdater, int versionCode, String downloadUrl, UpdateDownloadDialog dialog) {
        this.kind = 2;
        this.owner = apkUpdater;
        this.code = versionCode;
        this.text = downloadUrl;
        this.extra = dialog;
    }
}
