/*
 * Imports place records from JSON into the place database as inserts or updates keyed by place id.
 * loadPlaceToDB reads a named asset file into a UTF-8 string and walks its "items" array. Each
 * entry's thirteen fields are read and passed to updatePlace when validatePlace reports a match,
 * otherwise to createPlace. parseItems runs the same loop on JSON text the caller already holds.
 * Both close the database in a finally block.
 */
package lorvoro.com.travel_wiki.operation;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lorvoro.com.travel_wiki.database.PlaceDatabase;

public class PlaceOperation {
    public static void loadPlaceToDB(Context context, String fileName)
    {
        PlaceDatabase placeDatabase=new PlaceDatabase(context);
        String json = null;
        try {
            // The whole asset is read in one pass into a buffer sized by available(). On
            // IOException json stays null and the parse below still runs.
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            JSONObject obj = new JSONObject(json);
            // Entries must sit under the top-level "items" key, and a missing key throws
            // JSONException before anything is written.
            JSONArray m_jArry = obj.getJSONArray("items");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                // Ids are read as Long and narrowed with intValue only when handed to the
                // database.
                Long placeId=jo_inside.getLong("id_place");
                Long distId=jo_inside.getLong("id_dist");
                String placeName=jo_inside.getString("place_name");
                String bestSeason=jo_inside.getString("best_season");
                String placeImg=jo_inside.getString("place_image");
                String placeDesc=jo_inside.getString("place_desc");
                String timings=jo_inside.getString("timings");
                // The variable names differ from the JSON keys here, so "location" becomes
                // googleLink and "neighbourhood" becomes area.
                String googleLink=jo_inside.getString("location");
                String instaLink=jo_inside.getString("insta_link");
                String type=jo_inside.getString("place_type");
                String trend=jo_inside.getString("trending");
                String time=jo_inside.getString("time_required");
                String area=jo_inside.getString("neighbourhood");

                // Existence is checked by place id, so a repeated id in the file updates the row
                // written by its earlier entry.
                int count = placeDatabase.validatePlace(placeId);
                // The argument order differs from the order the fields are read: description
                // before image, and neighbourhood before timings.
                if(count!=0)
                    placeDatabase.updatePlace(placeId.intValue(),distId.intValue(),placeName,placeDesc,placeImg,bestSeason,area,timings,googleLink,instaLink,type,trend,time);
                else placeDatabase.createPlace(placeId.intValue(),distId.intValue(),placeName,placeDesc,placeImg,bestSeason,area,timings,googleLink,instaLink,type,trend,time);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The error message is shown to the user, and entries after the failing one are
            // skipped while earlier writes remain.
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }finally {
            // Closes the database whether the loop finished or stopped on an exception.
            placeDatabase.closeDB();
        }
    }

    /**
     * Takes JSON text directly instead of an asset name and applies the same field mapping and
     * upsert as loadPlaceToDB. A parse error is only logged, with no toast.
     */
    private static void parseItems(Context context, String json){
        PlaceDatabase placeDatabase=new PlaceDatabase(context);
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONArray("items");


            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                Long placeId=jo_inside.getLong("id_place");
                Long distId=jo_inside.getLong("id_dist");
                String placeName=jo_inside.getString("place_name");
                String bestSeason=jo_inside.getString("best_season");
                String placeImg=jo_inside.getString("place_image");
                String placeDesc=jo_inside.getString("place_desc");
                String timings=jo_inside.getString("timings");
                String googleLink=jo_inside.getString("location");
                String instaLink=jo_inside.getString("insta_link");
                String type=jo_inside.getString("place_type");
                String trend=jo_inside.getString("trending");
                String time=jo_inside.getString("time_required");
                String area=jo_inside.getString("neighbourhood");

                // The same id-based check as above: a nonzero count means update, zero means
                // insert.
                int count = placeDatabase.validatePlace(placeId);
                if(count!=0)
                    placeDatabase.updatePlace(placeId.intValue(),distId.intValue(),placeName,placeDesc,placeImg,bestSeason,area,timings,googleLink,instaLink,type,trend,time);
                else placeDatabase.createPlace(placeId.intValue(),distId.intValue(),placeName,placeDesc,placeImg,bestSeason,area,timings,googleLink,instaLink,type,trend,time);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            // Closes the connection this method opened, even after a JSONException.
            placeDatabase.closeDB();
        }
    }
}
