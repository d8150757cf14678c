/*
 * Object exposed to a WebView's JavaScript through @JavascriptInterface methods. Page script can
 * read the device model, serial-like identifier and OS string, and can ask the hosting
 * MainActivity to close or to clear its cache and reload. Interface calls arrive on a WebView
 * background thread, so the methods that touch the activity post a BridgeRunnable through
 * runOnUiThread instead of acting directly.
 */
package app.compat;

import ai.crowdpics.tv.MainActivity;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.webkit.JavascriptInterface;

public final class DeviceBridge {
    public final Activity activity;
    public final MainActivity mainActivity;

    public DeviceBridge(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.activity = mainActivity;
    }

    @JavascriptInterface
    public void clearCacheAndReload() {
        // Only a MainActivity can take the cast done in BridgeRunnable.
        if (!(this.activity instanceof MainActivity)) {
            return;
        }
        this.activity.runOnUiThread(new BridgeRunnable(this, 1));
    }

    @JavascriptInterface
    public void finishActivity() {
        if (this.activity != null) {
            this.activity.runOnUiThread(new BridgeRunnable(this, 0));
        }
    }

    @JavascriptInterface
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @JavascriptInterface
    public String getDeviceSerial() {
        try {
            String serial = Build.SERIAL;
            // Null, empty and Build.UNKNOWN values count as missing, and the method moves on to
            // the next source.
            if (serial != null && !serial.isEmpty() && !serial.equals(Build.UNKNOWN) && !serial.equalsIgnoreCase(Build.UNKNOWN)) {
                return serial;
            }
        } catch (Exception ignored) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Build.getSerial() throws SecurityException when the app lacks the phone-state
                // permission; the catch lets the lookup continue to the Android ID.
                String serial = Build.getSerial();
                if (serial != null && !serial.isEmpty() && !serial.equals(Build.UNKNOWN)
                        && !serial.equalsIgnoreCase(Build.UNKNOWN)) {
                    return serial;
                }
            } catch (Exception ignored) {
            }
        }
        // Last fallbacks are the secure Android ID with an ANDROID_ID_ prefix, then a string built
        // from brand, model and device names. Because of these, the method never returns null.
        String androidId = Settings.Secure.getString(this.mainActivity.getContentResolver(), "android_id");
        if (androidId != null && !androidId.isEmpty()) {
            return "ANDROID_ID_".concat(androidId);
        }
        return "FIRETV_" + Build.BRAND + "_" + Build.MODEL + "_" + Build.DEVICE;
    }

    @JavascriptInterface
    public String getOsVersion() {
        // Produces text such as "Fire OS 9 (API 28)" from the release string and SDK level, on any
        // device.
        return "Fire OS " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    @JavascriptInterface
    public boolean isNativeApp() {
        // Always true; page script can call it to tell that this bridge object is present.
        return true;
    }
}
