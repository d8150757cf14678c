/*
 * Robolectric tests of MainActivity and SettingsActivity together. startWithUrl saves the
 * preference before building the activity, so onCreate reads it; webView finds the WebView by id;
 * request and ERROR build fake WebView callback arguments. The tests call the installed
 * WebViewClient's onPageFinished and onReceivedError by hand. They pass results between the two
 * activities with receiveResult, and advance the main looper to run delayed diagnostics.
 */
package ai.crowdpics.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The saved URL for most tests; its slashes appear escaped as \/ in the diagnostics check.
     */
    private static final String URL = "https://tv.example/";

    /**
     * commit, not apply, makes the value visible before setup() runs onCreate; putting null
     * removes the key, which is how the no-URL path is reached.
     */
    static MainActivity startWithUrl(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("CrowdPicsPrefs", Context.MODE_PRIVATE)
                .edit().putString("serverUrl", url).commit();
        // setup() runs create, start, resume and visible, so loadSavedUrl has already run on
        // return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static WebView webView(Activity activity) {
        return activity.findViewById(R.id.web_view);
    }

    /**
     * mainFrame chooses whether the error concerns the page itself or one of its subresources.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(URL); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * A host-lookup failure, as when the server name does not resolve.
     */
    private static final WebResourceError ERROR = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        public CharSequence getDescription() { return "host lookup"; }
    };

    @Test
    public void startLoadsSavedUrlAndShowsPageWhenFinished() {
        MainActivity activity = startWithUrl(URL);
        WebView webView = webView(activity);
        // Loaded during create with no page events yet, so the loading view is still visible.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());

        // Calling the client by hand simulates the page finishing, which shows the WebView and
        // hides the loading and error views.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void settingsSaveTheUrlAndMainActivityLoadsIt() {
        // With no saved URL, onCreate opens SettingsActivity for a result right away.
        MainActivity main = startWithUrl(null);
        Intent settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());

        // Built from the very intent MainActivity started, so its result can be routed back later.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        // Spaces alone count as empty: a toast appears, the activity stays open, and nothing is
        // saved.
        settings.urlInput.setText("   ");
        settings.findViewById(R.id.save_button).performClick();
        assertEquals("Please enter a server URL", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        assertNull(settings.getSharedPreferences("CrowdPicsPrefs", 0).getString("serverUrl", null));

        settings.urlInput.setText("tv.example");
        settings.findViewById(R.id.save_button).performClick();
        assertEquals("https://tv.example", settings.getSharedPreferences("CrowdPicsPrefs", 0).getString("serverUrl", null));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        // receiveResult delivers RESULT_OK to onActivityResult with SETTINGS_REQUEST, which
        // reloads from the preference.
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        assertEquals("https://tv.example", shadowOf(webView(main)).getLastLoadedUrl());
    }

    @Test
    public void menuKeyOpensSettingsFilledWithTheSavedUrl() {
        MainActivity main = startWithUrl("http://10.0.0.5:8080");
        // Sends the menu key straight to onKeyDown, which opens settings.
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Intent settingsIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        assertEquals("http://10.0.0.5:8080", settings.urlInput.getText().toString());

        settings.findViewById(R.id.save_button).performClick();
        assertEquals("http://10.0.0.5:8080", settings.getSharedPreferences("CrowdPicsPrefs", 0).getString("serverUrl", null));
    }

    @Test
    public void mainFrameErrorShowsErrorAndRetryLoadsAgain() {
        MainActivity activity = startWithUrl(URL);
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, URL);

        // A subresource error leaves the page visible; only a main-frame error switches to the
        // error panel.
        client.onReceivedError(webView, request(false), ERROR);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error_view).getVisibility());

        client.onReceivedError(webView, request(true), ERROR);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_view).getVisibility());
        // The panel shows the app's error_message string, not the WebView's error description.
        assertEquals(activity.getString(R.string.error_message),
                ((TextView) activity.findViewById(R.id.error_text)).getText().toString());

        // Moves the WebView away, so the next checks prove that retry loads the saved URL rather
        // than the current one.
        webView.loadUrl("about:blank");
        activity.findViewById(R.id.retry_button).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void diagnosticsRunAfterThePageShowsAndLogToTheConsole() {
        MainActivity activity = startWithUrl(URL);
        WebView webView = webView(activity);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        // Nothing is evaluated right after onPageFinished; diagnostics wait for the three-second
        // delay in showContent.
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        // Five seconds passes that delay, and the script posted by runDiagnostics then runs on the
        // same looper.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("console.log(\"Diagnostics: url=" + URL.replace("/", "\\/")));
        assertTrue(script, script.contains("model=" + Build.MODEL));
        // Ends with the closing quote, parenthesis and semicolon added in runDiagnostics.
        assertTrue(script, script.endsWith("\");"));
    }
}
