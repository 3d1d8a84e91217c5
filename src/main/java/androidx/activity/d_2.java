package androidx.activity;

import app.bridge.NativeBridge;
import app.bridge.UpdateCheckTask;

import com.eltato.precios.MainActivity;

import java.net.HttpURLConnection;

// 13: closes a cancelled update download's connection; 14: runs a manual update check for the page.
public final class d_2 implements Runnable {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 13) {
            ((HttpURLConnection) target).disconnect();
            return;
        }
        MainActivity activity = ((NativeBridge) target).activity;
        if (!activity.downloadExecutor.isShutdown()) {
            activity.downloadExecutor.execute(new UpdateCheckTask(activity, 1));
        }
    }
}
