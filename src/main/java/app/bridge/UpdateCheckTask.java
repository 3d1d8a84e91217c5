/*
 * Runs one of several update-related jobs chosen by an action code. Action 0 sweeps old files from
 * the app cache. Action 1 fetches version.json over HTTP, parses it and posts an UpdateTask to the
 * UI thread; on a bad HTTP status it posts another UpdateCheckTask with action 2, and on any
 * exception one with action 3, each of which shows a toast. Action 1 does blocking network I/O, so
 * it must run off the main thread, while the toast actions touch the UI and are posted through
 * runOnUiThread.
 */
package app.bridge;

import android.widget.Toast;

import com.eltato.precios.MainActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

// 0: limpia la caché; 1: consulta version.json; 2 y resto: avisos de error de la consulta.
public final class UpdateCheckTask implements Runnable {
    public final int action;
    public final MainActivity activity;

    public UpdateCheckTask(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Borra temporales con más de 12 h y descargas a medias con más de 2 h
                try {
                    long now = System.currentTimeMillis();
                    // 12 hours in milliseconds: 12 × 3,600,000 = 43,200,000, which fits in an int
                    // before widening to long.
                    long maxAge = 12 * 3600000;
                    File cacheDir = this.activity.getCacheDir();
                    // Only direct children of these folders are examined; an old subfolder that
                    // still has contents is not removed by delete().
                    for (File file : new File[]{new File(cacheDir, "captures"), new File(cacheDir, "photos"), new File(cacheDir, "pdfs")}) {
                        if (file.exists() && file.isDirectory()) {
                            File[] children = file.listFiles();
                            if (children != null) {
                                for (File file2 : children) {
                                    // Age is measured from lastModified; e.g. a photo last changed
                                    // 13 hours ago is deleted, and one from 11 hours ago is kept.
                                    if (now - file2.lastModified() > maxAge) {
                                        file2.delete();
                                    }
                                }
                            }
                        }
                    }
                    File file3 = new File(cacheDir, "updates");
                    if (file3.exists() && file3.isDirectory()) {
                        File[] updates = file3.listFiles();
                        if (updates != null) {
                            for (File file4 : updates) {
                                String name = file4.getName();
                                long age = now - file4.lastModified();
                                // Interrupted downloads named downloading_v*.apk are deleted after
                                // 2 hours (7,200,000 ms); e.g. one that is 3 hours old is deleted.
                                if (name.startsWith("downloading_v") && name.endsWith(".apk") && age > 2 * 3600000) {
                                    file4.delete();
                                } else if (!name.startsWith("ShopApp_v") && !name.equals("ShopApp_update.apk") || !name.endsWith(".apk") || age <= maxAge) {
                                    if (age > maxAge) {
                                        file4.delete();
                                    }
                                } else {
                                    file4.delete();
                                }
                            }
                        }
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 2:
                Toast.makeText(this.activity, "⚠️ No se pudo consultar version.json", Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(this.activity, "⚠️ Sin conexión para buscar actualizaciones", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                MainActivity mainActivity = this.activity;
                HttpURLConnection httpURLConnection = null;
                try {
                    // The URL comes from the precios.update.url system property, or the default
                    // when it is unset; the ?t= millisecond suffix makes each request URL unique,
                    // so a cached copy is not served.
                    httpURLConnection = (HttpURLConnection) new URL(System.getProperty("precios.update.url", "https://shop-app.example/version.json") + "?t=" + System.currentTimeMillis()).openConnection();
                    // 5 seconds to connect and 5 seconds per read; a timeout throws and ends in
                    // the action 3 toast.
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setRequestMethod("GET");
                    // Any status other than 200 leads to the action 2 toast, and the body is not
                    // read.
                    if (httpURLConnection.getResponseCode() == 200) {
                        // The whole body is read into memory in 1 KB chunks before parsing.
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                        try (InputStream bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream())) {
                            byte[] chunk = new byte[1024];
                            while (true) {
                                int read = bufferedInputStream.read(chunk);
                                if (read == -1) {
                                    break;
                                } else {
                                    byteArrayOutputStream.write(chunk, 0, read);
                                }
                            }
                        }
                        JSONObject jSONObject = new JSONObject(new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8));
                        // Missing fields fall back to defaults: versionCode 0, a default apkUrl,
                        // and the name "1.6.0".
                        int versionCode = jSONObject.optInt("versionCode", 0);
                        String apkUrl = jSONObject.optString("apkUrl", "https://shop-app.example/ShopApp.apk");
                        String versionName = jSONObject.optString("versionName", "1.6.0");
                        // Nothing is posted once the activity is finishing or destroyed.
                        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                            // A versionCode of 13 or less, or an empty apkUrl, selects UpdateTask
                            // kind 1, and anything above 13 with a URL selects kind 0; e.g.
                            // versionCode 14 gives kind 0, while a missing one reads as 0 and
                            // gives kind 1.
                            if (versionCode <= 13 || apkUrl.isEmpty()) {
                                mainActivity.runOnUiThread(new UpdateTask(mainActivity, versionName, versionCode, apkUrl, 1));
                            } else {
                                mainActivity.runOnUiThread(new UpdateTask(mainActivity, versionName, versionCode, apkUrl, 0));
                            }
                        }
                    } else if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        mainActivity.runOnUiThread(new UpdateCheckTask(mainActivity, 2));
                    }
                } catch (Exception unused2) {
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        mainActivity.runOnUiThread(new UpdateCheckTask(mainActivity, 3));
                    }
                } finally {
                    // disconnect runs on every path, success or failure, releasing the connection.
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.disconnect();
                        } catch (Exception unused3) {
                        }
                    }
                }
                return;
        }
    }
}
