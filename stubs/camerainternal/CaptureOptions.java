// Stand-in for CameraX's image capture option keys.
package camerainternal;

public final class CaptureOptions {
    public static final String MODE = "captureMode";
}
