// Stand-in for an ML Kit internal close helper (plain, only what this app calls).
package com.google.mlkit.common.sdkinternal;

public class CloseHelper {
    public int closed;

    public void close() { closed++; }
}
