/*
 * Robolectric tests that open a district page, click one of its cards and check the URL the
 * started web page loads. Each test calls AppFlow.loadData, opens SearchDistrictActivity from an
 * intent carrying a keyTitle or keyId extra, then opens the activity the click starts. about and
 * loaded are the shared steps along that path.
 */
package lorvoro.com.travel_wiki;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lorvoro.com.travel_wiki.activities.SearchDistrictActivity;
import lorvoro.com.travel_wiki.activities.SimpleWebView;
import lorvoro.com.travel_wiki.database.PlaceDatabase;

import static lorvoro.com.travel_wiki.AppFlow.assertStarts;
import static lorvoro.com.travel_wiki.AppFlow.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The web pages the district page opens. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Reads the last URL that Robolectric's WebView shadow recorded, so the test checks what was
     * requested, not a fetched page.
     */
    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.simpleWebView)).getLastLoadedUrl();
    }

    private static ShowPlaceInfo about(Intent district) {
        SearchDistrictActivity page = AppFlow.open(district);
        return AppFlow.open(assertStarts(ShowPlaceInfo.class, click(page, page.findViewById(R.id.districtAboutCard))));
    }

    @Test
    public void aboutLoadsTheDistrictInfoOrElseItsWikiPage() {
        AppFlow.loadData();
        ShowPlaceInfo nilgiris = about(AppFlow.intentFor(SearchDistrictActivity.class).putExtra("keyTitle", "The Nilgiris"));
        assertEquals("The Nilgiris", nilgiris.getSupportActionBar().getTitle());
        assertEquals("https://en.wikipedia.org/wiki/The_Nilgiris_district", loaded(nilgiris));

        // Madurai is stored with id 303 and empty strings for its other three text fields, then
        // opened by keyId rather than keyTitle; the expected page is its Wikipedia district
        // article.
        new PlaceDatabase(RuntimeEnvironment.getApplication()).createDistrict(303, 3, "Madurai", "", "", "");
        ShowPlaceInfo madurai = about(AppFlow.intentFor(SearchDistrictActivity.class).putExtra("keyId", "303"));
        assertEquals("Madurai", madurai.getSupportActionBar().getTitle());
        assertEquals("https://en.wikipedia.org/wiki/Madurai_district", loaded(madurai));
    }

    @Test
    public void airQualityPageLoadsTheDistrictsAddress() {
        AppFlow.loadData();
        SearchDistrictActivity chennai = AppFlow.open(
                AppFlow.intentFor(SearchDistrictActivity.class).putExtra("keyTitle", "Chennai"));
        SimpleWebView air = AppFlow.open(assertStarts(SimpleWebView.class,
                click(chennai, chennai.findViewById(R.id.airQualityLayout))));
        // The expected URL keeps the space in "Tamil Nadu" unencoded, so it must match the string
        // exactly as handed to the WebView.
        assertEquals("https://www.aqi.in/dashboard/india/Tamil Nadu/Chennai", loaded(air));
    }
}
