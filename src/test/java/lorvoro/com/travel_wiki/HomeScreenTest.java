/*
 * Checks the home screen against the data that loadData stores: the search box, the entry buttons
 * and the filter screen's lists. It also covers the state, season and month pagers, the all-states
 * and portal lists, and the must-visit list. Each test taps a view on the home activity built in
 * openHome, asserts which activity the tap starts and with which extras, and for some of them
 * opens that activity to check what it shows.
 */
package lorvoro.com.travel_wiki;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lorvoro.com.travel_wiki.activities.CategoryActivity;
import lorvoro.com.travel_wiki.activities.CategoryFilterItems;
import lorvoro.com.travel_wiki.activities.CheckListActivity;
import lorvoro.com.travel_wiki.activities.ExpenditureActivity;
import lorvoro.com.travel_wiki.activities.IndiaMapActivity;
import lorvoro.com.travel_wiki.activities.SearchDistrictActivity;
import lorvoro.com.travel_wiki.activities.SearchPlaceActivity;
import lorvoro.com.travel_wiki.activities.ShowCategory;
import lorvoro.com.travel_wiki.activities.SimpleWebView;
import lorvoro.com.travel_wiki.activities.StateActivity;
import lorvoro.com.travel_wiki.activities.TripsActivity;
import lorvoro.com.travel_wiki.activities.VisitedActivity;
import lorvoro.com.travel_wiki.activities.WishlistActivity;
import lorvoro.com.travel_wiki.model.FilterItems;

import static lorvoro.com.travel_wiki.AppFlow.assertStarts;
import static lorvoro.com.travel_wiki.AppFlow.click;
import static lorvoro.com.travel_wiki.AppFlow.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Built fresh before every test, after the data is loaded.
     */
    private MainActivity home;

    @Before
    public void openHome() {
        // The data must be stored before the activity is set up, since the home screen fills its
        // pagers and lists from it when created.
        AppFlow.loadData();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The page the pager shows at this position. */
    private static View page(ViewPager pager, int position) {
        // Asks the pager's adapter to build the page for this position, so pages that are not
        // currently shown can be checked too.
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    private String pageAddress(View view) {
        // Taps the view, asserts it starts the web view screen, and returns the address passed as
        // "keyPlaceUrl".
        return assertStarts(SimpleWebView.class, click(home, view)).getStringExtra("keyPlaceUrl");
    }

    @Test
    public void searchOpensThePickedPlace() {
        // Picks the suggestion for the given place in the search box, which starts the place page
        // with that name.
        Ui.pick(home.findViewById(R.id.mainSearch), "Marina Beach");

        Intent intent = assertStarts(SearchPlaceActivity.class, AppFlow.next(home));
        assertEquals("Marina Beach", intent.getStringExtra("keyPlaceName"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void entriesOpenTheirScreens() {
        // Each entry view starts the screen at the same index in screens.
        int[] entries = {R.id.mainMap, R.id.mainCategory, R.id.mainChecklist, R.id.mainTrips,
                R.id.mainExpenditure, R.id.mainWishlist, R.id.mainVisited};
        Class<?>[] screens = {IndiaMapActivity.class, CategoryActivity.class, CheckListActivity.class,
                TripsActivity.class, ExpenditureActivity.class, WishlistActivity.class, VisitedActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertStarts((Class<? extends Activity>) screens[i], click(home, home.findViewById(entries[i])));
        }

        Intent filter = assertStarts(CategoryFilterItems.class, click(home, home.findViewById(R.id.mainFilter)));
        // The filter screen gets four lists: 3 states, 6 districts, 3 seasons and 9 place types.
        assertEquals(3, ((List<FilterItems>) filter.getSerializableExtra("keyStateList")).size());
        assertEquals(6, ((List<FilterItems>) filter.getSerializableExtra("keyDistrictList")).size());
        assertEquals(3, ((List<FilterItems>) filter.getSerializableExtra("keySeasonList")).size());
        assertEquals(9, ((List<FilterItems>) filter.getSerializableExtra("keyTypeList")).size());
    }

    @Test
    public void statesPagerOpensTheTappedState() {
        ViewPager pager = home.findViewById(R.id.statePager);
        assertEquals(3, pager.getAdapter().getCount());
        View kerala = page(pager, 0);
        assertEquals(List.of("Kerala", "Backwaters, spice hills and long sandy beaches"), AppFlow.texts(kerala));

        Intent intent = assertStarts(StateActivity.class, click(home, kerala.findViewById(R.id.index_image)));
        // The first state page passes id "1", and opening it shows the Kerala name.
        assertEquals("1", intent.getStringExtra("keyId"));
        StateActivity state = AppFlow.open(intent);
        assertEquals("Kerala", text(state, R.id.stateName));
    }

    @Test
    public void seasonsPagerListsThePlacesOfTheSeason() {
        ViewPager pager = home.findViewById(R.id.seasonPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The third page, at position 2, is the monsoon season.
        View monsoon = page(pager, 2);
        assertEquals("Monsoon", text(monsoon, R.id.placeSeasonName));

        Intent intent = assertStarts(ShowCategory.class, click(home, monsoon.findViewById(R.id.seasonLayout)));
        // The season's drawable goes along as "keyImage", with 0 as the fallback if it is missing.
        assertEquals(R.drawable.monsoon, intent.getIntExtra("keyImage", 0));
        ShowCategory category = AppFlow.open(intent);
        assertEquals("Explore Places During Monsoon Season around India", text(category, R.id.categoryName));
        ViewPager places = category.findViewById(R.id.categoryVewPager);
        assertEquals("Hill Palace", text(page(places, 0), R.id.categoryPlace));
        // The monsoon season lists 5 places, with Hill Palace first.
        assertEquals(5, places.getAdapter().getCount());
    }

    @Test
    public void allStatesListOpensTheStatePages() {
        RecyclerView list = home.findViewById(R.id.stateRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // The second row, at position 1, is Karnataka, and its view button passes id "2".
        View karnataka = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Karnataka", text(karnataka, R.id.index_name));

        assertEquals("https://guide-host.example/culture/karnataka_culture.html", pageAddress(karnataka.findViewById(R.id.stateDance)));
        assertEquals("https://guide-host.example/food/karnataka_food.html", pageAddress(karnataka.findViewById(R.id.stateFood)));
        assertEquals("https://en.wikipedia.org/wiki/Karnataka", pageAddress(karnataka.findViewById(R.id.info)));
        Intent state = assertStarts(StateActivity.class, click(home, karnataka.findViewById(R.id.viewButton)));
        assertEquals("2", state.getStringExtra("keyId"));
    }

    @Test
    public void mustVisitListsTheTrendingPlaces() {
        ListView list = home.findViewById(R.id.mustVisitList);
        assertEquals(5, list.getAdapter().getCount());
        // Asks the adapter for the first row's view with no view to reuse.
        View cherai = list.getAdapter().getView(0, null, list);
        assertEquals(List.of("Cherai Beach", "Ernakulam", "Read more"), AppFlow.texts(cherai));

        assertEquals("https://en.wikipedia.org/wiki/Cherai_Beach", pageAddress(cherai.findViewById(R.id.placeWeb)));
        Intent district = assertStarts(SearchDistrictActivity.class, click(home, cherai.findViewById(R.id.image)));
        // Tapping the place image opens its district by id "101", whose page shows Ernakulam.
        assertEquals("101", district.getStringExtra("keyId"));
        assertEquals("Ernakulam", text(AppFlow.open(district), R.id.distTitle));
    }

    @Test
    public void monthsPagerOpensTheMonthPage() {
        ViewPager pager = home.findViewById(R.id.monthPager);
        assertEquals(12, pager.getAdapter().getCount());
        // Months are indexed from 0, so position 9 is October out of the 12 pages.
        View october = page(pager, 9);
        assertEquals("October", text(october, R.id.monthTag));
        assertEquals("https://guide-host.example/month/october.html", pageAddress(october.findViewById(R.id.monthIcon)));
    }

    @Test
    public void portalsOpenTheOfficialSites() {
        RecyclerView list = home.findViewById(R.id.portalRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // The third portal row, at position 2, is Tamil Nadu, and it opens the state's official
        // site.
        View tamilNadu = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Tamil Nadu", text(tamilNadu, R.id.siteName));
        assertEquals("https://www.tn.gov.in", pageAddress(tamilNadu.findViewById(R.id.OtherSite)));
    }
}
