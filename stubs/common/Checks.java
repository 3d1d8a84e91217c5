// Stand-in for a CameraX argument-check helper (plain, only what this app calls).
package common;

public class Checks {
    public static void checkArgument(String message, boolean ok) {
        if (!ok) throw new IllegalArgumentException(message);
    }
}
