/*
 * Completes a TaskCompletionSource from a Play services Status. A status code of zero or below
 * sets the result. Otherwise the task fails with ResolvableApiException when the status has a
 * resolution, or with ApiException when it has not.
 */
package app.result;

import android.content.Context;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

public abstract class StatusResultHelper {
	public static Context context;
	public static Boolean playServicesAvailable;

	public static void deliverResult(Status status, Object result, TaskCompletionSource callback) {

		if (status.getStatusCode() <= 0) {
			callback.setResult(result);
		} else {
			callback.setException(status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status));
		}
	}
}
