/*
 * Runs the manual update check against a local HTTP server from updateserver.UpdateServer. serve
 * builds a zip named app.apk, writes version.json pointing at it, sets precios.update.url, calls
 * checkForUpdatesManual and waits for the dialog. The tests cover a newer version that downloads
 * and offers install, a too-small download refused with a retry, an equal version reported as
 * current, and an unreachable server shown as a toast. The server and the property are reset after
 * each test.
 */
package com.eltato.precios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bridge.NativeBridge;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// The update job against the stand-in update server on this machine.
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @After
    public void stop() {
        // A test may already have stopped the server and set it to null.
        if (server != null) server.stop(0);
        System.clearProperty("precios.update.url");
    }

    /**
     * versionCode is what version.json advertises, and apkBytes sets the size of the random
     * classes.dex content and so the download size.
     */
    private MainActivity serve(int versionCode, int apkBytes) throws Exception {
        File root = folder.getRoot();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "app.apk")))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[64]);
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] data = new byte[apkBytes];
            // A fixed seed gives the same bytes on every run, and random data barely compresses,
            // so the zip stays close to apkBytes long.
            new Random(1).nextBytes(data);
            zip.write(data);
        }
        // Port 0 lets the system choose a free port, which is read back from getAddress.
        server = updateserver.UpdateServer.start(root, 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // version.json is written only after the server starts because apkUrl needs the real port.
        Files.write(new File(root, "version.json").toPath(), ("{\"versionCode\":" + versionCode
                + ",\"versionName\":\"1.7.0\",\"apkUrl\":\"" + base + "app.apk\"}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("precios.update.url", base + "version.json");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NativeBridge) shadowOf(main.webView).getJavascriptInterface("NativeBridge")).checkForUpdatesManual();
        // Waits until the dialog is showing, not merely created.
        TestImages.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return main;
    }

    private static String message(AlertDialog dialog) {
        // Reads the message from the third child of the dialog's LinearLayout view.
        return ((TextView) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(2)).getText().toString();
    }

    @Test
    public void newerVersionDownloadsWithProgressAndOffersInstall() throws Exception {
        // Code 14 is above the 13 that the up-to-date test treats as current. 2,200,000 random
        // bytes make the saved file exceed 2,097,152 bytes (2 MiB), which is checked below.
        MainActivity main = serve(14, 2200000);
        assertEquals("Nueva versión: Super Ahorro v1.7.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestImages.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // After the download the app starts an install intent with the APK MIME type, and the
        // download dialog's button changes to install.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("Instalar ahora", main.downloadDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(new File(main.getCacheDir(), "updates/SuperAhorro_v14.apk").length() > 2097152);
    }

    @Test
    public void truncatedApkIsRefusedWithReasonAndRedownloadOffered() throws Exception {
        // 1000 bytes gives a file far too small, so the download is refused with a reason and the
        // positive button becomes a retry.
        MainActivity main = serve(14, 1000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestImages.await(() -> main.downloadDialog != null && message(main.downloadDialog).startsWith("Archivo dañado: "));
        assertTrue(message(main.downloadDialog).contains("Tamaño insuficiente"));
        assertEquals("Reintentar", main.downloadDialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void equalVersionSaysUpToDateAndServerDownShowsError() throws Exception {
        // Code 13 equals the app's own version, so no download is offered. The title shows the
        // app's v1.6.0, not the served 1.7.0.
        serve(13, 10);
        assertEquals("✅ Super Ahorro al día (v1.6.0)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // precios.update.url still points at the stopped port, so the next check cannot connect.
        // Nulling the field keeps stop() from stopping the server a second time.
        server.stop(0);
        server = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NativeBridge) shadowOf(main.webView).getJavascriptInterface("NativeBridge")).checkForUpdatesManual();
        TestImages.await(() -> "⚠️ Sin conexión para buscar actualizaciones".equals(ShadowToast.getTextOfLatestToast()));
    }
}
