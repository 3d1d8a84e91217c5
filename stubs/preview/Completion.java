// Stand-in for a PreviewView completion signal (plain, only what this app calls).
package preview;

public class Completion {
    public boolean signaled;

    public void signal() { signaled = true; }
}
