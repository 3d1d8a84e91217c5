package androidx.fragment.app;

import app.bridge.BackPressCallback;

import com.eltato.precios.MainActivity;

/*
 * The main screen's back-press owner: while enabled, a back press first asks the page, and
 * BackPressCallback then goes back in the WebView's history or leaves the screen.
 */
public final class z_2 {
    public final Object e;
    public boolean enabled = true;

    public z_2(MainActivity activity) {
        this.e = activity;
    }

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public void handleOnBackPressed() {
        ((MainActivity) e).webView.evaluateJavascript(
                "(function(){return !!(window.onNativeBack && window.onNativeBack() === true);})()",
                new BackPressCallback(this));
    }
}
