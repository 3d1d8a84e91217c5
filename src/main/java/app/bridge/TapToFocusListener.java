/*
 * Touch handler shared by three camera screens and one other object, chosen by kind: 0 is
 * BoletaCameraActivity, 1 is ProductCameraActivity, 2 is ScannerActivity, and any other value is
 * an r4.i_2 instance. The camera cases pass each event to the screen's pinch detector. On a finger
 * lift that is not part of a pinch, they turn the touch point into a metering point and submit an
 * action built from it. The first two cases also animate a focus ring at the tap. The last case
 * timestamps lifts to tell quick repeat taps from isolated ones.
 */
package app.bridge;

import android.view.View;

import com.eltato.precios.BoletaCameraActivity;
import com.eltato.precios.ProductCameraActivity;
import com.eltato.precios.ScannerActivity;

import camera.MeteringPoint;

public final class TapToFocusListener implements android.view.View.OnTouchListener {

    public final int kind;
    public final Object target;

    /**
     * target must be of the type that matches kind, otherwise the cast in onTouch throws
     * ClassCastException.
     */
    public TapToFocusListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        switch (kind) {
            case 0: {
                BoletaCameraActivity activity = (BoletaCameraActivity) target;
                // Every event reaches the detector, the lift included, so pinch gestures keep
                // working. isInProgress then stops the end of a pinch from also firing a focus.
                activity.zoomDetector.onTouchEvent(motionEvent);
                if (motionEvent.getAction() == android.view.MotionEvent.ACTION_UP && !activity.zoomDetector.isInProgress()) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    // Both the camera handle and the preview must exist. Before they do, the tap
                    // is ignored but still consumed.
                    if (activity.cameraControl != null && activity.previewView != null) {
                        try {
                            // The preview's factory maps view coordinates to a metering point; the
                            // action built from it goes to cameraControl.startFocusAndMetering, as on the other screens.
                            MeteringPoint point = activity.previewView.getMeteringPointFactory().createPoint(x, y);
                            camera.FocusMeteringAction builder = new camera.FocusMeteringAction(point);
                            builder.disableAutoCancel();
                            camera.FocusMeteringAction action = new camera.FocusMeteringAction(builder);
                            activity.cameraControl.startFocusAndMetering(action);
                            if (activity.focusRing != null) {
                                // Centers the ring on the tap: with x = 500 and a ring 80 pixels
                                // wide, its left edge lands at 460.
                                activity.focusRing.setX(x - activity.focusRing.getWidth() / 2.0f);
                                activity.focusRing.setY(y - activity.focusRing.getHeight() / 2.0f);
                                activity.focusRing.setVisibility(View.VISIBLE);
                                activity.focusRing.setScaleX(1.3f);
                                activity.focusRing.setScaleY(1.3f);
                                activity.focusRing.setAlpha(1.0f);
                                // The ring starts at 130 percent and fully opaque, then shrinks to
                                // normal size while fading out over 700 ms. The end action (kind
                                // 0) hides it afterwards.
                                activity.focusRing.animate().scaleX(1.0f).scaleY(1.0f).alpha(0f).setDuration(700)
                                        .withEndAction(new BoletaAnimationRunnable(activity, 0))
                                        .start();
                            }
                        } catch (Exception ignored) {}
                    }
                }
                // Returns true so the camera screen consumes the whole gesture.
                return true;
            }
            case 1: {
                ProductCameraActivity activity = (ProductCameraActivity) target;
                activity.zoomDetector.onTouchEvent(motionEvent);
                if (motionEvent.getAction() == android.view.MotionEvent.ACTION_UP && !activity.zoomDetector.isInProgress()) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    if (activity.cameraControl != null && activity.previewView != null) {
                        try {
                            MeteringPoint point = activity.previewView.getMeteringPointFactory().createPoint(x, y);
                            camera.FocusMeteringAction builder = new camera.FocusMeteringAction(point);
                            builder.disableAutoCancel();
                            camera.FocusMeteringAction action = new camera.FocusMeteringAction(builder);
                            activity.cameraControl.startFocusAndMetering(action);
                            if (activity.focusRing != null) {
                                activity.focusRing.setX(x - activity.focusRing.getWidth() / 2.0f);
                                activity.focusRing.setY(y - activity.focusRing.getHeight() / 2.0f);
                                activity.focusRing.setVisibility(View.VISIBLE);
                                activity.focusRing.setScaleX(1.3f);
                                activity.focusRing.setScaleY(1.3f);
                                activity.focusRing.setAlpha(1.0f);
                                activity.focusRing.animate().scaleX(1.0f).scaleY(1.0f).alpha(0f).setDuration(700)
                                        .withEndAction(new CameraViewTask(activity, 0))
                                        .start();
                            }
                        } catch (Exception ignored) {}
                    }
                }
                return true;
            }
            case 2: {
                // Same focus flow as the other camera screens, but with no focus ring to animate.
                ScannerActivity activity = (ScannerActivity) target;
                activity.zoomDetector.onTouchEvent(motionEvent);
                if (motionEvent.getAction() == android.view.MotionEvent.ACTION_UP && !activity.zoomDetector.isInProgress()) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    if (activity.cameraControl != null && activity.previewView != null) {
                        try {
                            MeteringPoint point = activity.previewView.getMeteringPointFactory().createPoint(x, y);
                            camera.FocusMeteringAction builder = new camera.FocusMeteringAction(point);
                            builder.disableAutoCancel();
                            camera.FocusMeteringAction action = new camera.FocusMeteringAction(builder);
                            activity.cameraControl.startFocusAndMetering(action);
                        } catch (Exception ignored) {}
                    }
                }
                return true;
            }
            default: {
                r4.i_2 delegate = (r4.i_2) target;
                if (motionEvent.getAction() == android.view.MotionEvent.ACTION_UP) {
                    // Time since the previous recorded lift. A negative value means the wall clock
                    // moved backwards, and that case is treated like a long gap.
                    long diff = System.currentTimeMillis() - delegate.o;
                    // Taps more than 300 ms apart reset the state before toggling
                    if (diff < 0 || diff > 300) {
                        // For example, a lift 120 ms after the last one keeps m true when t()
                        // runs, while a lift 450 ms later, or -30 ms, clears it first.
                        delegate.m = false;
                    }
                    delegate.t();
                    // m and o are updated only after t() runs, so t() sees the flag as it stood
                    // for this tap.
                    delegate.m = true;
                    delegate.o = System.currentTimeMillis();
                }
                // Returns false so the view still handles the event itself.
                return false;
            }
        }
    }
}
