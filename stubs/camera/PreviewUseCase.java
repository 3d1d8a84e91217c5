// Stand-in for CameraX's preview use case: on binding it hands a surface request to its provider.
package camera;

import camerainternal.OptionsSnapshot;

import preview.SurfaceImplementation;

public final class PreviewUseCase {
    public final OptionsSnapshot options;
    SurfaceImplementation provider;

    public PreviewUseCase(OptionsSnapshot options) {
        this.options = options;
    }

    public void setSurfaceProvider(SurfaceImplementation provider) {
        this.provider = provider;
    }
}
