// Stand-in for CameraX's camera provider: binds use cases of a screen to the stand-in camera.
package androidx.camera.lifecycle;

import android.app.Activity;
import android.content.Context;

import camera.BoundCamera;
import camera.CameraChooser;

import futures.ValueFuture;

public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static ValueFuture b(Context context) {
        return new ValueFuture(INSTANCE);
    }

    /** Unbinds all use cases. */
    public void d() {
        camera.Binding.unbindAll();
    }

    public BoundCamera a(Activity owner, CameraChooser chooser, Object... useCases) {
        return camera.Binding.bind(owner, useCases);
    }
}
