package com.eltato.precios;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.bridge.BoletaClickListener;
import app.bridge.BoletaResultCallback;
import app.tasks.ActivityTask;
import app.tasks.BaseActivity;

// Receipt (boleta) photo: a picture cropped to the guide, from the camera or the gallery,
// returned as EXTRA_PHOTO_PATH.
public final class BoletaCameraActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupCamera(R.layout.activity_camera, 0, -1);
        findViewById(R.id.lensZoomButton).setVisibility(View.GONE);
        findViewById(R.id.switchButton).setVisibility(View.GONE);
        galleryLauncher = register(true, new BoletaResultCallback(this));
        int[] buttons = {R.id.closeButton, R.id.torchButton, R.id.galleryButton, R.id.shutterButton};
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setOnClickListener(new BoletaClickListener(this, i));
        }
        futures.ValueFuture future = androidx.camera.lifecycle.CameraProvider.getInstance(this);
        future.addListener(new ActivityTask(this, 9, future), ContextCompat.getMainExecutor(this));
    }
}
