// Stand-in for a CameraX session/id pair (plain, only what this app calls).
package camerasession;

public class SessionResolver {
    public final CameraSession session;
    public final long id;

    public SessionResolver(CameraSession s, long id) { session = s; this.id = id; }
}
