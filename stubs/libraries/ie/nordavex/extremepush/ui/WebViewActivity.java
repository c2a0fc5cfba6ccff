// Stand-in for the push SDK (not served here): only the members that the app calls.
package ie.nordavex.extremepush.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Stand-in for the push SDK's web page screen (the push SDK is not served): it shows the page of
 * the "extras_url" extra.
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("extras_url"));
    }
}
