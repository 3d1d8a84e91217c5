// Stand-in for Play services Status (plain, only what this app calls).
package com.google.android.gms.common.api;

import android.app.PendingIntent;

public class Status {
    public int K;
    public PendingIntent M;

    public Status(int code, PendingIntent resolution) { K = code; M = resolution; }
}
