/*
 * WebView client that reports page-load results back to MainActivity. A finished page reveals the
 * content, and a load error shows the app's error message only when it concerns the main frame.
 */
package app.compat;

import ai.crowdpics.tv.MainActivity;
import ai.crowdpics.tv.R;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MainWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public MainWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.activity.showContent();
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Failed sub-resources such as images or scripts are ignored, so one broken asset does not
        // replace the whole page with the error screen.
        if (webResourceRequest.isForMainFrame()) {
            this.activity.showError(this.activity.getString(R.string.error_message));
        }
    }
}
