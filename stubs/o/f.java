// Stand-in for an obfuscated owner task (plain, only what this app calls).
package o;

public class f implements Runnable {
    public final m_2 owner;
    public final int kind;
    public int runs;

    public f(m_2 owner, int kind) { this.owner = owner; this.kind = kind; }

    public void run() { runs++; }
}
