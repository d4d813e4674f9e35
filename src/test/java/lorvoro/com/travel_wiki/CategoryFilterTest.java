/*
 * Robolectric tests for the category list, the filter screen and the results it opens. Each test
 * stores the bundled data first and builds the filter with the same extras the home screen sends,
 * then works the filter through its rows. tick and ticked look for rows among the laid-out
 * children of the RecyclerView. results opens the ShowActivityOnQuery an intent names and reads
 * the place names from its pager. Checked boxes and yellow buttons both count as ticks, because
 * some rows are buttons without a checkbox.
 */
package lorvoro.com.travel_wiki;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.activities.CategoryActivity;
import lorvoro.com.travel_wiki.activities.CategoryFilterItems;
import lorvoro.com.travel_wiki.activities.SearchPlaceActivity;
import lorvoro.com.travel_wiki.activities.ShowActivityOnQuery;
import lorvoro.com.travel_wiki.activities.ShowCategory;
import lorvoro.com.travel_wiki.activities.StateActivity;

import static lorvoro.com.travel_wiki.AppFlow.assertStarts;
import static lorvoro.com.travel_wiki.AppFlow.click;
import static lorvoro.com.travel_wiki.AppFlow.texts;
import static lorvoro.com.travel_wiki.StatePagesTest.page;
import static lorvoro.com.travel_wiki.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The categories and the filter with its results. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFilterTest {

    @Before
    public void load() {
        // None of these tests goes through SplashScreen, so the states, districts and places are
        // stored here before each one.
        AppFlow.loadData();
    }

    /** The filter as the home screen and the category page open it. */
    private static CategoryFilterItems filter() {
        Context app = RuntimeEnvironment.getApplication();
        // These are the same four extras, from the same Config methods, that the home screen's
        // filter button sends.
        return AppFlow.open(AppFlow.intentFor(CategoryFilterItems.class)
                .putExtra("keyStateList", (Serializable) Config.getStateItems(app))
                .putExtra("keyDistrictList", (Serializable) Config.getDistrictItems(app))
                .putExtra("keyTypeList", (Serializable) Config.getTypeItems(app))
                .putExtra("keySeasonList", (Serializable) Config.getSeasonItems(app)));
    }

    private static RecyclerView list(CategoryFilterItems filter) {
        // Running pending main-thread work first lets the list lay out its rows after a tab click
        // or a tick.
        AppFlow.idle();
        return filter.findViewById(R.id.filterRecyclerView);
    }

    /** The row names on the filter's list. */
    private static List<String> rows(CategoryFilterItems filter) {
        return texts(list(filter));
    }

    /** The names of the ticked rows: a checked box, or a button shown yellow. */
    private static List<String> ticked(CategoryFilterItems filter) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(filter);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CheckBox box = row.findViewById(R.id.list_view_item_checkbox);
            // A row with a checkbox counts by its checked state alone. A row without one counts
            // only if its background is a ColorDrawable of exactly Color.YELLOW, so any other
            // drawable reads as unticked.
            if (box != null ? box.isChecked() : row.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) row.getBackground()).getColor() == Color.YELLOW) {
                names.addAll(texts(row));
            }
        }
        return names;
    }

    /** Ticks the row of this name: its checkbox, or the button that is the row. */
    private static void tick(CategoryFilterItems filter, String name) {
        RecyclerView list = list(filter);
        // Only rows currently laid out are children, so a name scrolled out of view is not found
        // and the call fails with the visible texts.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(name)) {
                // Checkbox rows are ticked through the box; button rows are ticked by clicking the
                // row itself.
                View box = row.findViewById(R.id.list_view_item_checkbox);
                (box != null ? box : row).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not in " + texts(list));
    }

    /** The places the results screen of this intent lists, in name order. */
    private static List<String> results(Intent query) {
        ShowActivityOnQuery results = AppFlow.open(assertStarts(ShowActivityOnQuery.class, query));
        return names(results.findViewById(R.id.categoryVewPager));
    }

    static List<String> names(ViewPager pager) {
        // A ViewPager builds only the pages near the current one. Raising the limit to the page
        // count makes every page a child, so no name is missed.
        pager.setOffscreenPageLimit(pager.getAdapter().getCount());
        AppFlow.idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The first shown text of each page is taken as the place's name.
            names.add(texts(pager.getChildAt(i)).get(0));
        }
        // Pages are children in no set order, so the names are sorted in natural string order
        // before they are compared.
        names.sort(null);
        return names;
    }

    @Test
    public void categoriesListTheirPlacesAndOfferTheFilter() {
        CategoryActivity categories = AppFlow.open(AppFlow.intentFor(CategoryActivity.class));
        RecyclerView list = categories.findViewById(R.id.recycler_view);
        // There are nine categories, with Architecture first and Beach second, as the click on
        // child 1 below relies on.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Architecture", texts(list.getChildAt(0)).get(0));

        Intent beach = click(categories, list.getChildAt(1).findViewById(R.id.categoryExploreButton));
        // The Beach row's explore button sends keyName "Beach", which the page title then repeats.
        assertEquals("Beach", assertStarts(ShowCategory.class, beach).getStringExtra("keyName"));
        ShowCategory beaches = AppFlow.open(beach);
        assertEquals("Explore Best Beach around India", text(beaches, R.id.categoryName));
        ViewPager places = beaches.findViewById(R.id.categoryVewPager);
        assertEquals(List.of("Cherai Beach", "Marina Beach"), names(places));
        // Tapping a page's image opens SearchPlaceActivity with that place's name.
        Intent marina = click(beaches, page(places, "Marina Beach").findViewById(R.id.categoryImage));
        assertEquals("Marina Beach", assertStarts(SearchPlaceActivity.class, marina).getStringExtra("keyPlaceName"));

        Intent filter = assertStarts(CategoryFilterItems.class, click(beaches, beaches.findViewById(R.id.fab)));
        // The sizes pair with the keys by index: 3 states, 6 districts, 3 seasons and 9 types.
        int[] sizes = {3, 6, 3, 9};
        String[] keys = {"keyStateList", "keyDistrictList", "keySeasonList", "keyTypeList"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], sizes[i], ((List<?>) filter.getSerializableExtra(keys[i])).size());
        }
    }

    @Test
    public void stateTabShowsEachStateOnceAndClearDropsTheChoices() {
        CategoryFilterItems filter = filter();
        List<String> states = List.of("Kerala", "Karnataka", "Tamil Nadu");
        assertEquals(states, rows(filter));
        tick(filter, "Kerala");
        // Switching back to the state tab must neither duplicate the rows nor lose the tick.
        filter.findViewById(R.id.stateFilter).performClick();
        assertEquals(states, rows(filter));
        assertEquals(List.of("Kerala"), ticked(filter));

        // Clear unticks every row. Applying with nothing ticked then lists all 16 places.
        filter.findViewById(R.id.button_clear).performClick();
        assertEquals(states, rows(filter));
        assertEquals(List.of(), ticked(filter));
        filter.findViewById(R.id.button_apply).performClick();
        assertEquals(16, results(AppFlow.next(filter)).size());
    }

    @Test
    public void applyListsThePlacesMatchingEveryChoiceOrSaysNoneFound() {
        CategoryFilterItems filter = filter();
        tick(filter, "Kerala");
        filter.findViewById(R.id.seasonFilter).performClick();
        // Season rows come in this order, not alphabetically.
        assertEquals(List.of("Winter", "Monsoon", "Summer"), rows(filter));
        tick(filter, "Winter");
        // Kerala and Winter together match two places, and keyFromPage marks the results as opened
        // from the category filter.
        Intent query = click(filter, filter.findViewById(R.id.button_apply));
        assertEquals("CATEGORY", query.getStringExtra("keyFromPage"));
        assertEquals(List.of("Cherai Beach", "Mattancherry Palace"), results(query));

        filter.findViewById(R.id.placeTypeFilter).performClick();
        assertEquals(9, rows(filter).size());
        // The earlier ticks stay, so Kerala, Winter and Temple together match nothing.
        tick(filter, "Temple");
        filter.findViewById(R.id.button_apply).performClick();
        assertEquals("No Place found with selected options", ShadowToast.getTextOfLatestToast());
        // When nothing matches, a toast is shown and no screen starts.
        assertNull(shadowOf(filter).getNextStartedActivity());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void typeButtonsScrolledAwayAndBackShowOnlyTheChosenType() {
        CategoryFilterItems filter = filter();
        filter.findViewById(R.id.placeTypeFilter).performClick();
        tick(filter, "Beach");
        list(filter).scrollBy(0, 1000);
        list(filter).scrollBy(0, -1000);
        assertEquals(List.of("Beach"), ticked(filter));
    }

    @Test
    public void districtTabOffersTheTickedStatesDistrictsAndSearchesThem() {
        CategoryFilterItems filter = filter();
        filter.findViewById(R.id.districtFilter).performClick();
        // With no state ticked, the district tab offers all six districts.
        assertEquals(6, rows(filter).size());
        filter.findViewById(R.id.stateFilter).performClick();
        tick(filter, "Karnataka");
        filter.findViewById(R.id.districtFilter).performClick();
        // Ticking Karnataka limits the tab to its two districts.
        assertEquals(List.of("Mysuru", "Shivamogga"), rows(filter));

        EditText search = filter.findViewById(R.id.searchPlace);
        assertTrue(search.isShown());
        search.setText("Shivamogga");
        // The search box narrows the rows to the typed name, and clear_text brings the full list
        // back.
        assertEquals(List.of("Shivamogga"), rows(filter));
        filter.findViewById(R.id.clear_text).performClick();
        assertEquals(List.of("Mysuru", "Shivamogga"), rows(filter));

        tick(filter, "Mysuru");
        filter.findViewById(R.id.button_apply).performClick();
        // Mysuru alone matches three places.
        assertEquals(List.of("Chamundeshwari Temple", "Mysore Palace", "Mysore Zoo"), results(AppFlow.next(filter)));
    }

    @Test
    public void resultsReopenTheFilterWithTheChoicesTickedAndGoBackWhereTheyCameFrom() {
        CategoryFilterItems filter = filter();
        tick(filter, "Tamil Nadu");
        ShowActivityOnQuery results = AppFlow.open(click(filter, filter.findViewById(R.id.button_apply)));
        CategoryFilterItems again = AppFlow.open(assertStarts(CategoryFilterItems.class,
                click(results, results.findViewById(R.id.fab))));
        // Reopened from the results, the filter offers all states again with the earlier choice
        // ticked.
        assertEquals(List.of("Kerala", "Karnataka", "Tamil Nadu"), rows(again));
        assertEquals(List.of("Tamil Nadu"), ticked(again));

        results.onBackPressed();
        // Back on results opened from the filter starts MainActivity and finishes the results
        // screen.
        assertStarts(MainActivity.class, AppFlow.next(results));
        assertTrue(results.isFinishing());

        // Results opened from the state page with id "1" instead only finish on Back and start
        // nothing.
        StateActivity kerala = StatePagesTest.state("1");
        ShowActivityOnQuery beaches = AppFlow.open(click(kerala, kerala.findViewById(R.id.stateBeachLayout)));
        beaches.onBackPressed();
        assertTrue(beaches.isFinishing());
        assertNull(shadowOf(beaches).getNextStartedActivity());
    }
}
