/*
 * Base of the app's screens: vibration, activity-result launchers that route each result to the
 * callback registered with it, and the views, handles and flags shared by the camera screens.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityOptionsCompat;

import app.bridge.TapToFocusListener;
import app.bridge.ZoomUiTask;

import com.eltato.precios.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseActivity extends Activity {
    private final List<ActivityResultCallback> resultCallbacks = new ArrayList<>();
    private final List<Boolean> contentRequests = new ArrayList<>();

    public PreviewView previewView;
    public View guideView;
    public View focusRing;
    public TextView torchButton;
    public View shutterButton;
    public camera.BoundCamera camera;
    public androidx.camera.lifecycle.CameraProvider cameraProvider;
    public camera.CaptureUseCase imageCapture;
    public camera.CameraControlHandle cameraControl;
    public camera.CameraInfoHolder cameraInfo;
    public ExecutorService cameraExecutor;
    public ActivityResultLauncher<String> galleryLauncher;
    public ScaleGestureDetector zoomDetector;
    public float zoomRatio = 1.0f;
    public boolean isTorchOn;
    public boolean isCapturing;
    public String resultTarget;

    public void vibrate(long ms) {
        Vibrator vibrator = getSystemService(Vibrator.class);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationHelper.oneShot(ms));
        }
    }

    /**
     * Registers a launcher whose result goes to callback: an ActivityResult with the result code and data, or,
     * for a content request (input is a MIME type), the chosen Uri or null.
     */
    protected final <I> ActivityResultLauncher<I> register(boolean contentRequest, ActivityResultCallback callback) {
        final int requestCode = resultCallbacks.size() + 100;
        resultCallbacks.add(callback);
        contentRequests.add(contentRequest);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, ActivityOptionsCompat options) {
                Intent intent = input instanceof Intent ? (Intent) input
                        : new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) input);
                startActivityForResult(intent, requestCode, options == null ? null : options.toBundle());
            }

            @Override
            public void unregister() {
                resultCallbacks.set(requestCode - 100, null);
            }

            @Override
            public ActivityResultContract<I, ?> getContract() {
                return null;
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode - 100;
        if (index < 0 || index >= resultCallbacks.size() || resultCallbacks.get(index) == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (contentRequests.get(index)) {
            resultCallbacks.get(index).onActivityResult(resultCode == RESULT_OK && data != null ? data.getData() : null);
        } else {
            resultCallbacks.get(index).onActivityResult(new ActivityResult(resultCode, data));
        }
    }

    /** Sets up a camera screen: its views, target, executor, pinch zoom and tap to focus. */
    protected final void setupCamera(int layout, int focusKind, final int zoomLabelKind) {
        setContentView(layout);
        previewView = findViewById(R.id.previewView);
        guideView = findViewById(R.id.guideView);
        focusRing = findViewById(R.id.focusRing);
        torchButton = findViewById(R.id.torchButton);
        shutterButton = findViewById(R.id.shutterButton);
        resultTarget = getIntent().getStringExtra("EXTRA_TARGET");
        cameraExecutor = Executors.newSingleThreadExecutor();
        zoomDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (cameraControl == null || cameraInfo == null) return false;
                float max = ((camera.ZoomState) cameraInfo.zoomState().getValue()).getMaxZoomRatio();
                zoomRatio = Math.max(1.0f, Math.min(max, zoomRatio * detector.getScaleFactor()));
                cameraControl.setZoomRatio(zoomRatio);
                if (zoomLabelKind >= 0) runOnUiThread(new ZoomUiTask(BaseActivity.this, zoomRatio, zoomLabelKind));
                return true;
            }
        });
        previewView.setOnTouchListener(new TapToFocusListener(focusKind, this));
    }

    @Override
    protected void onDestroy() {
        if (cameraExecutor != null) cameraExecutor.shutdown();
        super.onDestroy();
    }
}
