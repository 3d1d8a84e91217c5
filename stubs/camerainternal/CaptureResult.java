// Stand-in for a CameraX capture result (plain, only what this app calls).
package camerainternal;

public class CaptureResult {}
