// Stand-in for the camera sensor: every frame and picture is the image file that the system
// property precios.camera.image names.
package camera;

import java.io.File;

final class CameraImage {
    static File file() {
        String path = System.getProperty("precios.camera.image");
        return path == null ? null : new File(path);
    }
}
