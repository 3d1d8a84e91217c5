/*
 * Keeps MainActivity's progress bar and pull-to-refresh in step with WebView page loads. A load
 * start shows the bar, while a finished load or a main-frame error hides it and ends any refresh.
 * URLs containing "analisis" or "imprimir" turn pull-to-refresh off, and nothing here turns it
 * back on. A crashed renderer is answered with a reload.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltato.precios.MainActivity;

public final class PriceWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public PriceWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        MainActivity activity = this.activity;
        activity.progressBar.setVisibility(View.VISIBLE);
        if (str != null) {
            // The gesture is disabled at load start as well as at finish, so it is already off
            // while such a page loads.
            if (str.contains("analisis") || str.contains("imprimir")) {
                activity.swipeRefresh.setEnabled(false);
            }
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        MainActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        activity.swipeRefresh.setRefreshing(false);
        if (str != null) {
            if (str.contains("analisis") || str.contains("imprimir")) {
                activity.swipeRefresh.setEnabled(false);
            }
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // From API 26, returning true tells the WebView the app handled the renderer loss, which
        // keeps the process alive; older versions defer to the superclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MainActivity activity = this.activity;
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
            if (activity.swipeRefresh != null) {
                activity.swipeRefresh.setRefreshing(false);
            }
            // A reload is tried only while the activity is alive. If reload throws, a fixed start
            // address is loaded instead, and a failure there is swallowed.
            if (!activity.isFinishing() && !activity.isDestroyed() && webView != null) {
                try {
                    webView.reload();
                } catch (Exception retry) {
                    try {
                        webView.loadUrl("https://super-ahorro.example");
                    } catch (Exception sub) {
                    }
                }
            }
            return true;
        }
        return super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Subresource errors are ignored, so one failed image does not hide the progress bar of a
        // page that is still loading.
        if (webResourceRequest.isForMainFrame()) {
            MainActivity activity = this.activity;
            activity.progressBar.setVisibility(View.GONE);
            activity.swipeRefresh.setRefreshing(false);
        }
    }
}
