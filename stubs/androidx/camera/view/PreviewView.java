// Stand-in for CameraX's preview view: a plain frame that takes surface requests and maps touch
// points to metering points.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import preview.SurfaceImplementation;

import v.u0_2;

public class PreviewView extends FrameLayout {
    public final SurfaceImplementation U = new SurfaceImplementation();

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceImplementation getSurfaceProvider() {
        return U;
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory();
    }

    public final class MeteringPointFactory {
        public u0_2 a(float x, float y) {
            return new u0_2(x / Math.max(1, getWidth()), y / Math.max(1, getHeight()));
        }
    }
}
