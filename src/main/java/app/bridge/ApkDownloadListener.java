package app.bridge;

import android.webkit.DownloadListener;

import com.eltato.precios.MainActivity;

import app.tasks.ActivityTask;

// Intercepta las descargas del WebView y, cuando la URL termina en .apk o el MIME type es
// application/vnd.android.package-archive, pasa la URL a la actividad en el hilo de UI.
public final class ApkDownloadListener implements DownloadListener {
    public final MainActivity activity;

    public ApkDownloadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        if (url != null) {
            if (url.endsWith(".apk") || "application/vnd.android.package-archive".equalsIgnoreCase(mimeType)) {
                MainActivity mainActivity = this.activity;
                mainActivity.runOnUiThread(new ActivityTask(mainActivity, 14, url));
            }
        }
    }
}
