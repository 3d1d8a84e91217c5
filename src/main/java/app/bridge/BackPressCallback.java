/*
 * Receives a JavaScript result string after a back press. Unless the page answered "true", the
 * WebView goes back in its history. With no history, the owner is switched off around
 * activity.onBackPressed() and switched back on.
 */
package app.bridge;

import android.webkit.ValueCallback;

import com.eltato.precios.MainActivity;

public final class BackPressCallback implements ValueCallback<String> {

    public final BackPressHandler owner;

    public BackPressCallback(final BackPressHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(final String toHandle) {
        final MainActivity activity = this.owner.activity;

        // Any value other than exactly "true", including null, counts as not handled by the page.
        if( ! "true".equals(toHandle)) {

            if(activity.webView.canGoBack()) {

                activity.webView.goBack();

            } else {

                owner.setEnabled( false);

                activity.onBackPressed();

                owner.setEnabled( true);
            }

        }
    }
}
