/*
 * End-of-animation actions for BoletaCameraActivity: kind 0 hides the focus ring after its fade,
 * and any other kind returns the shutter button to full size after its press shrink.
 */
package app.bridge;

import android.view.View;

import com.eltato.precios.BoletaCameraActivity;

public final class BoletaAnimationRunnable implements Runnable {

    public final int kind;
    public final BoletaCameraActivity activity;

    public BoletaAnimationRunnable(BoletaCameraActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // View.GONE, so the ring also stops taking layout space.
                activity.focusRing.setVisibility(View.GONE);
                return;
            default:
                activity.shutterButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                return;
        }
    }
}
