package app.bridge;

import android.view.View;

import com.eltato.precios.ProductCameraActivity;

// Oculta el anillo de foco (0) o devuelve el botón de disparo a su tamaño normal (resto).
public final class CameraViewTask implements Runnable {
    public final int action;
    public final ProductCameraActivity activity;

    public CameraViewTask(ProductCameraActivity productCameraActivity, int action) {
        this.action = action;
        this.activity = productCameraActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.focusRing.setVisibility(View.GONE);
                break;
            default:
                this.activity.shutterButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                break;
        }
    }
}
