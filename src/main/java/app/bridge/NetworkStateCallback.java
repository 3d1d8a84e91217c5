/*
 * Listens for network availability changes and forwards each one to the UI thread as a
 * CacheModeRunnable, with 1 for available and 0 for lost. WebView settings must be changed on the
 * UI thread.
 */
package app.bridge;

import android.net.ConnectivityManager;
import android.net.Network;

import com.eltato.precios.MainActivity;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final MainActivity activity;

    public NetworkStateCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAvailable(final Network network) {
        activity.runOnUiThread(new CacheModeRunnable(this, 1));
    }

    @Override
    public final void onLost(final Network network) {
        activity.runOnUiThread(new CacheModeRunnable(this, 0));
    }
}
