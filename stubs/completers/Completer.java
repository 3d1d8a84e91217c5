// Stand-in for a concurrent-futures completer (plain, only what this app calls).
package completers;

public class Completer {
    public boolean done;
    public Object value;
    public Throwable error;

    public void set(Object v) { value = v; done = true; }

    public void setException(Throwable t) { error = t; done = true; }
}
