/*
 * Holds shared static helpers: drawable and quote resource ids, a network check, a splitter for
 * strings joined with a fixed separator, and readers that fill filter and name lists from the
 * place database. Each reader opens its own PlaceDatabase, walks the cursor into a new list, then
 * closes the cursor and the database, so callers need no setup or call order. A nested item
 * decoration spaces the cells of a RecyclerView grid evenly. A nested class picks a random quote
 * string id from the shared array.
 */
package lorvoro.com.travel_wiki;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.FilterItems;

public class Config extends AppCompatActivity {
    /**
     * GetRandomQuotes indexes this array by its length, so quote ids can be added or removed here
     * without changing that method.
     */
    private static final int[] slogan = {R.string.travel_quotes1, R.string.travel_quotes2, R.string.travel_quotes3, R.string.travel_quotes4,
            R.string.travel_quotes5, R.string.travel_quotes6, R.string.travel_quotes7, R.string.travel_quotes8, R.string.travel_quotes9, R.string.travel_quotes10,
            R.string.travel_quotes11, R.string.travel_quotes12, R.string.travel_quotes13, R.string.travel_quotes14, R.string.travel_quotes15,
            R.string.travel_quotes16, R.string.travel_quotes17, R.string.travel_quotes18, R.string.travel_quotes19, R.string.travel_quotes20
    };
    /**
     * Public static drawable ids used as category icons; Display_Place pairs temple, park,
     * architecture and museum with its place types.
     */
    public static int monsoon = R.drawable.monsoon;
    public static int winter = R.drawable.winter;
    public static int summer = R.drawable.summer;
    public static int park = R.drawable.park;
    public static int temple = R.drawable.temple;
    public static int beach = R.drawable.beach;
    public static int architecture = R.drawable.architecture;
    public static int museum = R.drawable.museum;
    public static int zoo = R.drawable.zoo;
    public static int falls = R.drawable.falls;
    public static int dam = R.drawable.dam;
    public static int hill = R.drawable.hills;
    int kerala = R.drawable.kerala;
    int karnataka = R.drawable.karnataka;
    int tn = R.drawable.tn;
    String tripDate = "";

    /**
     * Returns true only when the service exists and its active network reports connected,
     * connected-or-connecting and available; a missing service or no active network gives false.
     */
    static public boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null
                    && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    //String separator
    private static final String LIST_SEPARATOR = "__,__";

    //method to convert String to String list
    public static String[] convertStringToList(String placeName) {
        // split takes a regular expression, but underscores and commas have no special meaning in
        // one, so the separator matches literally. Trailing empty pieces are dropped, so
        // "a__,__b__,__" gives [a, b], and text without the separator gives a one-element array.
        String[] list = placeName.split(LIST_SEPARATOR);
        return list;
    }

    //Method to add View to database
    public static void AddView(Context context, String placeName, String distName) {
        PlaceDatabase placeDatabase = new PlaceDatabase(context);
        //Check if table with name is already created or not
        int queryResults = placeDatabase.validateViewTable(placeName);
        if (queryResults == 0) {
            placeDatabase.createViewTable(placeName,distName);
        }

    }

    /**
     * Splits each gap between neighbouring columns across the right offset of one cell and the
     * left offset of the next, so all gaps come out equal.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * spanCount must not be zero, because positions are taken modulo it and offsets are
         * divided by it; spacing is in pixels, like the Rect offsets.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Assumes items fill each row left to right, so the adapter position modulo the column
            // count gives the column.
            int column = position % spanCount;
            if (includeEdge) {
                // With edges, for spanCount 3 and spacing 30: column 0 gets left 30 and right 10,
                // column 1 gets 20 and 20, column 2 gets 10 and 30. Inner gaps sum to 30 (10+20,
                // 20+10), and the outer edges get a full 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                // Only the first row gets a top offset, while every item gets a bottom one, so
                // each gap between rows is exactly one spacing.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, for spanCount 3 and spacing 30: column 0 gets left 0 and right
                // 20, column 1 gets 10 and 10, column 2 gets 20 and 0. The outer edges get
                // nothing, and inner gaps still sum to 30.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Spacing goes above every row except the first, so the grid has no top or bottom
                // margin.
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    /**
     * Returns one FilterItems per distinct non-empty best_season value, or an empty list when no
     * row qualifies.
     */
    static public List<FilterItems> getSeasonItems(Context context) {
        List<FilterItems> seasonList = new ArrayList<>();

        //Query to display items for season
        String query = "select DISTINCT best_season FROM placeValueTable WHERE best_season <> ''";
        PlaceDatabase placeDatabase = new PlaceDatabase(context);
        Cursor res = placeDatabase.readPlaceWithQuery(query);

        //add season items to list
        while (res.moveToNext()) {
            String result = res.getString(res.getColumnIndex("best_season"));
            seasonList.add(new FilterItems(result));
        }

        res.close();
        placeDatabase.closeDB();
        return seasonList;

    }

    /**
     * Same steps as getSeasonItems, over the distinct non-empty place_type values.
     */
    static public List<FilterItems> getTypeItems(Context context) {

        List<FilterItems> placeList = new ArrayList<>();

        //Query to display items for place type
        String query = "select DISTINCT place_type from placeValueTable WHERE place_type <> ''";
        PlaceDatabase placeDatabase = new PlaceDatabase(context);
        Cursor res = placeDatabase.readPlaceWithQuery(query);

        //add place type to list
        while (res.moveToNext()) {
            String result = res.getString(res.getColumnIndex("place_type"));
            placeList.add(new FilterItems(result));
        }

        res.close();
        placeDatabase.closeDB();
        return placeList;
    }

    /**
     * No DISTINCT or empty filter is applied here, so the list follows readDistrict's rows and
     * order as they come.
     */
    static public List<FilterItems> getDistrictItems(Context context) {
        List<FilterItems> districtList = new ArrayList<>();

        //Query to display items for Dist Names
        PlaceDatabase placeDatabase = new PlaceDatabase(context);
        Cursor res = placeDatabase.readDistrict();
        while (res.moveToNext()) {
            String result = res.getString(res.getColumnIndex("district_name"));
            districtList.add(new FilterItems(result));
        }

        res.close();
        placeDatabase.closeDB();
        return districtList;

    }

    /**
     * State names wrapped as FilterItems, in the order readState returns them.
     */
    static public List<FilterItems> getStateItems(Context context) {
        List<FilterItems> stateList = new ArrayList<>();

        //Query to display items for State List
        PlaceDatabase placeDatabase = new PlaceDatabase(context);
        Cursor res = placeDatabase.readState();

        while (res.moveToNext()) {
            String result = res.getString(res.getColumnIndex("state_name"));
            stateList.add(new FilterItems(result));
        }

        res.close();
        placeDatabase.closeDB();

        return stateList;
    }

    //Method to get District List
    static public List<String> getDistrictList(Context context) {

        // Reads the same district_name column as getDistrictItems, but returns plain strings.
        List<String> districtList = new ArrayList<>();
        PlaceDatabase placeDatabase = new PlaceDatabase(context);
        Cursor res = placeDatabase.readDistrict();
        while (res.moveToNext()) {
            String result = res.getString(res.getColumnIndex("district_name"));
            districtList.add(result);
        }
        res.close();
        placeDatabase.closeDB();
        return districtList;
    }

    //Method to get Place List
    static public List<String> getPlaceList(Context context) {
        // Place names from readPlace, returned as plain strings in cursor order.
        List<String> placeList = new ArrayList<>();
        //Query to display items for Place Names
        PlaceDatabase placeDatabase = new PlaceDatabase(context);
        Cursor res = placeDatabase.readPlace();
        while (res.moveToNext()) {
            String result = res.getString(res.getColumnIndex("place_name"));
            placeList.add(result);
        }
        res.close();
        placeDatabase.closeDB();
        return placeList;
    }

    //Method to get trip name from database for tripTable
    static public String getTripName(String currentDate, Context context) {
        PlaceDatabase placeDatabase = new PlaceDatabase(context);
        // The base name is "tripName" followed by the date text with its hyphens removed; for the
        // input "1-2-3" it is "tripName123".
        String tripName = "tripName" + currentDate.replace("-", "");
        String query = "SELECT * FROM tripTable WHERE trip_name='" + tripName + "'";
        Cursor res = placeDatabase.readTripWithQuery(query);
        int num = 0;
        //Check in database if same trip name exists
        while (res.moveToNext()) {
            tripName = tripName + num;
            num++;
            query = "SELECT * FROM tripTable WHERE trip_name='" + tripName + "'";
            // The old cursor is closed before it is replaced, so only one lookup cursor is open at
            // a time.
            res.close();
            res = placeDatabase.readTripWithQuery(query);
        }
        res.close();
        placeDatabase.closeDB();
        return tripName;
    }

    //Class to get Random Quotes
    public static class GetRandomQuotes {
        static public int getSlogan() {
            // nextInt returns a value from 0 to length minus 1, so every quote id in the array can
            // be picked with equal chance.
            int random = new Random().nextInt(slogan.length);
            return slogan[random];
        }
    }
}
