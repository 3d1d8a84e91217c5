/*
 * Builds a JavaScript snippet that calls a page-defined window hook with two arguments and runs it
 * in MainActivity's WebView. The snippet tests for the hook first, so a page without it ignores
 * the call.
 */
package app.bridge;

import com.eltato.precios.MainActivity;

// Avisa a la página del WebView de una foto capturada (0) o de un código escaneado (resto).
public final class WebScriptTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String firstArg;
    public final String secondArg;

    public WebScriptTask(MainActivity mainActivity, String firstArg, String secondArg, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        int i = this.kind;
        String second = this.secondArg;
        String first = this.firstArg;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                // The photo case skips a finishing or destroyed activity and a null webView.
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    break;
                } else if (mainActivity.webView != null) {
                    // firstArg and secondArg are inserted unescaped, so each must already be a
                    // JavaScript expression, e.g. a quoted string literal; the null callback
                    // discards the script's result.
                    mainActivity.webView.evaluateJavascript("if (window.onNativePhotoCaptured) { window.onNativePhotoCaptured(" + first + ", " + second + "); }", null);
                    break;
                }
                break;
            default:
                mainActivity.webView.evaluateJavascript("if (window.onNativeBarcodeScanned) { window.onNativeBarcodeScanned(" + first + ", " + second + "); }", null);
                break;
        }
    }
}
