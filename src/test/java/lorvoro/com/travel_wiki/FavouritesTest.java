/*
 * Tests the wishlist and visited lists of places. A place page first adds the place to a list, and
 * the list screen then shows it, opens it, and drops it when swiped. Undo brings it back to
 * exactly the stored rows it had before. The lists are read both on screen and through
 * PlaceDatabase, and the place page can toggle the same place in and out of both lists.
 */
package lorvoro.com.travel_wiki;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import lorvoro.com.travel_wiki.activities.EmptyScreen;
import lorvoro.com.travel_wiki.activities.SearchPlaceActivity;
import lorvoro.com.travel_wiki.activities.VisitedActivity;
import lorvoro.com.travel_wiki.activities.WishlistActivity;
import lorvoro.com.travel_wiki.adapter.FavRecyclerItemTouchHelper;
import lorvoro.com.travel_wiki.database.PlaceDatabase;

import static lorvoro.com.travel_wiki.AppFlow.assertStarts;
import static lorvoro.com.travel_wiki.AppFlow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Wishlist and Visited: filled from a place page, listed, opened, swiped away and restored. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Opens the place page for the named place and clicks fab_touch before the caller uses the
     * list buttons.
     */
    private SearchPlaceActivity placePage(String place) {
        SearchPlaceActivity page = AppFlow.open(AppFlow.intentFor(SearchPlaceActivity.class).putExtra("keyPlaceName", place));
        page.findViewById(R.id.fab_touch).performClick();
        return page;
    }

    /** The stored rows of the list, one "name|image|district" line each. */
    private static List<String> stored(String table) {
        PlaceDatabase database = new PlaceDatabase(RuntimeEnvironment.getApplication());
        // Any table name other than "wishlist" reads the visited rows.
        Cursor rows = table.equals("wishlist") ? database.readWishlist() : database.readVisited();
        return Ui.lines(rows);
    }

    /** The texts of the list's first row. */
    private static List<String> firstRow(Activity list) {
        // Only the foreground view of the first row is read, here the place name and its district.
        return AppFlow.texts(Ui.row(list.findViewById(R.id.favRecyclerView), 0).itemView.findViewById(R.id.view_foreground));
    }

    /** Opens the list, checks its row and that it opens the place, swipes it away and undoes that. */
    private void followList(Class<? extends Activity> type, String table, String removed, String restored) {
        // Snapshot of the stored rows, so undo can be checked to restore exactly them.
        List<String> before = stored(table);
        Activity list = AppFlow.open(AppFlow.intentFor(type));
        assertEquals(Arrays.asList("Cherai Beach", "Ernakulam"), firstRow(list));
        RecyclerView rows = list.findViewById(R.id.favRecyclerView);
        RecyclerView.ViewHolder row = Ui.row(rows, 0);
        Intent place = assertStarts(SearchPlaceActivity.class, click(list, row.itemView.findViewById(R.id.view_foreground)));
        assertEquals("Cherai Beach", place.getStringExtra("keyPlaceName"));

        ((FavRecyclerItemTouchHelper.RecyclerItemTouchHelperListener) list).onSwiped(row, ItemTouchHelper.LEFT, 0);
        assertEquals(removed, ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows.getAdapter().getItemCount());
        // The swipe deletes the stored row as well as the shown one.
        assertTrue(stored(table).isEmpty());

        Ui.undo(list);
        assertEquals(restored, ShadowToast.getTextOfLatestToast());
        assertEquals(before, stored(table));
        // Reopening the screen shows the restored row, so undo is not only reflected in the old
        // adapter.
        assertEquals(Arrays.asList("Cherai Beach", "Ernakulam"), firstRow(AppFlow.open(AppFlow.intentFor(type))));
    }

    @Test
    public void wishlistShowsOpensRemovesAndRestoresThePlace() {
        AppFlow.loadData();
        placePage("Cherai Beach").findViewById(R.id.fab_wishlist).performClick();
        assertEquals("Cherai Beach Added to Wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Cherai Beach|https://images.guide-host.example/place/cherai_beach.jpg|Ernakulam"),
                stored("wishlist"));
        // Wishlist and visited share the same flow and differ only in the toast texts.
        followList(WishlistActivity.class, "wishlist", "Place removed", "Cherai Beach : Added back to Wishlist");
    }

    @Test
    public void visitedShowsOpensRemovesAndRestoresThePlace() {
        AppFlow.loadData();
        placePage("Cherai Beach").findViewById(R.id.fab_visited).performClick();
        assertEquals("Cherai Beach Added as Visited", ShadowToast.getTextOfLatestToast());
        followList(VisitedActivity.class, "visited", "Marked as Not Visited", "Cherai Beach : Added back to Visited");
    }

    @Test
    public void placePageTogglesThePlaceInBothLists() {
        AppFlow.loadData();
        SearchPlaceActivity page = placePage("Cherai Beach");
        page.findViewById(R.id.fab_wishlist).performClick();
        page.findViewById(R.id.fab_visited).performClick();
        // A second click on the wishlist button removes the place; the visited click in between
        // does not affect it.
        page.findViewById(R.id.fab_wishlist).performClick();
        assertEquals("Cherai Beach Removed from Wishlist", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.fab_visited).performClick();
        assertEquals("Cherai Beach Removed from Visited", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("wishlist").isEmpty());
        assertTrue(stored("visited").isEmpty());
    }

    @Test
    public void emptyListsOpenTheOtherEmptyScreenWhoseButtonGoesHome() {
        // Runs with no data loaded, so both lists are empty.
        for (Class<? extends Activity> type : Arrays.<Class<? extends Activity>>asList(WishlistActivity.class, VisitedActivity.class)) {
            Activity list = AppFlow.open(AppFlow.intentFor(type));
            Intent empty = assertStarts(EmptyScreen.class, AppFlow.next(list));
            assertEquals("Other", empty.getStringExtra("keyPage"));
            // An empty list hands over to the "Other" empty screen and finishes itself, so back
            // does not return to it.
            assertTrue(list.isFinishing());
            EmptyScreen screen = AppFlow.open(empty);
            assertStarts(MainActivity.class, click(screen, screen.findViewById(R.id.backButton)));
        }
    }
}
