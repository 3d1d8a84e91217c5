// Stand-in for CameraX's capture output options: the file the picture goes to.
package camera;

import java.io.File;

public final class FileOutputOptions {
    public final File file;

    public FileOutputOptions(File file) {
        this.file = file;
    }
}
