// Stand-in for an obfuscated controller class (plain, only what this app calls).
package o;

public class w_2 {
    public boolean g0;
    public int j0;
    public Boolean hArg;

    public void H(boolean b) { hArg = b; }
}
