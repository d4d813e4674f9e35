/*
 * Opens place pages by name through SearchPlaceActivity and checks what they show and where their
 * buttons lead. Before each test the data is loaded and a fresh PlaceDatabase is built over the
 * application context. The tests read its view, wishlist and visited tables directly to confirm
 * what the page wrote. The checked outputs are the visibility of optional sections, the tint of
 * the wishlist and visited buttons, toasts, and the Intents that clicks start.
 */
package lorvoro.com.travel_wiki;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.activities.SearchPlaceActivity;
import lorvoro.com.travel_wiki.activities.SimpleWebView;
import lorvoro.com.travel_wiki.database.PlaceDatabase;

import static lorvoro.com.travel_wiki.AppFlow.assertStarts;
import static lorvoro.com.travel_wiki.AppFlow.click;
import static lorvoro.com.travel_wiki.AppFlow.texts;
import static lorvoro.com.travel_wiki.StatePagesTest.page;
import static lorvoro.com.travel_wiki.AppFlow.text;
import static org.junit.Assert.assertEquals;

/** The place page. */
@RunWith(RobolectricTestRunner.class)
public class PlacePagesTest {
    /**
     * Made anew by load() for each test; used both to seed rows and to read back what the pages
     * stored.
     */
    private PlaceDatabase db;

    @Before
    public void load() {
        AppFlow.loadData();
        db = new PlaceDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Package-level so that other tests can open a place page; the name travels in the
     * keyPlaceName extra.
     */
    static SearchPlaceActivity place(String name) {
        return AppFlow.open(AppFlow.intentFor(SearchPlaceActivity.class).putExtra("keyPlaceName", name));
    }

    /**
     * Returns View.VISIBLE, View.INVISIBLE or View.GONE for the view with this id on the given
     * page.
     */
    private static int shown(SearchPlaceActivity place, int id) {
        return place.findViewById(id).getVisibility();
    }

    /**
     * Builds the filter that the buttons' color filters are compared with: red, with SRC_ATOP,
     * marks a button as on and white marks it as off.
     */
    private static PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void placePageShowsItsDetailsAndNearbyPlacesAndHidesEmptyOnes() {
        SearchPlaceActivity cherai = place("Cherai Beach");
        // Only the first thirteen texts of the whole window, in tree order, are compared, so texts
        // further down the page can change without breaking this check.
        assertEquals(List.of("Cherai Beach", "Ernakulam", "Kerala", "Courtesy:GUIDE-HOST", "Winter",
                "Time required: ", "2-3 Hours", "Open all day", "Location", "Instagram", "Images", "Wikipedia",
                "Places nearby"), texts(cherai.findViewById(R.id.placeName).getRootView()).subList(0, 13));
        ViewPager nearby = cherai.findViewById(R.id.viewPager);
        // Cherai Beach has two nearby places; clicking the page that shows Mattancherry Palace
        // opens that place's own page.
        assertEquals(2, nearby.getAdapter().getCount());
        Intent next = click(cherai, page(nearby, "Mattancherry Palace"));
        assertEquals("Mattancherry Palace", assertStarts(SearchPlaceActivity.class, next).getStringExtra("keyPlaceName"));

        SearchPlaceActivity kodachadri = place("Kodachadri");
        assertEquals("Kodachadri", text(kodachadri, R.id.placeName));
        // Kodachadri has no timings, Instagram tag or nearby places, so each of these sections is
        // GONE rather than shown empty.
        int[] hidden = {R.id.timingsLayout, R.id.instagramLayout, R.id.nearTag, R.id.viewPager};
        for (int id : hidden) {
            assertEquals(View.GONE, shown(kodachadri, id));
        }
        // Pykara Falls is checked only for its time-required row being hidden.
        assertEquals(View.GONE, shown(place("Pykara Falls"), R.id.placeTimeLayout));
    }

    @Test
    public void visitsAreRecordedAndShownAsRecentlyViewed() {
        SearchPlaceActivity first = place("Cherai Beach");
        // On the very first visit the recently viewed strip has nothing to show, so it is GONE.
        assertEquals(View.GONE, shown(first, R.id.recentlyViewPager));
        place("Munnar");
        SearchPlaceActivity again = place("Cherai Beach");

        List<String> views = new ArrayList<>();
        Cursor cursor = db.readViewTable();
        while (cursor.moveToNext()) {
            views.add(cursor.getString(cursor.getColumnIndex("place_name")) + "/"
                    + cursor.getString(cursor.getColumnIndex("district_name")));
        }
        cursor.close();
        // Three visits (Cherai Beach, Munnar, Cherai Beach) leave only two rows, so a repeat visit
        // adds no second row for the same place; Cherai Beach ends up after Munnar as the latest
        // visit.
        assertEquals(List.of("Munnar/Idukki", "Cherai Beach/Ernakulam"), views);
        ViewPager recent = again.findViewById(R.id.recentlyViewPager);
        assertEquals(View.VISIBLE, recent.getVisibility());
        // On the repeat visit the strip has two pages, one for each stored visit, and the Munnar
        // page shows only its name.
        assertEquals(2, recent.getAdapter().getCount());
        assertEquals(List.of("Munnar"), texts(page(recent, "Munnar")));
    }

    @Test
    public void wishlistAndVisitedAreAddedThenRemoved() {
        // Munnar is marked as visited before its page opens, so the visited button starts red and
        // the first click on it removes the mark.
        db.createVisited("Munnar", "Idukki", "munnar.jpg");
        SearchPlaceActivity munnar = place("Munnar");
        ImageView more = munnar.findViewById(R.id.fab_touch);
        ImageView wishlist = munnar.findViewById(R.id.fab_wishlist);
        ImageView visited = munnar.findViewById(R.id.fab_visited);
        assertEquals(View.GONE, shown(munnar, R.id.fab_wishlist_layout));
        // The more button toggles both small button rows; clicking it again at the end hides them
        // both.
        more.performClick();
        assertEquals(View.VISIBLE, shown(munnar, R.id.fab_wishlist_layout));
        assertEquals(View.VISIBLE, shown(munnar, R.id.fab_visited_layout));
        assertEquals(tint(Color.RED), visited.getColorFilter());

        wishlist.performClick();
        assertEquals("Munnar Added to Wishlist", ShadowToast.getTextOfLatestToast());
        Cursor row = db.readWishlist();
        row.moveToFirst();
        assertEquals("Idukki", row.getString(row.getColumnIndex("wishlist_dist")));
        // The wishlist row keeps the place's district and a full image address, not only a file
        // name.
        assertEquals("https://images.guide-host.example/place/munnar.jpg", row.getString(row.getColumnIndex("wishlist_image")));
        row.close();
        assertEquals(tint(Color.RED), wishlist.getColorFilter());
        // A second click on the same button removes the row, so validateWishlist counts zero and
        // the tint goes back to white.
        wishlist.performClick();
        assertEquals("Munnar Removed from Wishlist", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.validateWishlist("Munnar"));
        assertEquals(tint(Color.WHITE), wishlist.getColorFilter());

        visited.performClick();
        assertEquals("Munnar Removed from Visited", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.validateVisited("Munnar"));
        assertEquals(tint(Color.WHITE), visited.getColorFilter());
        visited.performClick();
        assertEquals("Munnar Added as Visited", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.validateVisited("Munnar"));
        assertEquals(tint(Color.RED), visited.getColorFilter());

        more.performClick();
        assertEquals(View.GONE, shown(munnar, R.id.fab_wishlist_layout));
        assertEquals(View.GONE, shown(munnar, R.id.fab_visited_layout));
    }

    @Test
    public void linksOpenHomeMapsAndWebPages() {
        SearchPlaceActivity cherai = place("Cherai Beach");
        Intent home = assertStarts(MainActivity.class, click(cherai, cherai.findViewById(R.id.fab_home)));
        // Only the CLEAR_TASK bit is masked out and compared, so other flags on the home Intent do
        // not affect this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The location row does not start the maps Intent directly: it wraps it in a chooser,
        // found under EXTRA_INTENT, whose query is "place, district" with the spaces left as they
        // are.
        Intent chooser = click(cherai, cherai.findViewById(R.id.locationLayout));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent maps = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://maps.google.co.in/maps?q=Cherai Beach, Ernakulam", maps.getDataString());

        // links[i] and urls[i] are paired by index; each link opens SimpleWebView with its address
        // in keyPlaceUrl.
        int[] links = {R.id.wikiLayout, R.id.googleImageLayout, R.id.courtesyTag, R.id.instagramLayout};
        String[] urls = {"https://en.wikipedia.org/wiki/Cherai Beach",
                "https://www.google.com/search?q=Cherai Beach, Ernakulam&tbm=isch", "https://images.guide-host.example",
                "https://www.instagram.com/explore/tags/cheraibeach/"};
        for (int i = 0; i < links.length; i++) {
            Intent web = assertStarts(SimpleWebView.class, click(cherai, cherai.findViewById(links[i])));
            assertEquals(urls[i], web.getStringExtra("keyPlaceUrl"));
        }
    }
}
