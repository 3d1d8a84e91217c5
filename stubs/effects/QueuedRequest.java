// Stand-in for a CameraX effects queued request (plain, only what this app calls).
package effects;

public class QueuedRequest {}
