package lorvoro.com.travel_wiki.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lorvoro.com.travel_wiki.R;

/**
 * Shows the page whose address comes in "keyPlaceUrl". Links open in the same view, and Back walks
 * the page history before leaving.
 */
public class SimpleWebView extends AppCompatActivity {

    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_webview);

        webView = findViewById(R.id.simpleWebView);
        // Any client of its own makes the view load followed links itself instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        // The lint warning for enabling JavaScript is suppressed above.
        webView.getSettings().setJavaScriptEnabled(true);
        // A missing extra becomes the text "null", which is then loaded as the address.
        webView.loadUrl(String.valueOf(getIntent().getStringExtra("keyPlaceUrl")));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the view's own history first and leaves the screen only when none is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
