// Stand-in for AndroidX's activity result: the result code K and the returned data L.
package androidx.activity.result;

import android.content.Intent;

public final class b_2 {
    public final int K;
    public final Intent L;

    public b_2(int resultCode, Intent data) {
        this.K = resultCode;
        this.L = data;
    }
}
