/*
 * Does two unrelated jobs, chosen by kind. Kind 0 runs on the bridge's download executor. It
 * decodes a base64 PDF, stores it in public Downloads when it can and in the app cache otherwise,
 * then posts either the resulting Uri or the error back to the UI thread. Any other kind runs on
 * the UI thread and starts the boleta or product camera through NativeBridge.
 */
package app.bridge;

import com.eltato.precios.MainActivity;

import app.compat.MediaStoreHelper;
import app.tasks.ActivityTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PdfSaveTask implements Runnable {

    public final int kind;
    public final NativeBridge bridge;
    public final String data;
    public final String fileName;

    public PdfSaveTask(NativeBridge bridge, String data, String fileName, int kind) {
        this.kind = kind;
        this.bridge = bridge;
        this.data = data;
        this.fileName = fileName;
    }

    /**
     * Resolves name under base and rejects any result that is not strictly inside it. With base
     * /cache/pdfs and name "../x.pdf", the canonical path is /cache/x.pdf. That path lacks the
     * "/cache/pdfs/" prefix, so an IOException is thrown. The added separator also rejects a
     * sibling such as /cache/pdfs2/x.
     */
    private static File fileInside(File base, String name) throws IOException {
        File file = new File(base, name);
        String basePath = base.getCanonicalPath();
        if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String base64 = data;
                NativeBridge nativeBridge = bridge;
                MainActivity activity = nativeBridge.activity;
                try {
                    int commaIdx = base64.indexOf(',');
                    // Drops everything up to the first comma, so
                    // "data:application/pdf;base64,AAAA" decodes only "AAAA". Input with no comma
                    // is decoded whole.
                    String cleanBase64 = commaIdx != -1 ? base64.substring(commaIdx + 1) : base64;
                    byte[] pdfBytes = android.util.Base64.decode(cleanBase64, android.util.Base64.DEFAULT);
                    android.net.Uri fileUri = null;

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        android.content.ContentValues contentValues = new android.content.ContentValues();
                        contentValues.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                        contentValues.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
                        contentValues.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, android.os.Environment.DIRECTORY_DOWNLOADS);
                        // On Android 10 and later the entry is inserted as pending while the bytes
                        // are written, then switched to not pending by the update below.
                        contentValues.put(android.provider.MediaStore.MediaColumns.IS_PENDING, 1);

                        android.content.ContentResolver resolver = activity.getContentResolver();
                        android.net.Uri collectionUri = MediaStoreHelper.downloadsUri();
                        fileUri = resolver.insert(collectionUri, contentValues);

                        // A null insert leaves fileUri null and triggers the cache fallback
                        // further down. An exception while writing deletes the pending entry
                        // and falls back to the cache the same way.
                        if (fileUri != null) {
                            try (OutputStream out = resolver.openOutputStream(fileUri)) {
                                if (out != null) {
                                    out.write(pdfBytes);
                                    out.flush();
                                }
                            } catch (Exception writeError) {
                                resolver.delete(fileUri, null, null);
                                fileUri = null;
                            }
                        }
                        if (fileUri != null) {
                            contentValues.clear();
                            contentValues.put(android.provider.MediaStore.MediaColumns.IS_PENDING, 0);
                            resolver.update(fileUri, contentValues, null, null);
                        }
                    } else {
                        // Before Android 10, any exception here is swallowed, which leaves fileUri
                        // null so the cache fallback runs.
                        try {
                            File publicDownloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
                            if (!publicDownloads.exists()) publicDownloads.mkdirs();
                            File file = fileInside(publicDownloads, fileName);
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                out.write(pdfBytes);
                                out.flush();
                            }
                            String authority = activity.getApplicationContext().getPackageName() + ".fileprovider";
                            fileUri = androidx.core.content.FileProvider.getUriForFile(activity, authority, file);
                        } catch (Exception ignored) {}
                    }

                    // The fallback is reached when the MediaStore insert returned null, its write
                    // failed or the legacy write failed. A failure in this block goes to the outer catch.
                    if (fileUri == null) {
                        File cacheDir = new File(activity.getCacheDir(), "pdfs");
                        if (!cacheDir.exists()) cacheDir.mkdirs();
                        File file = fileInside(cacheDir, fileName);
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(pdfBytes);
                            out.flush();
                        }
                        String authority = activity.getApplicationContext().getPackageName() + ".fileprovider";
                        fileUri = androidx.core.content.FileProvider.getUriForFile(activity, authority, file);
                    }

                    // Results are posted only while the activity is alive. The UI runnable
                    // receives the bridge, the Uri and the file name.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        final android.net.Uri finalUri = fileUri;
                        activity.runOnUiThread(new SavedFileTask(nativeBridge, finalUri, fileName, 6));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        activity.runOnUiThread(new ActivityTask(nativeBridge, 17, e));
                    }
                }
                return;
            }
            default: {
                NativeBridge nativeBridge = bridge;
                String type = data;
                // Here data holds the type and fileName holds the target, as passed in by
                // NativeBridge.startPhotoCapture. "boleta" in either field, in any letter case,
                // selects the boleta camera. For example, type "BOLETA" with target "x" opens it
                // with target "x". Anything else opens the product camera.
                if ("boleta".equalsIgnoreCase(type) || "boleta".equalsIgnoreCase(fileName)) {
                    nativeBridge.startBoletaPhoto(fileName);
                } else {
                    nativeBridge.startProductPhoto(fileName);
                }
                return;
            }
        }
    }
}
