// Stand-in for an obfuscated tap-state delegate (plain, only what this app calls).
package r4;

public class i_2 {
    public boolean m, s;
    public long o;

    public void t() { s = !s; }
}
