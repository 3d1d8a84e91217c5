// Stand-in for an obfuscated camera-control owner (plain, only what this app calls).
package o;

import java.util.concurrent.Executor;

public class m_2 {
    public Executor L = Runnable::run;
}
