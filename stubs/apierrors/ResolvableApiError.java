// Stand-in for a Play services resolvable API exception (plain, only what this app calls).
package apierrors;

import com.google.android.gms.common.api.Status;

public class ResolvableApiError extends ApiError {
    public ResolvableApiError(Status s) { super(s); }
}
