// Stand-in for an obfuscated camera-control state holder (plain, only what this app calls).
package q0;

public class e {
    public boolean a, b;
    public Object c, g;
}
