// Stand-in for a CameraX capture session (plain, only what this app calls).
package camerasession;

import preview.CallbackRegistry;

public class CameraSession {
    public long id;
    public CallbackRegistry callbackRegistry = new CallbackRegistry();

    public long sessionId() { return id; }
}
