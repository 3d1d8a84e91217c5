// Stand-in for CameraX's image analysis options.
package camerainternal;

public final class AnalysisOptions extends OptionsSnapshot {
    public static final String STRATEGY = "backpressureStrategy";

    public AnalysisOptions(OptionsSnapshot options) {
        super(options.values);
    }
}
