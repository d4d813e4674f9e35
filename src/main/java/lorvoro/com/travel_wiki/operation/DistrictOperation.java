/*
 * Loads district records from a JSON asset file into the place database. The whole file is read
 * into a string, the "District" array is parsed, and each entry is written as an update or an
 * insert, depending on whether a district with the same name already exists. The database is
 * closed in every case, and a JSON error is shown to the user as a toast.
 */
package lorvoro.com.travel_wiki.operation;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.District;

public class DistrictOperation {

    public static void loadDistrictToDB(Context context, String fileName)
    {
        PlaceDatabase placeDatabase=new PlaceDatabase(context);
        String json = null;
        try {
            // The buffer is sized from available() and filled by one read call. An IOException is
            // only logged, which leaves json null while parsing still goes ahead.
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
            // If the "District" key is missing, a JSONException is thrown before any row is
            // written.
            JSONArray m_jArry = obj.getJSONArray("District");
            List<District> list=new ArrayList<District>();
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                String name=jo_inside.getString("district_name");
                String info=jo_inside.getString("dist_info");
                String imgUrl = jo_inside.getString("dist_image");
                String ytLink = jo_inside.getString("dist_yt");
                // A missing key or a non-numeric id throws JSONException and ends the loop, but
                // rows already written by earlier iterations stay in the database.
                Long distId=jo_inside.getLong("id_dist");
                Long stateId=jo_inside.getLong("id_state");


                District districtItem=new District(distId,stateId,name,info,imgUrl);

                list.add(districtItem);
                // Lookup is by district name, not id: a nonzero count updates the row, and zero
                // inserts it, with the Long ids narrowed by intValue.
                int count = placeDatabase.validateDistrict(name);
                if(count!=0)
                    placeDatabase.updateDistrict(distId.intValue(),stateId.intValue(),name,imgUrl,info, ytLink);
                else placeDatabase.createDistrict(distId.intValue(),stateId.intValue(),name,imgUrl,info,ytLink);

            }



        }
        catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }finally {
            // Runs after success and after a JSONException alike.
            placeDatabase.closeDB();
        }
    }
}
