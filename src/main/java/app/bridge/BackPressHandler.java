package app.bridge;

import com.eltato.precios.MainActivity;

/*
 * The main screen's back-press owner: while enabled, a back press first asks the page, and
 * BackPressCallback then goes back in the WebView's history or leaves the screen.
 */
public final class BackPressHandler {
    public final MainActivity activity;
    public boolean enabled = true;

    public BackPressHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void handleOnBackPressed() {
        activity.webView.evaluateJavascript(
                "(function(){return !!(window.onNativeBack && window.onNativeBack() === true);})()",
                new BackPressCallback(this));
    }
}
