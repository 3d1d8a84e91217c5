/*
 * Scanner analyzer (kind 25): hands each camera frame of ScannerActivity (owner) to the barcode
 * scanner, whose results go to ScannerResultHandler.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.util.Log;

import camera.ScanSession;

import barcode.BarcodeResult;

import barcode.ScanError;

public final class ScannerHost implements ScanSession.Analyzer {
    public final int kind;
    public final Object owner;

    public ScannerHost(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void analyze(Bitmap frame) {
        ScannerResultHandler handler = new ScannerResultHandler(this);
        BarcodeResult.scan(frame, handler, handler);
    }

    public void onFailure(ScanError error) {
        Log.w("ScannerHost", "Error al analizar el código", error);
    }
}
