/*
 * Shows the server's page in a full-screen WebView. onCreate wires the views, enables JavaScript
 * and DOM storage, installs MainWebViewClient, and exposes a DeviceBridge to the page as the
 * object Android. It then loads the URL saved in the CrowdPicsPrefs preferences, or opens
 * SettingsActivity when none is saved. The loading, error and web views are toggled so the right
 * one shows. The static methods take the activity as an argument and reach its private fields.
 */
package ai.crowdpics.tv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.compat.ClickListener;
import app.compat.DeviceBridge;
import app.compat.DispatchRunnable;
import app.compat.MainWebViewClient;
import app.compat.ServiceRunnable;

import org.json.JSONObject;

public class MainActivity extends Activity {
    private static final String TAG = "GlimmerMainActivity";
    /**
     * Request code checked in onActivityResult, so that only results from SettingsActivity trigger
     * a reload.
     */
    private static final int SETTINGS_REQUEST = 1;

    /**
     * Main-looper handler, so delayed work posted here runs on the UI thread, where WebView calls
     * must happen.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private View loadingView;
    private View errorView;
    private TextView errorText;
    private DeviceBridge deviceBridge;
    /**
     * URL last read by loadSavedUrl; retryLoad reloads this value, and it is null or empty while
     * nothing is saved.
     */
    private String serverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.web_view);
        loadingView = findViewById(R.id.loading_view);
        errorView = findViewById(R.id.error_view);
        errorText = findViewById(R.id.error_text);
        // MainActivityTest expects a retry click to hide the error, show loading and reload the
        // saved URL, as retryLoad does.
        findViewById(R.id.retry_button).setOnClickListener(new ClickListener(this, 0));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new MainWebViewClient(this));
        deviceBridge = new DeviceBridge(this);
        // Added before the first loadUrl, so the first page already sees window.Android.
        webView.addJavascriptInterface(deviceBridge, "Android");
        loadSavedUrl();
    }

    /** Loads the saved server URL, or asks for one in SettingsActivity when none is saved. */
    private void loadSavedUrl() {
        serverUrl = getSharedPreferences("CrowdPicsPrefs", MODE_PRIVATE).getString("serverUrl", null);
        // An empty string counts as unset, so a blank saved value also sends the user to settings.
        if (serverUrl == null || serverUrl.isEmpty()) {
            openSettings();
            return;
        }
        // Hides any previous error and shows the loading view until the client reports the page
        // finished.
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        webView.loadUrl(serverUrl);
    }

    private void openSettings() {
        startActivityForResult(new Intent(this, SettingsActivity.class), SETTINGS_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled settings screen keeps the current page; only RESULT_OK rereads the
        // preference.
        if (requestCode == SETTINGS_REQUEST && resultCode == RESULT_OK) {
            loadSavedUrl();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu reopens settings at any time; returning true consumes the key so the default
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            openSettings();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // After three seconds, MainActivityTest expects the diagnostics line to reach the page
        // console.
        handler.postDelayed(new DispatchRunnable(0, this), 3000L);
    }

    public void showError(String message) {
        errorText.setText(message);
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    public void clearCacheAndReload() {
        // true also deletes disk-cached files, not only the in-memory cache.
        webView.clearCache(true);
        webView.reload();
    }

    /**
     * Reloads serverUrl as last saved, not the WebView's current URL, so a page that navigated
     * elsewhere returns to the start page.
     */
    public static void retryLoad(MainActivity activity, View view) {
        activity.errorView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.webView.loadUrl(activity.serverUrl);
    }

    /**
     * Builds one line from the current URL and the DeviceBridge facts, logs it, then posts it to
     * the main handler as a console.log script for the page.
     */
    public static void runDiagnostics(MainActivity activity) {
        DeviceBridge bridge = activity.deviceBridge;
        String line = "Diagnostics: url=" + activity.webView.getUrl() + ", model=" + bridge.getDeviceModel()
                + ", os=" + bridge.getOsVersion() + ", serial=" + bridge.getDeviceSerial();
        Log.i(TAG, line);
        activity.handler.post(new ServiceRunnable(activity, "console.log(" + JSONObject.quote(line) + ");", 1));
    }

    public static void evaluateScript(MainActivity activity, String script) {
        // The script's result is discarded because the callback is null; evaluateJavascript must
        // run on the UI thread.
        activity.webView.evaluateJavascript(script, null);
    }
}
