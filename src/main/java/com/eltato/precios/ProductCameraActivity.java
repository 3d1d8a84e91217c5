package com.eltato.precios;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bridge.CameraClickListener;
import app.bridge.ProductResultCallback;
import app.tasks.ActivityTask;
import app.tasks.BaseActivity;

// Product photo: a picture cropped to the guide, from the camera or the gallery, returned as
// EXTRA_PHOTO_PATH.
public final class ProductCameraActivity extends BaseActivity {
    public int lensFacing = 1;
    public TextView lensZoomButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupCamera(R.layout.activity_camera, 1, 0);
        lensZoomButton = findViewById(R.id.lensZoomButton);
        galleryLauncher = register(true, new ProductResultCallback(this));
        int[] buttons = {R.id.closeButton, R.id.torchButton, R.id.lensZoomButton, R.id.switchButton,
                R.id.galleryButton, R.id.shutterButton};
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setOnClickListener(new CameraClickListener(this, i));
        }
        futures.ValueFuture future = androidx.camera.lifecycle.CameraProvider.getInstance(this);
        future.addListener(new ActivityTask(this, 21, future), ContextCompat.getMainExecutor(this));
    }
}
