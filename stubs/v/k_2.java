// Stand-in for an obfuscated camera-control exception (plain, only what this app calls).
package v;

public class k_2 extends Exception {
    public k_2(String message) { super(message); }
}
