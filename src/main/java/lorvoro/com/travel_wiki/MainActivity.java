/*
 * Builds the home screen once in onCreate. It shows a quote and sets up a place-name search and
 * the buttons that open the other screens, then fills five sections from the place database and
 * from fixed lists. loadStates reads the state rows in one pass and feeds three adapters from it.
 * loadMustVisit walks the place rows and looks up the district of each flagged place. Each
 * database loader opens its own PlaceDatabase and closes its cursors and the database before
 * handing the built lists to adapters, so no cursor outlives onCreate. The filter button gathers
 * its four lists only when it is pressed.
 */
package lorvoro.com.travel_wiki;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lorvoro.com.travel_wiki.activities.CategoryActivity;
import lorvoro.com.travel_wiki.activities.CategoryFilterItems;
import lorvoro.com.travel_wiki.activities.CheckListActivity;
import lorvoro.com.travel_wiki.activities.ExpenditureActivity;
import lorvoro.com.travel_wiki.activities.IndiaMapActivity;
import lorvoro.com.travel_wiki.activities.SearchPlaceActivity;
import lorvoro.com.travel_wiki.activities.TripsActivity;
import lorvoro.com.travel_wiki.activities.VisitedActivity;
import lorvoro.com.travel_wiki.activities.WishlistActivity;
import lorvoro.com.travel_wiki.adapter.MonthViewerAdapter;
import lorvoro.com.travel_wiki.adapter.MustVisitAdapter;
import lorvoro.com.travel_wiki.adapter.PortalViewerAdapter;
import lorvoro.com.travel_wiki.adapter.SeasonViewerAdapter;
import lorvoro.com.travel_wiki.adapter.StateAdaptor;
import lorvoro.com.travel_wiki.adapter.StateViewAllAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.CategoryItem;
import lorvoro.com.travel_wiki.model.FavItem;
import lorvoro.com.travel_wiki.model.MustVisitItem;
import lorvoro.com.travel_wiki.model.PortalItem;
import lorvoro.com.travel_wiki.model.StateRecyclerItem;

/**
 * Home screen: a travel quote, a search over every place name, the entries to the other screens,
 * and pagers and lists of states, seasons, must-visit places, months and official portals.
 */
public class MainActivity extends Config {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView quote = findViewById(R.id.mainQuote);
        quote.setText(GetRandomQuotes.getSlogan());

        AppCompatAutoCompleteTextView search = findViewById(R.id.mainSearch);
        // A threshold of one shows suggestions as soon as a single character is typed.
        search.setThreshold(1);
        search.setAdapter(new ArrayAdapter<>(this, R.layout.simple_text_view, getPlaceList(this)));
        search.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, SearchPlaceActivity.class);
            // The clicked suggestion's own text is sent, not the typed text, so
            // SearchPlaceActivity receives a full name taken from getPlaceList's entries.
            intent.putExtra("keyPlaceName", parent.getItemAtPosition(position).toString());
            startActivity(intent);
        });

        findViewById(R.id.mainMap).setOnClickListener(v -> startActivity(new Intent(this, IndiaMapActivity.class)));
        findViewById(R.id.mainCategory).setOnClickListener(v -> startActivity(new Intent(this, CategoryActivity.class)));
        findViewById(R.id.mainChecklist).setOnClickListener(v -> startActivity(new Intent(this, CheckListActivity.class)));
        findViewById(R.id.mainTrips).setOnClickListener(v -> startActivity(new Intent(this, TripsActivity.class)));
        findViewById(R.id.mainExpenditure).setOnClickListener(v -> startActivity(new Intent(this, ExpenditureActivity.class)));
        findViewById(R.id.mainWishlist).setOnClickListener(v -> startActivity(new Intent(this, WishlistActivity.class)));
        findViewById(R.id.mainVisited).setOnClickListener(v -> startActivity(new Intent(this, VisitedActivity.class)));
        findViewById(R.id.mainFilter).setOnClickListener(v -> {
            Intent intent = new Intent(this, CategoryFilterItems.class);
            // The four lists are read again on every click, not at onCreate. The cast only
            // satisfies putExtra at compile time; a list that is not Serializable at run time
            // would throw ClassCastException here.
            intent.putExtra("keyStateList", (Serializable) getStateItems(this));
            intent.putExtra("keyDistrictList", (Serializable) getDistrictItems(this));
            intent.putExtra("keyTypeList", (Serializable) getTypeItems(this));
            intent.putExtra("keySeasonList", (Serializable) getSeasonItems(this));
            startActivity(intent);
        });

        // The loaders run after every listener is set, and each one fills different views, so
        // their order among themselves does not change what is shown.
        loadStates();
        loadSeasons();
        loadMustVisit();
        loadMonths();
    }

    /**
     * One pass over the state rows fills the states pager, the list of all states and the portals.
     */
    private void loadStates() {
        // Only these three names have bundled drawables. Any other state name, or a null one, gets
        // R.drawable.placeholder from the lookup below: a row named "Goa" would show the
        // placeholder in both the pager and its portal card.
        Map<String, Integer> stateImages = new HashMap<>();
        stateImages.put("Kerala", kerala);
        stateImages.put("Karnataka", karnataka);
        stateImages.put("Tamil Nadu", tn);

        List<CategoryItem> states = new ArrayList<>();
        List<StateRecyclerItem> allStates = new ArrayList<>();
        List<PortalItem> portals = new ArrayList<>();
        PlaceDatabase placeDatabase = new PlaceDatabase(this);
        // The pager, the list and the portals all follow the cursor's row order, which the start
        // test sees as Kerala, Karnataka, Tamil Nadu.
        Cursor cursor = placeDatabase.readState();
        while (cursor.moveToNext()) {
            // getColumnIndex returns -1 for a column the query did not select, and reading index
            // -1 fails, so every named column must be in readState's result.
            int id = cursor.getInt(cursor.getColumnIndex("id_state"));
            String name = cursor.getString(cursor.getColumnIndex("state_name"));
            String slogan = cursor.getString(cursor.getColumnIndex("state_slogan"));
            String officialInfo = cursor.getString(cursor.getColumnIndex("official_info"));
            Integer image = stateImages.get(name);
            int stateImage = image != null ? image : R.drawable.placeholder;

            // The pager sends the query text as "keyId", which StateActivity parses as a number.
            states.add(new CategoryItem(name, stateImage, String.valueOf(id), slogan));
            allStates.add(new StateRecyclerItem(id, name, cursor.getString(cursor.getColumnIndex("state_info")),
                    cursor.getString(cursor.getColumnIndex("state_image")), cursor.getString(cursor.getColumnIndex("dist_map")),
                    officialInfo, slogan, cursor.getString(cursor.getColumnIndex("state_dance")),
                    cursor.getString(cursor.getColumnIndex("state_dance_icon")), cursor.getString(cursor.getColumnIndex("state_food")),
                    cursor.getString(cursor.getColumnIndex("state_food_icon")), cursor.getString(cursor.getColumnIndex("dist_count"))));
            // A portal reuses the state's drawable and takes official_info as its address, the
            // same value StateRecyclerItem receives.
            portals.add(new PortalItem(name, stateImage, officialInfo));
        }
        // The cursor is closed before the database helper that produced it.
        cursor.close();
        placeDatabase.closeDB();

        ViewPager statePager = findViewById(R.id.statePager);
        statePager.setAdapter(new StateAdaptor(states, this));
        // The padding is in pixels, 100 on the left and 130 on the right, the same as the season
        // and month pagers use.
        statePager.setPadding(100, 0, 130, 0);

        RecyclerView stateList = findViewById(R.id.stateRecyclerView);
        stateList.setLayoutManager(new LinearLayoutManager(this));
        // The list takes no part in nested scrolling, so drags go to a scrolling parent rather
        // than being consumed by the list.
        stateList.setNestedScrollingEnabled(false);
        stateList.setAdapter(new StateViewAllAdapter(allStates, this));

        RecyclerView portalList = findViewById(R.id.portalRecyclerView);
        portalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        portalList.setAdapter(new PortalViewerAdapter(portals, this));
    }

    private void loadSeasons() {
        // The three arrays are matched by index: seasons[1], "Winter", goes with winter and
        // R.string.quote_winter.
        String[] seasons = {"Summer", "Winter", "Monsoon"};
        int[] images = {summer, winter, monsoon};
        int[] quotes = {R.string.quote_summer, R.string.quote_winter, R.string.quote_monsoon};
        List<CategoryItem> seasonItems = new ArrayList<>();
        for (int i = 0; i < seasons.length; i++) {
            // The third field holds a complete query rather than an id. For "Monsoon" it reads
            // SELECT * FROM placeValueTable WHERE best_season='Monsoon' ORDER BY place_name ASC,
            // so the places come sorted by name.
            seasonItems.add(new CategoryItem(seasons[i], images[i], "SELECT * FROM placeValueTable WHERE best_season='"
                    + seasons[i] + "' ORDER BY place_name ASC", getString(quotes[i])));
        }
        ViewPager seasonPager = findViewById(R.id.seasonPager);
        seasonPager.setAdapter(new SeasonViewerAdapter(seasonItems, this));
        seasonPager.setPadding(100, 0, 130, 0);
    }

    /**
     * The place file's "trending" flag is stored in the place_yt column.
     */
    private void loadMustVisit() {
        List<MustVisitItem> mustVisit = new ArrayList<>();
        PlaceDatabase placeDatabase = new PlaceDatabase(this);
        Cursor place = placeDatabase.readPlace();
        while (place.moveToNext()) {
            // The literal comes first, so a null column reads as not flagged instead of throwing.
            // Only the exact lowercase text "true" is kept; "True" or "1" skip the place.
            if (!"true".equals(place.getString(place.getColumnIndex("place_yt")))) {
                continue;
            }
            int distId = place.getInt(place.getColumnIndex("id_dist"));
            // Each flagged place costs one district query on the same helper, while the place
            // cursor stays open.
            Cursor district = placeDatabase.readDistrictWithID(distId);
            // A place whose id_dist matches no district row is dropped without notice.
            if (district.moveToFirst()) {
                mustVisit.add(new MustVisitItem(district.getString(district.getColumnIndex("id_state")), String.valueOf(distId),
                        place.getString(place.getColumnIndex("place_name")), place.getString(place.getColumnIndex("place_image")),
                        place.getString(place.getColumnIndex("place_info")), district.getString(district.getColumnIndex("district_name"))));
            }
            // The district cursor is closed whether or not a row was found, so no cursor is left
            // open for any place.
            district.close();
        }
        place.close();
        // The database is closed only after both kinds of cursor are closed.
        placeDatabase.closeDB();

        ListView mustVisitList = findViewById(R.id.mustVisitList);
        mustVisitList.setAdapter(new MustVisitAdapter(this, mustVisit));
    }

    /**
     * Month pages and icons are built from the month's name on the guide's site, as the culture and
     * food pages of the states are.
     */
    private void loadMonths() {
        List<FavItem> months = new ArrayList<>();
        // getMonths returns thirteen entries for a twelve-month calendar, the last one empty, so
        // twelve pages are built. Locale.ENGLISH fixes the names whatever the device language.
        for (String month : new DateFormatSymbols(Locale.ENGLISH).getMonths()) {
            if (!month.isEmpty()) {
                // For "March" the page is .../month/march, giving march.png as the icon and
                // march.html as the page. Lowercasing also uses Locale.ENGLISH so the result does
                // not vary with the device locale.
                String page = "https://guide-host.example/month/" + month.toLowerCase(Locale.ENGLISH);
                months.add(new FavItem(month, page + ".png", page + ".html"));
            }
        }
        ViewPager monthPager = findViewById(R.id.monthPager);
        monthPager.setAdapter(new MonthViewerAdapter(months, this));
        monthPager.setPadding(100, 0, 130, 0);
    }
}
