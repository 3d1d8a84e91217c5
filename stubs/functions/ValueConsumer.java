// Stand-in for a one-argument consumer interface (plain, only what this app calls).
package functions;

public interface ValueConsumer {
    void accept(Object value);
}
