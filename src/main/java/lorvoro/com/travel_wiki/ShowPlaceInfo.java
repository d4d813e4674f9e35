package lorvoro.com.travel_wiki;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ShowPlaceInfo extends AppCompatActivity {

    ActionBar actionBar;

    String placeInfo;
    String placeName;
    WebView webview;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_webview);

        actionBar=getSupportActionBar();

        Intent intent = getIntent();
        placeName = String.valueOf(intent.getStringExtra("keyPlaceName"));
        placeInfo = intent.getStringExtra("keyPlaceUrl");

        actionBar.setTitle(placeName);

        webview = (WebView) findViewById(R.id.simpleWebView);
        webview.setWebViewClient(new CustomWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);

        // When no URL was given, a Wikipedia page is built from the name.
        if(placeInfo == null || placeInfo.isEmpty()) {
            webview.loadUrl("https://en.wikipedia.org/wiki/" + placeName + "_district");
        }else {
            webview.loadUrl(placeInfo);
        }
    }

    //Code to load url in same webview
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);
            return true;
        }
    }

    //If Back button is pressed load the page history for the webview else finish activity.
    @Override
    public void onBackPressed() {
        // Back first goes through the WebView's page history and only leaves the activity when
        // there is no earlier page.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();

        }
    }
}
