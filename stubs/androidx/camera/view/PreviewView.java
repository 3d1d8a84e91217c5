// Stand-in for CameraX's preview view: a plain frame that takes surface requests and maps touch
// points to metering points.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import preview.SurfaceImplementation;

import camera.MeteringPoint;

public class PreviewView extends FrameLayout {
    public final SurfaceImplementation surfaceProvider = new SurfaceImplementation();

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceImplementation getSurfaceProvider() {
        return surfaceProvider;
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory();
    }

    public final class MeteringPointFactory {
        public MeteringPoint createPoint(float x, float y) {
            return new MeteringPoint(x / Math.max(1, getWidth()), y / Math.max(1, getHeight()));
        }
    }
}
