// Stand-in for CameraX's camera provider: binds use cases of a screen to the stand-in camera.
package androidx.camera.lifecycle;

import android.app.Activity;
import android.content.Context;

import camera.BoundCamera;
import camera.CameraChooser;

import futures.ValueFuture;

public final class CameraProvider {
    private static final CameraProvider INSTANCE = new CameraProvider();

    public static ValueFuture getInstance(Context context) {
        return new ValueFuture(INSTANCE);
    }

    /** Unbinds all use cases. */
    public void unbindAll() {
        camera.Binding.unbindAll();
    }

    public BoundCamera bindToLifecycle(Activity owner, CameraChooser chooser, Object... useCases) {
        return camera.Binding.bind(owner, useCases);
    }
}
