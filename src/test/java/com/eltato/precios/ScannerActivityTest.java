/*
 * Tests barcode scanning under Robolectric. The page calls startBarcodeScanner through
 * NativeBridge, and ScannerActivity uses the image named by precios.camera.image as its camera
 * feed. A decoded value returns to MainActivity, which calls onNativeBarcodeScanned with that
 * value and the request's tag. Also checks that a frame without a code keeps the screen open, and
 * that the zoom and torch controls reach the camera.
 */
package com.eltato.precios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.bridge.NativeBridge;

import com.google.zxing.BarcodeFormat;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearCamera() {
        System.clearProperty("precios.camera.image");
    }

    /**
     * The property is set before the scanner is built so its camera uses that image. The assert
     * makes sure the bridge started ScannerActivity and not another screen.
     */
    private ScannerActivity startScanner(MainActivity main, File image) {
        System.setProperty("precios.camera.image", image.getPath());
        ((NativeBridge) shadowOf(main.webView).getJavascriptInterface("NativeBridge")).startBarcodeScanner("consulta");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(ScannerActivity.class, started.intent).setup().get();
    }

    @Test
    public void scannedCodeReachesThePage() throws Exception {
        // Runs once for a linear EAN-13 code and once for a 2D QR code, each with a fresh
        // MainActivity and image file.
        for (Object[] code : new Object[][] {{BarcodeFormat.EAN_13, "7791234567898"}, {BarcodeFormat.QR_CODE, "PRODUCTO 42"}}) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // 400x200 is the size asked of the ZXing writer, and TestImages adds a 40-pixel white
            // margin around it.
            File image = TestImages.barcode(folder.newFile(), (BarcodeFormat) code[0], (String) code[1], 400, 200);
            ScannerActivity scanner = startScanner(main, image);
            TestImages.await(scanner::isFinishing);
            Intent result = shadowOf(scanner).getResultIntent();
            assertEquals(code[1], result.getStringExtra("EXTRA_BARCODE"));

            shadowOf(main).receiveResult(shadowOf(main).peekNextStartedActivity(), Activity.RESULT_OK, result);
            ShadowLooper.idleMainLooper();
            String script = shadowOf(main.webView).getLastEvaluatedJavascript();
            // Passing script as the message shows the actual JavaScript when the match fails.
            assertTrue(script, script.contains("onNativeBarcodeScanned(\"" + code[1] + "\", \"consulta\")"));
        }
    }

    @Test
    public void imageWithoutCodeKeepsScreenOpenAndZoomAndTorchChangeCamera() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScannerActivity scanner = startScanner(main, TestImages.plain(folder.newFile("blank.png"), 400, 300));
        // Waits for the camera to be bound before watching frames.
        TestImages.await(() -> scanner.cameraControl != null);
        // Keeps the looper running for 1.5 seconds so analysis sees many frames; the blank image
        // must yield no result in that time.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(scanner).getResultIntent());

        // One click on the zoom label moves to 2x, and the label text shows the ratio with one
        // decimal.
        scanner.zoomLabel.performClick();
        assertEquals(2.0f, ((camera.ZoomState) scanner.cameraInfo.zoomState().getValue()).ratio, 0.001f);
        assertEquals("\uD83D\uDD0D 2.0x", scanner.zoomLabel.getText().toString());
        scanner.torchButton.performClick();
        ShadowLooper.idleMainLooper();
        // The click turns the torch on, which can be read back as torch state 1 only after the
        // looper has run.
        assertEquals(1, scanner.cameraInfo.torchState().getValue());
        assertTrue(scanner.isTorchOn);
    }
}
