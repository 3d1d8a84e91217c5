/*
 * Drives the photo flow end to end under Robolectric. A NativeBridge call starts a camera screen
 * for result, and the system property precios.camera.image names the image that camera returns.
 * The result then goes back to MainActivity, which hands it to the page as base64 inside evaluated
 * JavaScript. Covers product capture, boleta gallery import and a capture error that must leave
 * the screen open. The property is cleared after each test so a later test cannot pick up an
 * earlier image.
 */
package com.eltato.precios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.bridge.NativeBridge;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoCaptureTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void clearCamera() {
        System.clearProperty("precios.camera.image");
    }

    /**
     * A true boleta calls startBoletaPhoto and false calls startProductPhoto. After the looper
     * runs, the started intent is only peeked, so it stays queued for the result step. The screen
     * is then built from that intent, and the helper waits until imageCapture is set so the
     * shutter can be pressed.
     */
    private <T extends Activity> T start(MainActivity main, Class<T> screen, boolean boleta) throws Exception {
        NativeBridge bridge = (NativeBridge) shadowOf(main.webView).getJavascriptInterface("NativeBridge");
        if (boleta) bridge.startBoletaPhoto("boleta"); else bridge.startProductPhoto("producto");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        TestImages.await(() -> ((app.tasks.BaseActivity) activity).imageCapture != null);
        return activity;
    }

    @Test
    public void productCaptureIsCroppedToGuideAndReachesThePage() throws Exception {
        System.setProperty("precios.camera.image", TestImages.plain(folder.newFile("p.png"), 1000, 2000).getPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductCameraActivity camera = start(main, ProductCameraActivity.class, false);
        camera.shutterButton.performClick();
        TestImages.await(camera::isFinishing);

        Intent result = shadowOf(camera).getResultIntent();
        // Hands the camera's result intent back to MainActivity as the answer to the request
        // queued in start.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, result);
        // String.valueOf keeps the check from failing on null before any JavaScript has been
        // evaluated.
        TestImages.await(() -> String.valueOf(shadowOf(main.webView).getLastEvaluatedJavascript()).contains("onNativePhotoCaptured"));
        String script = shadowOf(main.webView).getLastEvaluatedJavascript();
        assertTrue(script.endsWith(", \"producto\"); }"));
        // Cuts the payload out between "base64," (7 characters) and the quoted tag argument, and
        // undoes the escaped slashes of the JavaScript string.
        String data = script.substring(script.indexOf("base64,") + 7, script.indexOf("\", \"producto\"")).replace("\\/", "/");
        BufferedImage photo = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data)));
        // The source is 1000x2000, and a 3:4 result must shrink to fit 800x1066 and end up
        // narrower than the source.
        assertTrue(photo.getWidth() <= 800 && photo.getHeight() <= 1066 && photo.getWidth() < 1000);
        assertEquals(0.75, photo.getWidth() / (double) photo.getHeight(), 0.01);
        // The temporary photo file named in the result must be gone once the page has the data.
        assertFalse(new File(result.getStringExtra("EXTRA_PHOTO_PATH")).exists());
    }

    @Test
    public void boletaGalleryImportIsCenterCroppedToGuideProportions() throws Exception {
        // Worked example: centre-cropping 1000x2000 to 3:4 keeps the full width of 1000 and a
        // height of 1000/0.75 = 1333. That drops roughly 333 rows at the top and at the bottom.
        File image = TestImages.plain(folder.newFile("g.png"), 1000, 2000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BoletaCameraActivity camera = start(main, BoletaCameraActivity.class, true);
        camera.findViewById(R.id.galleryButton).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        TestImages.await(camera::isFinishing);

        BufferedImage photo = ImageIO.read(new File(shadowOf(camera).getResultIntent().getStringExtra("EXTRA_PHOTO_PATH")));
        assertEquals(1000, photo.getWidth());
        assertEquals(1333, photo.getHeight());
    }

    @Test
    public void captureErrorShowsToastAndReleasesShutter() throws Exception {
        // Points the camera at a file that does not exist, so capture fails.
        System.setProperty("precios.camera.image", new File(folder.getRoot(), "missing.png").getPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductCameraActivity camera = start(main, ProductCameraActivity.class, false);
        camera.shutterButton.performClick();
        // isCapturing is already set right after the click and must be cleared after the failure
        // so the shutter works again.
        assertTrue(camera.isCapturing);
        TestImages.await(() -> !camera.isCapturing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fallo al capturar: "));
        assertFalse(camera.isFinishing());
    }
}
