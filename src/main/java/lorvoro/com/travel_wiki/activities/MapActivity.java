/*
 * Shows the web page named by the "keyMap" extra in a zoomable WebView, titled with the "keyState"
 * name.
 */
package lorvoro.com.travel_wiki.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lorvoro.com.travel_wiki.R;

/**
 * Shows the bundled map page of one state ("keyMap"), titled with the state's name ("keyState").
 */
public class MapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_view);
        getSupportActionBar().setTitle(getIntent().getStringExtra("keyState"));

        WebView mapWebView = findViewById(R.id.webView);
        // With its own client set, links followed in the page load in this view instead of in a
        // browser.
        mapWebView.setWebViewClient(new WebViewClient());
        mapWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        mapWebView.getSettings().setDisplayZoomControls(false);
        mapWebView.loadUrl(getIntent().getStringExtra("keyMap"));
    }
}
