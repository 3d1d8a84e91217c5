/*
 * Starts MainActivity under Robolectric, prints the URL its WebView loaded and the NativeBridge
 * object, and fails if the bridge is missing.
 */
package com.eltato.precios;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

// The app's start here (mvn -q test-compile exec:java): MainActivity under Robolectric.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bridge is printed through its toString.
        System.out.println("MainActivity loaded " + Shadows.shadowOf(activity.webView).getLastLoadedUrl()
                + " with " + Shadows.shadowOf(activity.webView).getJavascriptInterface("NativeBridge"));
        assertNotNull(Shadows.shadowOf(activity.webView).getJavascriptInterface("NativeBridge"));
    }
}
