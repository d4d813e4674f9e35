/*
 * Stores a travel guide's states, districts and places, plus the user's viewed places, wishlist,
 * visited list, trips and shared expenses, in one SQLite file through Android's SQLiteOpenHelper.
 * onCreate builds all ten tables the first time the file is opened. Each data method fetches the
 * helper's cached connection itself through getWritableDatabase or getReadableDatabase, so no call
 * order is needed; openDB and closeDB only open or close that shared connection early. Writes wrap
 * ContentValues in insert, update or delete and return SQLite's result. Read methods hand back
 * open cursors for the caller to close, while validate and count methods close their own cursors
 * and return a number; tables refer to each other only through integer ids or repeated name text,
 * with no foreign keys.
 */
package lorvoro.com.travel_wiki.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One instance wraps one helper and its one cached connection; two instances in the same process
 * each hold their own connection to the same file.
 */
public class PlaceDatabase extends SQLiteOpenHelper{

    /**
     * Each constant must match a table or column name spelled out literally in the CREATE TABLE
     * statements in onCreate; renaming one without the other makes inserts and queries fail.
     * Several names are shared across tables: place_name and district_name also appear in
     * viewTable, trip_name in tripPlaceTable, and expName in expenditurePeople.
     */
    private static final String Neighbourhood = "neighbourhood";
    private static final String PLACEName = "place_name";
    private static final String PLACEID = "id_place";
    private static final String ViewTable = "viewTable";
    private static final String PlaceImage = "place_image";
    private static final String DISTName = "district_name";
    private static final String DistCount = "dist_count";
    private static final String OfficialInfo = "official_info";
    private static final String PlaceTimings = "place_timings";
    private static final String StateSlogan = "state_slogan";
    private static final String PlaceLocation = "place_location";
    private static final String PlaceInstaLink = "place_insta_link";
    private static final String PlaceType = "place_type";
    private static final String PlaceYT = "place_yt";
    private static final String PlaceTimeReq = "place_time_required";
    private static final String DISTImage = "dist_image";
    private static final String DISTYT = "dist_yt";
    private static final String WishlistName = "wishlist_name";
    private static final String WishlistImage = "wishlist_image";
    private static final String WishlistDist = "wishlist_dist";
    private static final String WishlistTable = "wishlistTable";
    private static final String VisitedName = "visited_name";
    private static final String VisitedImage = "visited_image";
    private static final String VisitedDist = "visited_dist";
    private static final String VisitedTable = "visitedTable";
    private static final String TripTT = "tripTable";
    private static final String TripName = "trip_name";
    private static final String TripDate = "trip_date";
    private static final String TripTo = "trip_to";
    private static final String TripFrom = "trip_from";
    private static final String TripPlaceName = "trip_place_name";
    private static final String TripPlaceURL = "trip_place_url";
    private static final String TripPlaceTime = "trip_time";
    private static final String TripPlaceTT = "tripPlaceTable";
    private static final String ExpenditureName = "expName";
    private static final String ExpenditureTable = "expenditure";
    private static final String ExpPeople = "expPeople";
    private static final String ExpenditureDate = "expDate";
    private static final String ExpType = "expType";
    private static final String ExpAmount = "expAmount";
    /**
     * ExpComment names the column expPrior, so the fifth argument of createExpPeople is stored
     * there.
     */
    private static final String ExpComment = "expPrior";
    private static final String ExpPeopleTable = "expenditurePeople";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing file rather than onCreate,
     * so table changes written only in onCreate reach new installs alone.
     */
    private static final int version = 1;
    private static final String StateID = "id_state";
    private static final String DISTID = "id_dist";
    private static final String StateName = "state_name";
    private static final String PlaceTable = "placeValueTable";
    private static final String PlaceInfo = "place_info";
    private static final String BestSeason = "best_season";

    private static final String DISTInfo = "dist_info";
    private static final String DB = "PlaceDB.db";
    private static final String StateTable = "stateTable";
    private static final String StateFoodIcon = "state_food_icon";
    private static final String StateDanceIcon = "state_dance_icon";
    private static final String StateDance = "state_dance";
    private static final String StateFood = "state_food";
    private static final String StateImage = "state_image";
    private static final String StateInfo = "state_info";
    private static final String DISTMap = "dist_map";
    private static final String DistrictTable = "districtTable";

    /**
     * This instance's handle; almost every method reassigns it, and closeDB closes it.
     */
    private SQLiteDatabase trip_myDB;

    /**
     * Passes a null CursorFactory, so the default cursor type is used; the file is not created or
     * opened until the first getWritableDatabase or getReadableDatabase call.
     */
    public PlaceDatabase(Context context) {
        super(context, DB, null, version);
    }

    /**
     * Runs only when the helper finds no PlaceDB.db. The three guide tables have no primary key,
     * so duplicate ids or names are accepted, and each row gets SQLite's hidden rowid, which is
     * the value createState, createDistrict and createPlace return.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE stateTable (id_state INTEGER NOT NULL, state_name TEXT NOT NULL, state_info TEXT, state_image TEXT, dist_map TEXT, official_info TEXT, state_slogan TEXT, state_dance TEXT, state_dance_icon TEXT, state_food TEXT, state_food_icon TEXT, dist_count TEXT, state_yt TEXT, stateExt1 TEXT, stateExt2 TEXT, stateExt3 TEXT)");
        database.execSQL("CREATE TABLE districtTable (id_dist INTEGER NOT NULL, id_state INTEGER NOT NULL, district_name TEXT NOT NULL, dist_image TEXT, dist_info TEXT, dist_yt TEXT, dist_site TEXT, distExt1 TEXT, distExt2 TEXT, distExt3 TEXT)");
        database.execSQL("CREATE TABLE placeValueTable (id_place INTEGER NOT NULL, id_dist INTEGER NOT NULL, place_name TEXT NOT NULL, place_info TEXT, best_season TEXT, place_image TEXT, neighbourhood TEXT, place_timings TEXT, place_location TEXT, place_insta_link TEXT, place_type TEXT, place_yt TEXT, place_time_required TEXT, placeExt1 TEXT, placeExt2 TEXT, placeExt3 TEXT)");
        // id_view grows with each insert, which readViewTable relies on to list the newest row
        // first.
        database.execSQL("CREATE TABLE viewTable (id_view INTEGER PRIMARY KEY AUTOINCREMENT, place_name TEXT NOT NULL, district_name TEXT NOT NULL)");
        database.execSQL("CREATE TABLE wishlistTable (id_wishlist INTEGER PRIMARY KEY AUTOINCREMENT, wishlist_name TEXT NOT NULL, wishlist_image TEXT NOT NULL, wishlist_dist TEXT NOT NULL)");
        database.execSQL("CREATE TABLE visitedTable (id_visited INTEGER PRIMARY KEY AUTOINCREMENT, visited_name TEXT NOT NULL, visited_image TEXT NOT NULL, visited_dist TEXT NOT NULL)");
        database.execSQL("CREATE TABLE tripTable (id_trip INTEGER PRIMARY KEY AUTOINCREMENT, trip_name TEXT, trip_to TEXT NOT NULL, trip_from TEXT,  trip_date TEXT)");
        // tripPlaceTable links to tripTable only through the trip_name text, so renaming or
        // deleting a trip leaves its places unless deleteTripPlaces is called with the same name.
        database.execSQL("CREATE TABLE tripPlaceTable (trip_name TEXT NOT NULL, trip_place_name TEXT, trip_place_url TEXT, trip_time TEXT)");
        // expenditure holds one row per createExpenditure call: an expense name, one person and a
        // date. expenditurePeople holds the amounts and refers to them through the same expName
        // text.
        database.execSQL("CREATE TABLE expenditure (id_trip INTEGER PRIMARY KEY AUTOINCREMENT, expName TEXT, expPeople TEXT, expDate TEXT)");
        database.execSQL("CREATE TABLE expenditurePeople (expName TEXT NOT NULL, expPeople TEXT, expType TEXT, expAmount TEXT, expPrior TEXT)");
    }

    /**
     * Only sets trip_myDB; every data method fetches the connection again itself, so calling this
     * first is optional.
     */
    public void openDB() {
        trip_myDB = this.getWritableDatabase();
    }

    /**
     * The null and isOpen checks allow a call before any database work or a second call; the next
     * data method reopens the file, because getWritableDatabase opens a new connection once the
     * old one is closed.
     */
    public void closeDB() {
        if (trip_myDB != null && trip_myDB.isOpen()) {
            trip_myDB.close();
        }
    }

    /**
     * Arguments a to k fill, in order, state_name, state_info, state_image, dist_map,
     * official_info, state_slogan, state_dance, state_dance_icon, state_food, state_food_icon and
     * dist_count. Returns the new rowid, or -1 when insert fails, for example when a is null and
     * breaks NOT NULL on state_name; the -1 test passes either value through unchanged.
     */
    public long createState(int id_a,String a,String b,String c,String d,String e,String f,String g,String h,String i,String j,String k) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(StateID, id_a);
        cv.put(StateName, a);
        cv.put(StateInfo, b);
        cv.put(StateImage, c);
        cv.put(DISTMap, d);
        cv.put(OfficialInfo, e);
        cv.put(StateSlogan, f);
        cv.put(StateDance, g);
        cv.put(StateDanceIcon, h);
        cv.put(StateFood, i);
        cv.put(StateFoodIcon, j);
        cv.put(DistCount, k);

        long result = trip_myDB.insert(StateTable, null, cv);
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Selects rows whose state_name equals a and overwrites all twelve columns, so this cannot
     * rename a state. Returns the number of rows changed, 0 when no state has that name, in which
     * case nothing is written.
     */
    public long updateState(int id_a,String a,String b,String c,String d,String e,String f,String g,String h,String i,String j,String k) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(StateID, id_a);
        cv.put(StateName, a);
        cv.put(StateInfo, b);
        cv.put(StateImage, c);
        cv.put(DISTMap, d);
        cv.put(OfficialInfo, e);
        cv.put(StateSlogan, f);
        cv.put(StateDance, g);
        cv.put(StateDanceIcon, h);
        cv.put(StateFood, i);
        cv.put(StateFoodIcon, j);
        cv.put(DistCount, k);

        long result = trip_myDB.update(StateTable, cv, "state_name = ?", new String[]{a});
        if (result == -1) return -1;
        else return result;
    }

    /**
     * Counts states with this exact name. Because stateTable has no uniqueness rule, repeated
     * createState calls can make the count exceed 1. Any exception is printed and reported as 0.
     */
    public int validateState(String text) {
        try{
            SQLiteDatabase myDB = this.getReadableDatabase();
            Cursor cursor = myDB.rawQuery("SELECT * FROM " + StateTable + " WHERE " + StateName + "=?", new String[]{text});
            cursor.moveToFirst();
            int cursorCount = cursor.getCount();
            cursor.close();
            return cursorCount;

        }catch (Exception e){e.printStackTrace();}
        return 0;
    }
    /**
     * Returns every state row; the caller owns the open cursor and must close it.
     */
    public Cursor readState() {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM "+StateTable;
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }

    /**
     * id_a becomes id_dist and id_b the owning state's id_state, the column readDistrict(int)
     * filters on; a to d fill district_name, dist_image, dist_info and dist_yt.
     */
    public long createDistrict(int id_a,int id_b,String a,String b,String c,String d) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DISTID, id_a);
        cv.put(StateID, id_b);
        cv.put(DISTName, a);
        cv.put(DISTImage, b);
        cv.put(DISTInfo, c);
        cv.put(DISTYT, d);

        long result = trip_myDB.insert(DistrictTable, null, cv);
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Keyed on district_name equal to a, like updateState; id_a and id_b can still move the
     * district to another id or state.
     */
    public long updateDistrict(int id_a,int id_b,String a,String b,String c,String d) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DISTID, id_a);
        cv.put(StateID, id_b);
        cv.put(DISTName, a);
        cv.put(DISTImage, b);
        cv.put(DISTInfo, c);
        cv.put(DISTYT, d);

        long result = trip_myDB.update(DistrictTable, cv, "district_name = ?", new String[]{a});
        if (result == -1) return -1;
        else return result;
    }

    /**
     * Same count-or-0 rule as validateState, matched on district_name.
     */
    public int validateDistrict(String text) {
        try{
            SQLiteDatabase myDB = this.getReadableDatabase();
            Cursor cursor = myDB.rawQuery("SELECT * FROM " + DistrictTable + " WHERE " + DISTName + "=?", new String[]{text});
            cursor.moveToFirst();
            int cursorCount = cursor.getCount();
            cursor.close();
            return cursorCount;

        }catch (Exception e){e.printStackTrace();}
        return 0;
    }
    public Cursor readDistrict() {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM "+DistrictTable;
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    /**
     * The int is compared with id_state, so this lists every district of one state;
     * readDistrictWithID compares with id_dist instead. Since id is an int, concatenating it
     * cannot add other SQL text.
     */
    public Cursor readDistrict(int id) {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM "+DistrictTable+" WHERE " + StateID + "=" + id;
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    /**
     * Binds name as an argument, so quotes in a district name need no escaping.
     */
    public Cursor readDistrict(String name) {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM "+DistrictTable+" WHERE " + DISTName + "=?";
        Cursor data = trip_myDB.rawQuery(query, new String[]{name});
        return data;
    }
    public Cursor readDistrictWithID(int id) {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM "+DistrictTable+" WHERE " + DISTID + "=" + id;
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }

    /**
     * The third string c is written to place_image and the fourth, d, to best_season, the reverse
     * of their column order in placeValueTable; e to k follow the columns from neighbourhood to
     * place_time_required.
     */
    public long createPlace(int id_a,int id_b,String a,String b,String c,String d,String e,String f,String g,String h,String i,String j,String k) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(PLACEID, id_a);
        cv.put(DISTID, id_b);
        cv.put(PLACEName, a);
        cv.put(PlaceInfo, b);
        cv.put(BestSeason, d);
        cv.put(PlaceImage, c);
        cv.put(Neighbourhood,e);
        cv.put(PlaceTimings,f);
        cv.put(PlaceLocation,g);
        cv.put(PlaceInstaLink,h);
        cv.put(PlaceType,i);
        cv.put(PlaceYT,j);
        cv.put(PlaceTimeReq,k);


        long result = trip_myDB.insert(PlaceTable, null, cv);
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Keyed on place_name equal to a and takes arguments in the same order as createPlace,
     * including c for the image and d for the season.
     */
    public long updatePlace(int id_a,int id_b,String a,String b,String c,String d,String e,String f,String g,String h,String i,String j,String k) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(PLACEID, id_a);
        cv.put(DISTID, id_b);
        cv.put(PLACEName, a);
        cv.put(PlaceInfo, b);
        cv.put(BestSeason, d);
        cv.put(PlaceImage, c);
        cv.put(Neighbourhood,e);
        cv.put(PlaceTimings,f);
        cv.put(PlaceLocation,g);
        cv.put(PlaceInstaLink,h);
        cv.put(PlaceType,i);
        cv.put(PlaceYT,j);
        cv.put(PlaceTimeReq,k);

        long result = trip_myDB.update(PlaceTable, cv, "place_name = ?", new String[]{a});
        if (result == -1) return -1;
        else return result;
    }

    /**
     * Unlike the other validate methods this matches the numeric id_place, not a name. A null
     * placeId concatenates as the word null, giving id_place=null, which matches no row, so the
     * count is 0.
     */
    public int validatePlace(Long placeId) {
        try{
            SQLiteDatabase myDB = this.getReadableDatabase();
            Cursor cursor = myDB.rawQuery("SELECT * FROM "+PlaceTable+" WHERE " + PLACEID + "=" + placeId+"", null);
            cursor.moveToFirst();
            int cursorCount = cursor.getCount();
            cursor.close();
            return cursorCount;

        }catch (Exception e){e.printStackTrace();}
        return 0;
    }
    public Cursor readPlace() {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM "+PlaceTable;
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }

    /**
     * The places of one id_dist come back sorted by name, A to Z.
     */
    public Cursor readPlace(int distId) {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM "+PlaceTable+" WHERE " + DISTID + "=" + distId+" ORDER BY "+PLACEName+" ASC";
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    public Cursor readPlace(String name) {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM "+PlaceTable+" WHERE " + PLACEName + "=?";
        Cursor data = trip_myDB.rawQuery(query, new String[]{name});
        return data;
    }
    /**
     * Runs query exactly as passed with no bound arguments, so the caller must build complete SQL;
     * it is not limited to placeValueTable.
     */
    public Cursor readPlaceWithQuery(String query) {
        trip_myDB = this.getWritableDatabase();
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }

    /**
     * COUNT(*) always yields one row, so moveToFirst succeeds and an empty table reads as 0.
     */
    public int getPlaceCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        String countQuery = "SELECT COUNT (*) FROM " + PlaceTable;
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
    /**
     * a is the place name and b its district; both columns are NOT NULL, so a null in either makes
     * insert return -1.
     */
    public long createViewTable(String a, String b) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(PLACEName, a);
        cv.put(DISTName, b);

        long result = trip_myDB.insert(ViewTable, null, cv);
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Matches on place_name equal to a, so only district_name can change.
     */
    public long updateViewTable(String a, String b) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(PLACEName, a);
        cv.put(DISTName, b);

        long result = trip_myDB.update(ViewTable, cv, "place_name = ?", new String[]{a});
        if (result == -1) return -1;
        else return result;
    }

    /**
     * Matches on place name alone, so the same place recorded under two districts counts 2.
     */
    public int validateViewTable(String text) {
        try{

            SQLiteDatabase myDB = getReadableDatabase();
            Cursor cursor = myDB.rawQuery("SELECT * FROM " + ViewTable + " WHERE " + PLACEName + "=?", new String[]{text});
            cursor.moveToFirst();
            int cursorCount = cursor.getCount();
            cursor.close();

            return cursorCount;

        }catch (Exception e){e.printStackTrace();}
        return 0;
    }

    /**
     * DESC on id_view puts the latest insert first: rows added as ids 1, 2, 3 come back as 3, 2,
     * 1. updateViewTable keeps a row's id, so an update does not move it to the top.
     */
    public Cursor readViewTable() {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM "+ViewTable+" ORDER by id_view DESC";
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }

    /**
     * b is stored in wishlist_dist and c in wishlist_image; all three columns are NOT NULL, so a
     * null argument makes insert return -1.
     */
    public long createWishlist(String a, String b, String c) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(WishlistName, a);
        cv.put(WishlistImage, c);
        cv.put(WishlistDist, b);

        long result = trip_myDB.insert(WishlistTable, null, cv);
        if (result == -1) return -1;
        else return result;
    }

    /**
     * Removes every wishlist row with this name and returns how many were deleted, 0 when none
     * matched.
     */
    public long deleteWishlist(String name){
        trip_myDB = this.getWritableDatabase();
        long result = trip_myDB.delete(WishlistTable, ""+WishlistName+" = ?", new String[]{name});
        if (result == -1) return -1;
        else return result;
    }


    public Cursor readWishlist() {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM "+WishlistTable;
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    /**
     * createWishlist does not check for an existing row, so the count can exceed 1; errors are
     * reported as 0.
     */
    public int validateWishlist(String text) {
        try{
            trip_myDB = this.getWritableDatabase();
            Cursor cursor = trip_myDB.rawQuery("SELECT * FROM " + WishlistTable + " WHERE " + WishlistName + "=?", new String[]{text});
            cursor.moveToFirst();
            int cursorCount = cursor.getCount();
            cursor.close();

            return cursorCount;

        }catch (Exception e){e.printStackTrace();}
        return 0;
    }

    /**
     * Same argument order as createWishlist: b is the district and c the image.
     */
    public long createVisited(String a, String b, String c) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(VisitedName, a);
        cv.put(VisitedImage, c);
        cv.put(VisitedDist, b);

        long result = trip_myDB.insert(VisitedTable, null, cv);
        if (result == -1) return -1;
        else return result;
    }

    /**
     * Deletes all visited rows with this name and returns the count removed.
     */
    public long deleteVisited(String name){
        trip_myDB = this.getWritableDatabase();
        long result = trip_myDB.delete(VisitedTable, ""+VisitedName+" = ?", new String[]{name});
        if (result == -1) return -1;
        else return result;
    }

    public Cursor readVisited() {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM "+VisitedTable;
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    public int validateVisited(String text) {
        try{
            trip_myDB = this.getWritableDatabase();
            Cursor cursor = trip_myDB.rawQuery("SELECT * FROM " + VisitedTable + " WHERE " + VisitedName + "=?", new String[]{text});
            cursor.moveToFirst();
            int cursorCount = cursor.getCount();
            cursor.close();

            return cursorCount;

        }catch (Exception e){e.printStackTrace();}
        return 0;
    }

    /**
     * a goes to trip_name, b to trip_date, c to trip_from and d to trip_to. Only trip_to is NOT
     * NULL, so a null d makes insert return -1 while the others may be null.
     */
    public long createTrip(String a, String b, String c, String d) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TripName, a);
        cv.put(TripDate, b);
        cv.put(TripTo, d);
        cv.put(TripFrom, c);

        long result = trip_myDB.insert(TripTT, null, cv);
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Keyed on trip_name equal to a, so only the date, origin and destination of trips with that
     * name change.
     */
    public long updateTrip(String a, String b, String c, String d) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TripName, a);
        cv.put(TripDate, b);
        cv.put(TripTo, d);
        cv.put(TripFrom, c);

        long result = trip_myDB.update(TripTT, cv, "" + TripName + " = ?", new String[]{a});
        if (result == -1) return -1;
        else return result;
    }

    public Cursor readTrip() {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM " + TripTT;
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    /**
     * Runs the caller's SQL unchanged, like readPlaceWithQuery; the returned cursor must be closed
     * by the caller.
     */
    public Cursor readTripWithQuery(String query) {
        trip_myDB = this.getWritableDatabase();
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    /**
     * Removes matching tripTable rows and returns their count; it does not touch tripPlaceTable.
     */
    public long deleteTrip(String name){
        trip_myDB = this.getWritableDatabase();
        long result = trip_myDB.delete(TripTT, ""+TripName+" = ?", new String[]{name});
        if (result == -1) return -1;
        else return result;
    }

    /**
     * a names the owning trip, b the place, c a URL and d a time; only the trip name is NOT NULL.
     */
    public long createTripPlace(String a, String b, String c, String d) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TripName, a);
        cv.put(TripPlaceName, b);
        cv.put(TripPlaceURL, c);
        cv.put(TripPlaceTime, d);

        long result = trip_myDB.insert(TripPlaceTT, null, cv);
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Matches on place and trip name, the same two values it writes back, so only trip_place_url
     * and trip_time actually change. The arguments are passed as b then a to follow the
     * place-then-trip order of the WHERE text.
     */
    public long updateTripPlace(String a, String b, String c, String d) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TripName, a);
        cv.put(TripPlaceName, b);
        cv.put(TripPlaceURL, c);
        cv.put(TripPlaceTime, d);

        long result = trip_myDB.update(TripPlaceTT, cv, "" + TripPlaceName + " = ? and " + TripName + " = ?", new String[]{b, a});
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Counts rows holding this place in this trip only; the same place in another trip is not
     * counted.
     */
    public int validateTripPlace(String place, String trip) {
        try{
            trip_myDB = this.getWritableDatabase();
            Cursor cursor = trip_myDB.rawQuery("SELECT * FROM " + TripPlaceTT + " WHERE " + TripPlaceName + "=? and " + TripName + " = ?", new String[]{place, trip});
            cursor.moveToFirst();
            int cursorCount = cursor.getCount();
            cursor.close();

            return cursorCount;

        }catch (Exception e){e.printStackTrace();}
        return 0;
    }
    public Cursor readTripPlace() {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM " + TripPlaceTT;
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    public Cursor readTripPlaceWithQuery(String query) {
        trip_myDB = this.getWritableDatabase();
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    /**
     * Matches the place name alone, so it removes that place from every trip.
     */
    public long deleteTripPlace(String name){
        trip_myDB = this.getWritableDatabase();
        long result = trip_myDB.delete(TripPlaceTT, ""+TripPlaceName+" = ?", new String[]{name});
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Removes the place from the given trip only.
     */
    public long deleteTripPlace(String name, String trip){
        trip_myDB = this.getWritableDatabase();
        long result = trip_myDB.delete(TripPlaceTT, ""+TripPlaceName+" = ? and "+TripName+" = ?", new String[]{name, trip});
        if (result == -1) return -1;
        else return result;
    }
    // Removes every place belonging to the given trip
    public long deleteTripPlaces(String name){
        trip_myDB = this.getWritableDatabase();
        long result = trip_myDB.delete(TripPlaceTT, ""+TripName+" = ?", new String[]{name});
        if (result == -1) return -1;
        else return result;
    }

    /**
     * Adds one row pairing expense name a with one person b and date c; getPeopleCount counts
     * these rows by name.
     */
    public long createExpenditure(String a, String b, String c) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(ExpenditureName, a);
        cv.put(ExpPeople, b);
        cv.put(ExpenditureDate, c);

        long result = trip_myDB.insert(ExpenditureTable, null, cv);
        if (result == -1) return -1;
        else return result;
    }
    public Cursor readExpenditure() {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM " + ExpenditureTable;
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    public Cursor readExpenditureWithQuery(String query) {
        trip_myDB = this.getWritableDatabase();
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }

    /**
     * Returns how many expenditure rows share the name, for example 3 after three
     * createExpenditure calls with the same a. COUNT always yields one row, so an unknown name
     * gives 0.
     */
    public int getPeopleCount(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        String countQuery = "SELECT COUNT (*) FROM " + ExpenditureTable + "  WHERE " + ExpenditureName + " =?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{name});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
    /**
     * SUM adds expAmount over every expenditurePeople row with this expName, whatever the person
     * or type. The column is TEXT, so SQLite converts each value to a number first: amounts 100
     * and 250 give 350.
     */
    public int getTotalAmount(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sumQuery = "SELECT SUM (" + ExpAmount + ") FROM " + ExpPeopleTable + "  WHERE " + ExpenditureName + " =?";
        Cursor cursor = db.rawQuery(sumQuery, new String[]{name});
        cursor.moveToFirst();
        int total = cursor.getInt(0);
        cursor.close();
        return total;
    }

    /**
     * Removes one person's rows from one expense, lowering getPeopleCount by the number deleted;
     * that person's amounts need deleteExpPeople(name, people).
     */
    public long deleteExpenditure(String name, String people){
        trip_myDB = this.getWritableDatabase();
        long result = trip_myDB.delete(ExpenditureTable, ""+ExpenditureName+" = ? and "+ExpPeople+" = ?", new String[]{name, people});
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Clears the expense from expenditure only; its amounts in expenditurePeople remain until
     * deleteExpPeople(name) runs.
     */
    public long deleteExpenditure(String name){
        trip_myDB = this.getWritableDatabase();
        long result = trip_myDB.delete(ExpenditureTable, ""+ExpenditureName+" = ?", new String[]{name});
        if (result == -1) return -1;
        else return result;
    }

    /**
     * Adds one amount line: expense a, person b, type c, amount d stored as text, and e stored in
     * expPrior.
     */
    public long createExpPeople(String a, String b, String c, String d, String e) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(ExpenditureName, a);
        cv.put(ExpPeople, b);
        cv.put(ExpType, c);
        cv.put(ExpAmount, d);
        cv.put(ExpComment, e);

        long result = trip_myDB.insert(ExpPeopleTable, null, cv);
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Finds rows by expense, person and type, the same three values it writes, so only expAmount
     * changes. expPrior is not among the values, so it keeps what it held.
     */
    public long updateExpPeople(String a, String b, String c, String d) {
        trip_myDB = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(ExpenditureName, a);
        cv.put(ExpPeople, b);
        cv.put(ExpType, c);
        cv.put(ExpAmount, d);

        long result = trip_myDB.update(ExpPeopleTable, cv, ""+ExpenditureName+" = ? and "+ExpPeople+" = ? and "+ExpType+" = ?", new String[]{a, b, c});
        if (result == -1) return -1;
        else return result;
    }
    public Cursor readExpPeople() {
        trip_myDB = this.getWritableDatabase();
        String query = "SELECT * FROM " + ExpPeopleTable;
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    public Cursor readExpPeopleWithQuery(String query) {
        trip_myDB = this.getWritableDatabase();
        Cursor data = trip_myDB.rawQuery(query, null);
        return data;
    }
    /**
     * Removes all of one person's lines in one expense, whatever their type.
     */
    public long deleteExpPeople(String name, String people){
        trip_myDB = this.getWritableDatabase();
        long result = trip_myDB.delete(ExpPeopleTable, ""+ExpenditureName+" = ? and "+ExpPeople+" = ?", new String[]{name, people});
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Narrows the delete to one expType, so the person's other types stay.
     */
    public long deleteExpPeopleItem(String name, String people, String type){
        trip_myDB = this.getWritableDatabase();
        long result = trip_myDB.delete(ExpPeopleTable, ""+ExpenditureName+" = ? and "+ExpPeople+" = ? and "+ExpType+" = ?", new String[]{name, people, type});
        if (result == -1) return -1;
        else return result;
    }
    /**
     * Clears every line of the expense, after which getTotalAmount for that name has no rows to
     * sum.
     */
    public long deleteExpPeople(String name){
        trip_myDB = this.getWritableDatabase();
        long result = trip_myDB.delete(ExpPeopleTable, ""+ExpenditureName+" = ?", new String[]{name});
        if (result == -1) return -1;
        else return result;
    }

    // No schema migrations are performed
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
}
