/*
 * Starts one of three capture screens from MainActivity on behalf of NativeBridge and passes the
 * requested target as the EXTRA_TARGET extra. kind 0 opens ProductCameraActivity, 1 opens
 * BoletaCameraActivity, and any other value opens ScannerActivity. Each screen goes through a
 * different activity launcher, so its result comes back through the callback that launcher
 * registered.
 */
package app.bridge;

import android.content.Intent;

import com.eltato.precios.BoletaCameraActivity;
import com.eltato.precios.MainActivity;
import com.eltato.precios.ProductCameraActivity;
import com.eltato.precios.ScannerActivity;

public final class CaptureLaunchRunnable implements Runnable {

    public final int kind;
    public final NativeBridge bridge;
    public final String target;

    public CaptureLaunchRunnable(NativeBridge bridge, String target, int kind) {
        this.kind = kind;
        this.bridge = bridge;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity activity = bridge.activity;
                String extraTarget = target;
                // A null or empty target falls back to a fixed default for each screen, so the
                // launched activity always gets a non-empty extra.
                if (extraTarget == null || extraTarget.isEmpty()) extraTarget = "producto";
                Intent intent = new Intent(activity, ProductCameraActivity.class);
                intent.putExtra("EXTRA_TARGET", extraTarget);
                activity.productPhotoLauncher.launch(intent);
                return;
            }
            case 1: {
                MainActivity activity = bridge.activity;
                String extraTarget = target;
                if (extraTarget == null || extraTarget.isEmpty()) extraTarget = "boleta";
                Intent intent = new Intent(activity, BoletaCameraActivity.class);
                intent.putExtra("EXTRA_TARGET", extraTarget);
                activity.boletaPhotoLauncher.launch(intent);
                return;
            }
            default: {
                MainActivity activity = bridge.activity;
                String extraTarget = target;
                if (extraTarget == null || extraTarget.isEmpty()) extraTarget = "consulta";
                Intent intent = new Intent(activity, ScannerActivity.class);
                intent.putExtra("EXTRA_TARGET", extraTarget);
                activity.scannerLauncher.launch(intent);
                return;
            }
        }
    }
}
