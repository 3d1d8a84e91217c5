package app.bridge;

import com.eltato.precios.MainActivity;

import java.net.HttpURLConnection;

// 13: closes a cancelled update download's connection; 14: runs a manual update check for the page.
public final class UpdateActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UpdateActionRunnable(int kind, Object target) {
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
