/*
 * Checks under Robolectric that MainActivity loads its start page in the WebView with a
 * NativeBridge JavaScript interface. It also checks that the back key steps back through WebView
 * history when there is some, and finishes the activity when there is none.
 */
package com.eltato.precios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startLoadsPageWithBridgeAndBackLeavesWithoutHistory() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowWebView webView = Shadows.shadowOf(activity.webView);
        assertEquals("https://super-ahorro.example", webView.getLastLoadedUrl());
        assertNotNull(webView.getJavascriptInterface("NativeBridge"));

        webView.setCanGoBack(true);
        activity.onBackPressed();
        // Back handling evaluates JavaScript first, so the test feeds that callback the value
        // "null" before checking what back did.
        webView.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With no history left, the same sequence must finish the activity instead of navigating.
        webView.setCanGoBack(false);
        activity.onBackPressed();
        webView.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(activity.isFinishing());
    }
}
