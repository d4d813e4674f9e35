package lorvoro.com.travel_wiki;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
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
import lorvoro.com.travel_wiki.activities.SearchPlaceActivity;
import lorvoro.com.travel_wiki.activities.TripsActivity;
import lorvoro.com.travel_wiki.activities.VisitedActivity;
import lorvoro.com.travel_wiki.activities.WishlistActivity;
import lorvoro.com.travel_wiki.model.FilterItems;

import static lorvoro.com.travel_wiki.AppFlow.assertStarts;
import static lorvoro.com.travel_wiki.AppFlow.click;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private MainActivity home;

    @Before
    public void openHome() {
        AppFlow.loadData();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void searchOpensThePickedPlace() {
        AppCompatAutoCompleteTextView search = home.findViewById(R.id.mainSearch);
        ListView suggestions = new ListView(home);
        suggestions.setAdapter(search.getAdapter());
        int marina = Config.getPlaceList(home).indexOf("Marina Beach");
        search.getOnItemClickListener().onItemClick(suggestions, null, marina, marina);

        Intent intent = assertStarts(SearchPlaceActivity.class, AppFlow.next(home));
        assertEquals("Marina Beach", intent.getStringExtra("keyPlaceName"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void entriesOpenTheirScreens() {
        int[] entries = {R.id.mainMap, R.id.mainCategory, R.id.mainChecklist, R.id.mainTrips,
                R.id.mainExpenditure, R.id.mainWishlist, R.id.mainVisited};
        Class<?>[] screens = {IndiaMapActivity.class, CategoryActivity.class, CheckListActivity.class,
                TripsActivity.class, ExpenditureActivity.class, WishlistActivity.class, VisitedActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertStarts((Class<? extends Activity>) screens[i], click(home, home.findViewById(entries[i])));
        }

        Intent filter = assertStarts(CategoryFilterItems.class, click(home, home.findViewById(R.id.mainFilter)));
        assertEquals(3, ((List<FilterItems>) filter.getSerializableExtra("keyStateList")).size());
        assertEquals(6, ((List<FilterItems>) filter.getSerializableExtra("keyDistrictList")).size());
        assertEquals(3, ((List<FilterItems>) filter.getSerializableExtra("keySeasonList")).size());
        assertEquals(9, ((List<FilterItems>) filter.getSerializableExtra("keyTypeList")).size());
    }
}
