/*
 * Walks from state pages to their links, place-type lists, districts grid and district pages, and
 * from a tap on the India map to a state page. Every test starts from AppFlow.loadData, in which
 * state "1" is Kerala and "2" is Karnataka. Two tests add their own state or district row through
 * PlaceDatabase to reach cases that the loaded data does not cover. The page helper lets this
 * class and others click a ViewPager page by the text it shows rather than by its position.
 */
package lorvoro.com.travel_wiki;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import lorvoro.com.travel_wiki.activities.CardActivity;
import lorvoro.com.travel_wiki.activities.IndiaMapActivity;
import lorvoro.com.travel_wiki.activities.SearchDistrictActivity;
import lorvoro.com.travel_wiki.activities.SearchPlaceActivity;
import lorvoro.com.travel_wiki.activities.ShowActivityOnQuery;
import lorvoro.com.travel_wiki.activities.ShowCategory;
import lorvoro.com.travel_wiki.activities.SimpleWebView;
import lorvoro.com.travel_wiki.activities.StateActivity;
import lorvoro.com.travel_wiki.database.PlaceDatabase;

import static lorvoro.com.travel_wiki.AppFlow.assertStarts;
import static lorvoro.com.travel_wiki.AppFlow.click;
import static lorvoro.com.travel_wiki.AppFlow.texts;
import static lorvoro.com.travel_wiki.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The state page, its districts grid, the district page and the India map. */
@RunWith(RobolectricTestRunner.class)
public class StatePagesTest {

    @Before
    public void load() {
        AppFlow.loadData();
    }

    /**
     * Opens a state page by its id, which is passed as a string in keyId.
     */
    static StateActivity state(String id) {
        return AppFlow.open(AppFlow.intentFor(StateActivity.class).putExtra("keyId", id));
    }

    /** The page of the pager showing this name. */
    static View page(ViewPager pager, String name) {
        // Only pages currently attached as children of the pager are searched, so a page far from
        // the current one may not be found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (texts(pager.getChildAt(i)).contains(name)) {
                return pager.getChildAt(i);
            }
        }
        // On failure the message lists every text the pager holds, which shows what was there
        // instead.
        throw new AssertionError(name + " not in " + texts(pager));
    }

    @Test
    public void statePageShowsTheStateAndOpensItsLinks() {
        StateActivity kerala = state("1");
        assertEquals("Kerala", text(kerala, R.id.stateName));
        assertEquals("Backwaters, spice hills and long sandy beaches", text(kerala, R.id.stateSlogan));
        // The district count is shown as text: two for Kerala.
        assertEquals("2", text(kerala, R.id.stateDistrict));

        // links[i] and urls[i] are paired by index; each link opens SimpleWebView with its address
        // in keyPlaceUrl.
        int[] links = {R.id.stateWebsite, R.id.stateCultureLayout, R.id.stateFoodLayout};
        String[] urls = {"https://www.kerala.gov.in", "https://guide-host.example/culture/kerala_culture.html",
                "https://guide-host.example/food/kerala_food.html"};
        for (int i = 0; i < links.length; i++) {
            Intent web = assertStarts(SimpleWebView.class, click(kerala, kerala.findViewById(links[i])));
            assertEquals(urls[i], web.getStringExtra("keyPlaceUrl"));
        }
        Intent districts = assertStarts(CardActivity.class, click(kerala, kerala.findViewById(R.id.cardView)));
        // The districts grid receives the state's id under the same keyId extra that the state
        // page used.
        assertEquals("1", districts.getStringExtra("keyId"));
    }

    @Test
    public void placeTypesListTheStatesPlacesOrSayComingSoon() {
        StateActivity kerala = state("1");
        int[] types = {R.id.stateBeachLayout, R.id.stateNatureLayout};
        String[] places = {"Cherai Beach", "Munnar"};
        String[] districts = {"Ernakulam", "Idukki"};
        for (int i = 0; i < types.length; i++) {
            // Each type opens ShowActivityOnQuery marked as coming from a state page. For Kerala
            // the beach list holds only Cherai Beach and the nature list only Munnar, and each
            // page shows the place and then its district.
            Intent query = assertStarts(ShowActivityOnQuery.class, click(kerala, kerala.findViewById(types[i])));
            assertEquals("STATE", query.getStringExtra("keyFromPage"));
            ShowActivityOnQuery list = AppFlow.open(query);
            ViewPager pager = list.findViewById(R.id.categoryVewPager);
            assertEquals(1, pager.getAdapter().getCount());
            assertEquals(List.of(places[i], districts[i]), texts(pager.getChildAt(0)));
        }
        // Kerala has no temple.
        kerala.findViewById(R.id.stateTempleLayout).performClick();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        // The temple row shows a toast instead of starting any screen.
        assertNull(shadowOf(kerala).getNextStartedActivity());
    }

    @Test
    public void mapSaysComingSoonForAStateWithoutMapPage() {
        // Maharashtra is added with id 4 and no map page, which makes the map button fall back to
        // a toast; the remaining fields are left empty.
        new PlaceDatabase(RuntimeEnvironment.getApplication()).createState(4, "Maharashtra",
                "https://en.wikipedia.org/wiki/Maharashtra", "", null, "", "", "", "", "", "", "0");
        StateActivity maharashtra = state("4");
        assertEquals("Maharashtra", text(maharashtra, R.id.stateName));
        maharashtra.findViewById(R.id.mapView).performClick();
        // The map button's toast text ends in three dots, unlike the place-type toast checked
        // earlier.
        assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(maharashtra).getNextStartedActivity());
    }

    @Test
    public void districtsGridShowsACardPerDistrictThatOpensIt() {
        StateActivity karnataka = state("2");
        CardActivity grid = AppFlow.open(click(karnataka, karnataka.findViewById(R.id.cardView)));
        RecyclerView cards = grid.findViewById(R.id.recycler_view);
        // Karnataka's grid shows one card per district, Mysuru then Shivamogga.
        assertEquals(List.of("Mysuru", "Shivamogga"), texts(cards));

        // The click lands on the image inside the second card, which opens the district page
        // titled Shivamogga.
        Intent district = click(grid, cards.getChildAt(1).findViewById(R.id.index_image));
        assertEquals("Shivamogga", assertStarts(SearchDistrictActivity.class, district).getStringExtra("keyTitle"));
    }

    @Test
    public void districtPageOpenedByNameShowsItsPlacesCategoriesAndLinks() {
        // The district is opened by name through keyTitle rather than by id.
        SearchDistrictActivity ernakulam = AppFlow.open(
                AppFlow.intentFor(SearchDistrictActivity.class).putExtra("keyTitle", "Ernakulam"));
        assertEquals("Ernakulam", text(ernakulam, R.id.distTitle));
        // Ernakulam has no video, so the YouTube section is GONE.
        assertEquals(View.GONE, ernakulam.findViewById(R.id.youTube).getVisibility());

        ViewPager places = ernakulam.findViewById(R.id.viewPager);
        // Ernakulam has three places in its pager.
        assertEquals(3, places.getAdapter().getCount());
        Intent place = click(ernakulam, page(places, "Cherai Beach"));
        assertEquals("Cherai Beach", assertStarts(SearchPlaceActivity.class, place).getStringExtra("keyPlaceName"));

        RecyclerView categories = ernakulam.findViewById(R.id.categoryRecyclerView);
        assertEquals(List.of("Architecture", "Museum"), texts(categories));
        // The second category, Museum, opens ShowCategory, whose first page is Hill Palace in
        // Ernakulam.
        Intent category = click(ernakulam, categories.getChildAt(1).findViewById(R.id.index_name));
        ShowCategory museums = AppFlow.open(assertStarts(ShowCategory.class, category));
        assertEquals(List.of("Hill Palace", "Ernakulam"),
                texts(((ViewGroup) museums.findViewById(R.id.categoryVewPager)).getChildAt(0)));

        // The about card opens ShowPlaceInfo with the district's name and its district article
        // address; the air-quality row opens SimpleWebView on a page addressed by state and then
        // district.
        Intent about = assertStarts(ShowPlaceInfo.class, click(ernakulam, ernakulam.findViewById(R.id.districtAboutCard)));
        assertEquals("Ernakulam", about.getStringExtra("keyPlaceName"));
        assertEquals("https://en.wikipedia.org/wiki/Ernakulam_district", about.getStringExtra("keyPlaceUrl"));
        Intent air = assertStarts(SimpleWebView.class, click(ernakulam, ernakulam.findViewById(R.id.airQualityLayout)));
        assertEquals("https://www.aqi.in/dashboard/india/Kerala/Ernakulam", air.getStringExtra("keyPlaceUrl"));
    }

    @Test
    public void districtPageOpenedByIdShowsTheVideoAndNoEmptyStrips() {
        // District 103 is added in state 1 with the video id abc123 as its last field. Opened by
        // keyId, it shows the video section, with that id in an embed address inside the HTML
        // loaded into the WebView.
        new PlaceDatabase(RuntimeEnvironment.getApplication()).createDistrict(103, 1, "Thrissur", "", "", "abc123");
        SearchDistrictActivity thrissur = AppFlow.open(
                AppFlow.intentFor(SearchDistrictActivity.class).putExtra("keyId", "103"));
        assertEquals("Thrissur", text(thrissur, R.id.distTitle));
        assertEquals(View.VISIBLE, thrissur.findViewById(R.id.youTube).getVisibility());
        assertTrue(shadowOf((WebView) thrissur.findViewById(R.id.webViewYoutube))
                .getLastLoadData().data.contains("https://www.youtube.com/embed/abc123"));
        // The added district has no places, nearby tag or categories to show, so all three strips
        // are GONE.
        assertEquals(View.GONE, thrissur.findViewById(R.id.viewPager).getVisibility());
        assertEquals(View.GONE, thrissur.findViewById(R.id.nearTag).getVisibility());
        assertEquals(View.GONE, thrissur.findViewById(R.id.categoryLayout).getVisibility());
    }

    @Test
    public void aTapOnTheIndiaMapOffersTheStatePage() {
        IndiaMapActivity map = AppFlow.open(AppFlow.intentFor(IndiaMapActivity.class));
        // Calls the page's JavaScript interface directly, as the map page would; the value 2 leads
        // to a dialog naming Karnataka and India, which is read after AppFlow.idle().
        map.new JavaScriptInterface().setResult(2);
        AppFlow.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("Karnataka", "India")));

        // Pressing the positive button starts StateActivity, which opens on Karnataka's page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StateActivity karnataka = AppFlow.open(assertStarts(StateActivity.class, AppFlow.next(map)));
        assertEquals("Karnataka", text(karnataka, R.id.stateName));
    }
}
