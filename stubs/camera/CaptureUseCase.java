// Stand-in for CameraX's image capture: takes the picture by copying the stand-in camera's image
// file to the output file, on the given executor.
package camera;

import camerainternal.OptionsSnapshot;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

public final class CaptureUseCase {
    public interface Callback {
        void onImageSaved(FileOutputOptions output);

        void onError(CaptureError error);
    }

    public final OptionsSnapshot options;

    public CaptureUseCase(OptionsSnapshot options) {
        this.options = options;
    }

    public void takePicture(final FileOutputOptions output, Executor executor, final Callback callback) {
        executor.execute(() -> {
            File image = CameraImage.file();
            try {
                if (image == null || !image.isFile()) throw new java.io.FileNotFoundException("Cámara sin imagen");
                Files.copy(image.toPath(), output.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                callback.onError(new CaptureError(e.getMessage(), e));
                return;
            }
            callback.onImageSaved(output);
        });
    }
}
