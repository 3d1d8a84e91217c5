/*
 * Completes a TaskCompletion from a Play services Status. A K value of zero or below sets the
 * result. Otherwise the task fails with ResolvableApiError when M is set, or with ApiError when it
 * is not.
 */
package app.result;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import tasks.TaskCompletion;

import apierrors.ApiError;
import apierrors.ResolvableApiError;

public abstract class StatusResultHelper {
	public static Context context;
	public static Boolean playServicesAvailable;

	public static void deliverResult(Status status, Object result, TaskCompletion callback) {

		if (status.K <= 0) {
			callback.task.setResult(result);
		} else {
			callback.fail(status.M != null ? new ResolvableApiError(status) : new ApiError(status));
		}
	}
}
