package com.eltato.precios;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bridge.ScannerClickListener;
import app.tasks.ActivityTask;
import app.tasks.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

// Barcode scanner: analyses camera frames until a code is read, then returns it as EXTRA_BARCODE.
public final class ScannerActivity extends BaseActivity {
    public TextView zoomLabel;
    public camera.ScanSession scanSession;
    public ExecutorService analysisExecutor;
    public final AtomicBoolean scanHandled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupCamera(R.layout.activity_scanner, 2, 1);
        zoomLabel = findViewById(R.id.zoomLabel);
        analysisExecutor = Executors.newSingleThreadExecutor();
        findViewById(R.id.closeButton).setOnClickListener(new ScannerClickListener(this, 0));
        torchButton.setOnClickListener(new ScannerClickListener(this, 1));
        zoomLabel.setOnClickListener(new ScannerClickListener(this, 2));
        futures.ValueFuture future = androidx.camera.lifecycle.CameraProvider.getInstance(this);
        future.addListener(new ActivityTask(this, 25, future), ContextCompat.getMainExecutor(this));
    }

    @Override
    protected void onDestroy() {
        if (scanSession != null) scanSession.clearAnalyzer();
        analysisExecutor.shutdown();
        super.onDestroy();
    }
}
