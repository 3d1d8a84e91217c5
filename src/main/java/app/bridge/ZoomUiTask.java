/*
 * Shows the current zoom ratio on a camera screen: kind 0 writes to ProductCameraActivity's
 * lensZoomButton, and any other kind writes to ScannerActivity's zoomLabel. Each is skipped when
 * its view is null.
 */
package app.bridge;

import com.eltato.precios.ProductCameraActivity;
import com.eltato.precios.ScannerActivity;

import app.tasks.BaseActivity;

import java.util.Locale;

public final class ZoomUiTask implements Runnable {

    public final int kind;
    public final BaseActivity target;
    public final float zoom;

    public ZoomUiTask(BaseActivity target, float zoom, int kind) {
        this.kind = kind;
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ProductCameraActivity activity = (ProductCameraActivity) target;
                float zoomRatio = zoom;
                if (activity.lensZoomButton != null) {
                    // Locale.US keeps a dot as the decimal separator on every device. With one
                    // decimal place, a ratio of 2.0 shows as "2.0x" after the fixed prefix.
                    activity.lensZoomButton.setText(String.format(Locale.US, "\uD83D\uDD0D %.1fx", zoomRatio));
                }
                return;
            }
            default: {
                ScannerActivity activity = (ScannerActivity) target;
                float zoomRatio = zoom;
                if (activity.zoomLabel != null) {
                    activity.zoomLabel.setText(String.format(Locale.US, "\uD83D\uDD0D %.1fx", zoomRatio));
                }
            }
        }
    }
}
