/*
 * Robolectric tests of the two ways the app starts. With a network, SplashScreen leads to
 * LoadData, whose background thread stores the bundled files before it opens the home screen; the
 * test then reads the database and the home views. Without a network, SplashScreen sends the
 * "Internet" empty page. That page's buttons lead to the offline screens and, once the network
 * returns, back through the whole start.
 */
package lorvoro.com.travel_wiki;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterViewFlipper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.activities.EmptyScreen;
import lorvoro.com.travel_wiki.activities.LoadData;
import lorvoro.com.travel_wiki.activities.OfflineActivity;
import lorvoro.com.travel_wiki.activities.SplashScreen;
import lorvoro.com.travel_wiki.database.PlaceDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Reads one column from every row and closes the cursor, so each call needs a fresh cursor
     * from the database.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(name)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void firstStartLoadsTheBundledDataAndOpensHome() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // AppFlow.next polls for up to ten seconds before it fails.
        Intent toLoad = AppFlow.next(splash);
        assertEquals(LoadData.class.getName(), toLoad.getComponent().getClassName());

        LoadData loading = AppFlow.open(toLoad);
        AdapterViewFlipper slides = loading.findViewById(R.id.loadFlipper);
        // There is one slide for each of LoadData's four images.
        assertEquals(4, slides.getAdapter().getCount());
        // AppFlow.next waits here for LoadData's thread to store both files and post the intent
        // for the home screen.
        MainActivity home = AppFlow.open(AppFlow.next(loading));
        // LoadData finishes itself after starting home, so Back cannot return to the loading
        // slides.
        assertTrue(loading.isFinishing());

        PlaceDatabase db = new PlaceDatabase(home);
        // Comparing exact lists also checks row order, here the order readState returns.
        assertEquals(List.of("Kerala", "Karnataka", "Tamil Nadu"), column(db.readState(), "state_name"));
        assertEquals(List.of("Ernakulam", "Idukki", "Mysuru", "Shivamogga", "Chennai", "The Nilgiris"),
                column(db.readDistrict(), "district_name"));
        assertEquals(16, db.getPlaceCount());
        // Only one stored place has district 101 and the type Beach.
        assertEquals(List.of("Cherai Beach"), column(db.readPlaceWithQuery(
                "SELECT place_name FROM placeValueTable WHERE id_dist=101 AND place_type='Beach'"), "place_name"));

        String quote = ((TextView) home.findViewById(R.id.mainQuote)).getText().toString();
        assertTrue(quote, quote.length() > 10);
        AppCompatAutoCompleteTextView search = home.findViewById(R.id.mainSearch);
        // There is one suggestion per stored place, 16 in all, matching getPlaceCount above.
        assertEquals(16, search.getAdapter().getCount());
    }

    @Test
    public void withoutNetworkTheOfflineScreensAreOffered() {
        // The previous network is kept so it can be put back before Try again.
        NetworkInfo network = AppFlow.setNetwork(null);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent empty = AppFlow.next(splash);
        assertEquals("Internet", empty.getStringExtra("keyPage"));
        EmptyScreen screen = AppFlow.open(empty);
        assertEquals(screen.getString(R.string.whoops), ((TextView) screen.findViewById(R.id.emptyTag)).getText().toString());

        // The offline screen is opened from the empty page's button, not from the splash.
        Intent offline = AppFlow.click(screen, screen.findViewById(R.id.offlineButton));
        assertEquals(OfflineActivity.class.getName(), offline.getComponent().getClassName());
        Activity offlineScreen = AppFlow.open(offline);
        assertTrue(offlineScreen.findViewById(R.id.offlineTrips).isShown());

        // Once the network is back, Try again starts over at the splash, which loads the data first.
        AppFlow.setNetwork(network);
        // Try again is clicked on the empty page, and startHome asserts that its intent starts
        // SplashScreen.
        assertHomeLoaded(AppFlow.click(screen, screen.findViewById(R.id.backButton)));
    }

    /** Follows the app's intents from Try again's SplashScreen to a home that shows the bundled states. */
    static void assertHomeLoaded(Intent tryAgain) {
        MainActivity home = AppFlow.startHome(tryAgain);
        // Three rows, one per bundled state.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.stateRecyclerView)).getAdapter().getItemCount());
    }
}
