/*
 * Tests the DeviceBridge that MainActivity exposes to the page as Android. The bridge is fetched
 * back from the WebView's shadow, so it is the instance the page would call. The tests check
 * device facts, the serial fallback order, cache clearing with a single reload, and finishing the
 * activity.
 */
package ai.crowdpics.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import app.compat.DeviceBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceBridgeTest {
    /**
     * Saves a URL first, so MainActivity loads a page instead of opening settings.
     */
    private final MainActivity activity = MainActivityTest.startWithUrl("https://tv.example/");
    private final WebView webView = MainActivityTest.webView(activity);
    private final DeviceBridge bridge = (DeviceBridge) shadowOf(webView).getJavascriptInterface("Android");

    @Test
    public void pageReadsDeviceFacts() {
        assertTrue(bridge.isNativeApp());
        assertEquals(Build.MODEL, bridge.getDeviceModel());
        // Passes only when Robolectric runs at API 35, since the expected text fixes that level.
        assertEquals("Fire OS " + Build.VERSION.RELEASE + " (API 35)", bridge.getOsVersion());
    }

    @Test
    public void serialFallsBackThroughEachSource() {
        ShadowBuild.setSerial("G070VM1234");
        assertEquals("G070VM1234", bridge.getDeviceSerial());

        // Build.UNKNOWN counts as no serial, so the android_id setting is used next, with the
        // prefix ANDROID_ID_.
        ShadowBuild.setSerial(Build.UNKNOWN);
        Settings.Secure.putString(activity.getContentResolver(), "android_id", "abc123");
        assertEquals("ANDROID_ID_abc123", bridge.getDeviceSerial());

        // An empty android_id also falls through, to a value built from brand, model and device.
        Settings.Secure.putString(activity.getContentResolver(), "android_id", "");
        assertEquals("FIRETV_" + Build.BRAND + "_" + Build.MODEL + "_" + Build.DEVICE, bridge.getDeviceSerial());
    }

    @Test
    public void pageClearsCacheAndReloads() {
        bridge.clearCacheAndReload();
        assertTrue(shadowOf(webView).wasClearCacheCalled());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void pageFinishesTheActivity() {
        bridge.finishActivity();
        assertTrue(activity.isFinishing());
    }
}
