/*
 * Switches the activity WebView's cache mode on the UI thread: mode 0 forces cache-only loading,
 * and any other value restores default loading. Both branches skip the change if the activity is
 * finishing, is destroyed or has no WebView. The runnable is posted from network callbacks and may
 * run after teardown.
 */
package app.bridge;

import android.webkit.WebSettings;

public final class CacheModeRunnable implements Runnable {

    public final int mode;

    public final NetworkStateCallback owner;

    public CacheModeRunnable(final NetworkStateCallback owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {

        // NetworkStateCallback passes 1 when a network becomes available and 0 when one is lost.
        switch(this.mode) {

            case  0: { // Network lost

                if (!owner.activity.isFinishing() && !owner.activity.isDestroyed()) { // Check if activity is alive

                    if (owner.activity.webView != null) {
                        owner.activity.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                    }
                }
                break;
            }

            default: { // Network available
                if(!owner.activity.isFinishing() && !owner.activity.isDestroyed()) { // Check if activity is alive

                    if(owner.activity.webView != null) {
                        owner.activity.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    }
                }
            }
        }
    }

}
