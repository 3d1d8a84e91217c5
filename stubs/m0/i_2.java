// Stand-in for an obfuscated pending-result completer (plain, only what this app calls).
package m0;

public class i_2 {
    public Throwable failure;

    public void b(Throwable t) { failure = t; }
}
