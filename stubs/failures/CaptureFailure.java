// Stand-in for a CameraX capture failure (plain, only what this app calls).
package failures;

public class CaptureFailure {}
