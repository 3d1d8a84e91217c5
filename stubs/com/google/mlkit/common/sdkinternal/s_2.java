// Stand-in for an ML Kit internal close helper (plain, only what this app calls).
package com.google.mlkit.common.sdkinternal;

public class s_2 {
    public int closed;

    public void a() { closed++; }
}
