// Stand-in for CameraX's output option keys and their rule.
package camerainternal;

public final class OutputOptions {
    public static final String RESOLUTION = "resolution";
    public static final String ROTATION = "rotation";
    public static final String ASPECT_RATIO = "aspectRatio";

    /** A use case takes a target resolution or a target aspect ratio, not both. */
    public static void validate(OptionsSnapshot options) {
        if (options.get(RESOLUTION) != null && options.get(ASPECT_RATIO) != null) {
            throw new IllegalArgumentException("Cannot use both target resolution and target aspect ratio");
        }
    }
}
