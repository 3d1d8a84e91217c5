// Stand-in for CameraX's use-case builders: kind 6 preview, 5 image capture, 4 analysis.
package builders;

import camera.CaptureUseCase;
import camera.PreviewUseCase;
import camerainternal.MutableOptions;
import camerainternal.OptionsSnapshot;
import camerainternal.OutputOptions;

/**
 * Both build methods ignore kind, while CameraX has a separate builder class per use case.
 */
public final class UseCaseBuilder {
    public final int kind;
    public final MutableOptions options = new MutableOptions();

    public UseCaseBuilder(int kind) {
        this.kind = kind;
    }

    public PreviewUseCase buildPreview() {
        OptionsSnapshot snapshot = OptionsSnapshot.copyOf(options);
        OutputOptions.validate(snapshot);
        return new PreviewUseCase(snapshot);
    }

    public CaptureUseCase buildCapture() {
        OptionsSnapshot snapshot = OptionsSnapshot.copyOf(options);
        OutputOptions.validate(snapshot);
        return new CaptureUseCase(snapshot);
    }
}
