/*
 * Receives the list of barcode results from a scan, picks the first one with non-blank raw text,
 * and hands it to ScannerActivity at most once, guarded by the activity's scanHandled flag.
 * Failures are passed straight on to the host.
 */
package app.bridge;

import com.eltato.precios.ScannerActivity;

import java.util.Iterator;
import java.util.List;

import app.tasks.ActivityTask;
import barcode.BarcodeResult;
import barcode.ScanResultListener;
import barcode.ScanError;
import barcode.ScanResultCallback;
import camera.ScanSession;

// Toma el primer código leído no vacío y lo entrega una sola vez a la actividad.
public final class ScannerResultHandler implements ScanResultListener, ScanResultCallback {
    public final ScannerHost host;

    public ScannerResultHandler(ScannerHost scannerHost) {
        this.host = scannerHost;
    }

    @Override
    public void onSuccess(Object obj) {
        ScannerHost scannerHost = this.host;
        List list = (List) obj;
        // The host's owner must be a ScannerActivity, or this cast throws.
        ScannerActivity scannerActivity = (ScannerActivity) scannerHost.owner;
        if (list == null || list.isEmpty()) {
            return;
        }
        String scannedValue = null;
        // Stops at the first result whose raw value is non-blank after trimming; null or blank
        // values are skipped.
        Iterator it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                String rawValue = ((BarcodeResult) it.next()).barcode.getRawValue();
                if (rawValue != null && !rawValue.trim().isEmpty()) {
                    scannedValue = rawValue.trim();
                    break;
                }
            } else {
                break;
            }
        }
        // compareAndSet lets only the first accepted read through, even if results arrive on
        // several threads; every later one returns here.
        if (scannedValue == null || !scannerActivity.scanHandled.compareAndSet(false, true)) {
            return;
        }
        ScanSession scanSession = scannerActivity.scanSession;
        if (scanSession != null) {
            // Runs only after the flag is won, before the vibration and delivery.
            scanSession.clearAnalyzer();
        }
        scannerActivity.vibrate(60L);
        // The trimmed value goes to ActivityTask action 24 on the UI thread.
        scannerActivity.runOnUiThread(new ActivityTask(scannerActivity, 24, scannedValue));
    }

    @Override
    public void onFailure(ScanError scanError) {
        this.host.onFailure(scanError);
    }
}
