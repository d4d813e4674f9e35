/*
 * Stores districts and places in a local SQLite file through SQLiteOpenHelper, which creates two
 * tables the first time the file is opened. Callers can insert, update, delete and list district
 * rows by name, and insert, update and list place rows by name. The validate methods count rows
 * that match a name, so a caller can check for an existing entry before inserting. Each data
 * method gets a writable or readable handle itself and stores the writable one in a static field
 * that closeDB later closes, so openDB is not needed before other calls.
 */
package lorvoro.com.travel_wiki.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TripDatabase extends SQLiteOpenHelper {

    private final static String DB = "TripDB.db";
    private final static int version = 1;
    /**
     * Shared by all instances of this helper. openDB and each write or list method reassign it,
     * and only closeDB closes it.
     */
    private static SQLiteDatabase trip_myDB;

    //Tables
    private final static String DistTable = "distTable";
    private final static String PlaceTable = "placeTable";
    /**
     * Used as a column name inside placeTable, not as a table name.
     */
    private final static String PlaceVisit = "placeVisit";

    //Columns
    private final static String DISTID = "id_dist";
    private final static String DIST = "dist";

    private final static String PLACEID = "id_place";
    private final static String PLACE = "place";

    public TripDatabase(Context context){
        super(context, DB, null ,version );
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet, so editing these
     * statements does not change tables on a device that already has the file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // Neither table declares a key or unique constraint, so the same id or name can be
        // inserted more than once, and the validate methods then count each copy.
        db.execSQL("CREATE TABLE "+DistTable+" ("+DISTID+" INTEGER, "+DIST+" TEXT NOT NULL)");
        db.execSQL("CREATE TABLE "+PlaceTable+" ("+PLACEID+" INTEGER, "+DISTID+" INTEGER, "+PLACE+" TEXT NOT NULL, "+PlaceVisit+" INTEGER)");
    }

    public void openDB(){
        trip_myDB = this.getWritableDatabase();
    }

    /**
     * Closes the handle stored by the last call that set trip_myDB. Does nothing if no handle was
     * stored or it is already closed.
     */
    public void closeDB(){
        if(trip_myDB!=null && trip_myDB.isOpen()){
            trip_myDB.close();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }

    /**
     * Returns the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public long create(int dist_id, String district){
        trip_myDB = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DISTID, dist_id);
        values.put(DIST, district);

        return trip_myDB.insert(DistTable, null, values);
    }

    /**
     * Matches rows by district name, not by id, so every row whose name equals district gets
     * dist_id and keeps the same name. Returns the number of changed rows, which is 0 when no row
     * has that name.
     */
    public long update(int dist_id, String district){
        trip_myDB = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DISTID, dist_id);
        values.put(DIST, district);
        return trip_myDB.update(DistTable, values, DIST+" = ?", new String[]{district});
    }

    /**
     * Removes every row with exactly this name and returns how many were removed.
     */
    public long delete(String district){
        trip_myDB = this.getWritableDatabase();
        return trip_myDB.delete(DistTable, DIST+" = ?", new String[]{district});
    }

    /**
     * A null where clause deletes all district rows, and the result is the number removed.
     */
    public long deleteAll(){
        trip_myDB = this.getWritableDatabase();
        return trip_myDB.delete(DistTable, null, null);
    }

    /**
     * Returns an open cursor over all district rows, which the caller must close.
     */
    public Cursor readDist(){
        trip_myDB = this.getWritableDatabase();
        return trip_myDB.rawQuery("SELECT * FROM "+DistTable, null);
    }

    /**
     * Counts district rows with exactly this name. For example, a name inserted twice gives 2.
     * Returns 0 when none match or the query throws.
     */
    public int validateDist(String district){
        try{
            SQLiteDatabase check_myDB = getReadableDatabase();
            Cursor cursor = check_myDB.rawQuery("SELECT * FROM "+DistTable+" WHERE "+DIST+"=?", new String[] {district});
            // The count does not depend on this move, since getCount reports the full result size
            // whatever the cursor position.
            cursor.moveToFirst();
            int get_val = cursor.getCount();
            cursor.close();
            return get_val;
        }
        catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * This place-table overload is chosen by its four parameters, and place_id_visit goes into the
     * placeVisit column. Returns the new row id or -1.
     */
    public long create(int place_id, int dist_id, String place, int place_id_visit){
        trip_myDB = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DISTID, dist_id);
        values.put(PLACEID, place_id);
        values.put(PLACE, place);
        values.put(PlaceVisit, place_id_visit);

        return trip_myDB.insert(PlaceTable, null, values);
    }

    /**
     * Like the district update, this matches by place name, so all rows named place take the given
     * ids and visit value. Returns the changed-row count.
     */
    public long update(int place_id,int dist_id, String place, int place_id_visit){
        trip_myDB = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DISTID, dist_id);
        values.put(PLACEID, place_id);
        values.put(PLACE, place);
        values.put(PlaceVisit, place_id_visit);
        return trip_myDB.update(PlaceTable, values, PLACE+" = ?", new String[]{place});
    }

    /**
     * Counts place rows with exactly this name. A thrown exception also yields 0.
     */
    public int validatePlace(String place){
        try{
            SQLiteDatabase check_myDB = getReadableDatabase();
            Cursor cursor = check_myDB.rawQuery("SELECT * FROM "+PlaceTable+" WHERE "+PLACE+"=?", new String[] {place});
            cursor.moveToFirst();
            int get_val = cursor.getCount();
            cursor.close();
            return get_val;
        }
        catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The returned cursor is left open for the caller to close.
     */
    public Cursor readPlace(){
        trip_myDB = this.getWritableDatabase();
        return trip_myDB.rawQuery("SELECT * FROM "+PlaceTable, null);
    }
}
