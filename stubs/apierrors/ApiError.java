// Stand-in for a Play services API exception (plain, only what this app calls).
package apierrors;

import com.google.android.gms.common.api.Status;

public class ApiError extends Exception {
    public final Status status;

    public ApiError(Status s) { super(String.valueOf(s.K)); status = s; }
}
