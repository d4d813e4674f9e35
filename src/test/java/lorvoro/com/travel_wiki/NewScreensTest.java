/*
 * Drives three screens through the app's own buttons under Robolectric: the state page's info link
 * into the web view, its map link into the map screen, and each entry of the offline menu. Each
 * test builds a screen from an Intent, clicks a view, and checks either the Intent that the click
 * starts or what the resulting WebView was told to load. Nothing is shared between the tests
 * beyond the data that AppFlow.loadData puts in place.
 */
package lorvoro.com.travel_wiki;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorvoro.com.travel_wiki.activities.CheckListActivity;
import lorvoro.com.travel_wiki.activities.ExpenditureActivity;
import lorvoro.com.travel_wiki.activities.MapActivity;
import lorvoro.com.travel_wiki.activities.OfflineActivity;
import lorvoro.com.travel_wiki.activities.SimpleWebView;
import lorvoro.com.travel_wiki.activities.StateActivity;
import lorvoro.com.travel_wiki.activities.TripsActivity;
import lorvoro.com.travel_wiki.activities.VisitedActivity;
import lorvoro.com.travel_wiki.activities.WishlistActivity;

import static lorvoro.com.travel_wiki.AppFlow.assertStarts;
import static lorvoro.com.travel_wiki.AppFlow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the first commit starts but did not hold. */
@RunWith(RobolectricTestRunner.class)
public class NewScreensTest {

    /**
     * Loads the data first so that the state page opened with keyId "1" has a row to show; the
     * tests expect that row to be Kerala.
     */
    private StateActivity kerala() {
        AppFlow.loadData();
        return AppFlow.open(AppFlow.intentFor(StateActivity.class).putExtra("keyId", "1"));
    }

    @Test
    public void webViewShowsTheAddressAndBackWalksItsHistory() {
        StateActivity state = kerala();
        // The info link opens SimpleWebView, which loads the Kerala article as its first page.
        Intent info = assertStarts(SimpleWebView.class, click(state, state.findViewById(R.id.stateInfo)));
        SimpleWebView page = AppFlow.open(info);
        WebView webView = page.findViewById(R.id.simpleWebView);
        assertEquals("https://en.wikipedia.org/wiki/Kerala", shadowOf(webView).getLastLoadedUrl());

        // The host records a page in the history once it has loaded.
        shadowOf(webView).pushEntryToHistory("https://en.wikipedia.org/wiki/Kerala");
        // Loading a second page and pushing it as well gives the view two history entries, Kerala
        // then Kochi.
        webView.loadUrl("https://en.wikipedia.org/wiki/Kochi");
        shadowOf(webView).pushEntryToHistory("https://en.wikipedia.org/wiki/Kochi");
        // The first back steps the WebView back to Kerala and keeps the screen open; the second
        // back, with no earlier entry left, finishes the activity.
        page.onBackPressed();
        assertEquals("https://en.wikipedia.org/wiki/Kerala", webView.getOriginalUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void mapShowsTheStateMapPage() {
        StateActivity state = kerala();
        // The map button opens MapActivity, titled with the state's name and loading a bundled
        // asset page named after the state in lower case.
        MapActivity map = AppFlow.open(assertStarts(MapActivity.class, click(state, state.findViewById(R.id.mapView))));
        assertEquals("Kerala", map.getSupportActionBar().getTitle());
        WebView webView = map.findViewById(R.id.webView);
        assertEquals("file:///android_asset/map/kerala.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void offlineMenuOpensTheScreensThatNeedNoNetwork() {
        Activity offline = AppFlow.open(AppFlow.intentFor(OfflineActivity.class));
        // entries[i] and screens[i] are paired by index, so the two arrays must keep the same
        // length and order.
        int[] entries = {R.id.offlineTrips, R.id.offlineExpenditure, R.id.offlineChecklist,
                R.id.offlineWishlist, R.id.offlineVisited};
        Class<?>[] screens = {TripsActivity.class, ExpenditureActivity.class, CheckListActivity.class,
                WishlistActivity.class, VisitedActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Intent intent = click(offline, offline.findViewById(entries[i]));
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
    }
}
