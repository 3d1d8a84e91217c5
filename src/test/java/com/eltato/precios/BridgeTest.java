package com.eltato.precios;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.AbsSavedState;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import app.bridge.NativeBridge;
import app.result.StatusResultHelper;
import app.state.FlagSavedState;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    static {
        System.setProperty("precios.update.url", "http://127.0.0.1:9/version.json");
    }

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final NativeBridge bridge = (NativeBridge) shadowOf(main.webView).getJavascriptInterface("NativeBridge");
    private final List<Uri[]> chosen = new ArrayList<>();

    // FileProvider keeps its paths across tests in one sandbox; each test has its own data folder.
    @org.junit.Before
    public void forgetFileProviderPaths() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private void choose(boolean capture) {
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        ValueCallback<Uri[]> callback = chosen::add;
        shadowOf(main.webView).getWebChromeClient().onShowFileChooser(main.webView, callback, params);
    }

    @Test
    public void fileChooserHandsFileCameraUriOrNullToThePage() {
        choose(false);
        Uri file = Uri.parse("content://docs/7");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, chosen.get(0));

        choose(false);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(chosen.get(1));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choose(true);
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals("com.eltato.precios.fileprovider", main.cameraImageUri.getAuthority());
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[] {main.cameraImageUri}, chosen.get(2));
    }

    @Test
    public void cameraPermissionFromPageIsGrantedWhenHeldAndAskedForOtherwise() {
        final List<String[]> granted = new ArrayList<>();
        PermissionRequest request = new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://super-ahorro.example"); }
            public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted.add(resources); }
            public void deny() { }
        };
        shadowOf(main.webView).getWebChromeClient().onPermissionRequest(request);
        ShadowLooper.idleMainLooper();
        assertTrue(granted.isEmpty());
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(main.webView).getWebChromeClient().onPermissionRequest(request);
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE}, granted.get(0));
    }

    @Test
    public void pdfsAreSavedToDownloadsWithNamesAndBytesAndOpened() throws Exception {
        ShadowContentResolver resolver = shadowOf(main.getContentResolver());
        resolver.setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream[] saved = {new ByteArrayOutputStream(), new ByteArrayOutputStream()};
        for (int i = 0; i < 2; i++) {
            resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, i + 1), saved[i]);
        }
        byte[][] pdfs = {"%PDF-1.4 uno".getBytes(), "%PDF-1.7 dos".getBytes()};
        bridge.saveAndOpenPdf("data:application/pdf;base64," + java.util.Base64.getEncoder().encodeToString(pdfs[0]), " uno.pdf ");
        bridge.saveAndOpenPdf(java.util.Base64.getEncoder().encodeToString(pdfs[1]), "dos.pdf");
        TestImages.await(() -> shadowOf(main).peekNextStartedActivity() != null
                && resolver.getInsertStatements().size() == 2);
        for (int i = 0; i < 2; i++) {
            TestImages.await(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/pdf", view.getType());
            assertArrayEquals(pdfs[i], saved[i].toByteArray());
            assertEquals(i == 0 ? "uno.pdf" : "dos.pdf",
                    resolver.getInsertStatements().get(i).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }
    }

    @Test
    public void invalidPdfShowsErrorAndSavesNothing() throws Exception {
        bridge.saveAndOpenPdf("abcde", "x.pdf");
        TestImages.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error al guardar PDF: "));
        assertTrue(shadowOf(main.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void infoCallsVibrationAndSwipeRefreshFollowTheApp() throws Exception {
        android.content.pm.PackageInfo info = main.getPackageManager().getPackageInfo(main.getPackageName(), 0);
        assertEquals(info.versionName, bridge.getAppVersionName());
        assertEquals(info.getLongVersionCode(), bridge.getAppVersionCode());
        assertTrue(bridge.isNativeCameraAvailable() && bridge.isNativeScannerAvailable());

        ShadowVibrator vibrator = shadowOf(main.getSystemService(android.os.Vibrator.class));
        bridge.vibrate(1000);
        assertEquals(250, vibrator.getMilliseconds());
        bridge.vibrate(40);
        assertEquals(40, vibrator.getMilliseconds());

        bridge.setSwipeRefreshEnabled(false);
        ShadowLooper.idleMainLooper();
        assertFalse(main.swipeRefresh.isEnabled());
        bridge.setSwipeRefreshEnabled(true);
        ShadowLooper.idleMainLooper();
        assertTrue(main.swipeRefresh.isEnabled());
    }

    @Test
    public void statusSetsResultOrFailsWithTheMatchingError() {
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>();
        StatusResultHelper.deliverResult(new Status(0), "hecho", ok);
        assertEquals("hecho", ok.getTask().getResult());

        TaskCompletionSource<Object> plain = new TaskCompletionSource<>();
        StatusResultHelper.deliverResult(new Status(8), "x", plain);
        assertEquals(ApiException.class, plain.getTask().getException().getClass());

        TaskCompletionSource<Object> resolvable = new TaskCompletionSource<>();
        PendingIntent fix = PendingIntent.getActivity(main, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        StatusResultHelper.deliverResult(new Status(6, null, fix), "x", resolvable);
        assertTrue(resolvable.getTask().getException() instanceof ResolvableApiException);
        assertFalse(resolvable.getTask().isSuccessful());
    }

    @Test
    public void flagSavedStateSurvivesParcel() {
        for (boolean enabled : new boolean[] {true, false}) {
            FlagSavedState state = new FlagSavedState(AbsSavedState.EMPTY_STATE);
            state.enabled = enabled;
            Parcel parcel = Parcel.obtain();
            state.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            assertEquals(enabled, FlagSavedState.CREATOR.createFromParcel(parcel).enabled);
            parcel.recycle();
        }
    }
}
