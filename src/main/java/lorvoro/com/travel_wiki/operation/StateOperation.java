/*
 * Imports state records from a JSON asset into the place database, adding several URLs derived
 * from each state's name. The asset is read into a string, and each entry of its "State" array is
 * parsed. Map, culture, dance and food links are built from a lowercase, underscore-joined form of
 * the name. Each state is then updated or inserted, depending on whether validateState finds that
 * name.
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

public class StateOperation {

    public static void loadStateToDB(Context context, String fileName)
    {
        PlaceDatabase placeDatabase=new PlaceDatabase(context);
        String json = null;
        try {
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
            // A missing "State" key throws JSONException, so no state is written.
            JSONArray m_jArry = obj.getJSONArray("State");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                Long stateId=jo_inside.getLong("id_state");
                String name=jo_inside.getString("state_name");
                String info=jo_inside.getString("state_info");
                String imgUrl = jo_inside.getString("state_image");
                String offUrl = jo_inside.getString("official_info");
                String sloganUrl = jo_inside.getString("state_slogan");
                // The district count is kept as the raw string from the JSON and stored unchanged.
                String noDist = jo_inside.getString("dist_count");

                // These states have no bundled map page
                String mapUrl;
                // Matching uses equals, so it is exact and case-sensitive. For these names the
                // stored map URL is null; every other state gets the map page named after its slug
                // under the asset folder.
                if(name.equals("Haryana") || name.equals("Jharkhand") || name.equals("Madhya Pradesh") || name.equals("Maharashtra") || name.equals("Manipur") || name.equals("Nagaland") || name.equals("Sikkim") || name.equals("Telangana") || name.equals("Tripura") || name.equals("Jammu and Kashmir"))
                    mapUrl = null;
                else
                mapUrl = "file:///android_asset/map/"+name.toLowerCase().replace(" ", "_")+".html";

                // The slug lowercases the name and replaces every space with an underscore, so
                // "Tamil Nadu" becomes "tamil_nadu" and "tamil_nadu_culture.html".
                String culUrl = "https://guide-host.example/culture/"+name.toLowerCase().replace(" ", "_")+"_culture.html" ;
                String danUrl = "file:///android_asset/dance/"+name.toLowerCase().replace(" ", "_")+".webp";
                String foodUrl = "https://guide-host.example/food/"+name.toLowerCase().replace(" ", "_")+"_food.html";

                // Lookup is by state name: a nonzero count updates the row, and zero inserts it.
                int count = placeDatabase.validateState(name);
                // Both branches pass an empty string literal as the eleventh argument, and the id
                // is narrowed with intValue.
                if(count!=0)
                    placeDatabase.updateState(stateId.intValue(), name, info, imgUrl, mapUrl, offUrl, sloganUrl, culUrl, danUrl, foodUrl, "", noDist);
                else placeDatabase.createState(stateId.intValue(), name, info, imgUrl, mapUrl, offUrl, sloganUrl, culUrl, danUrl, foodUrl, "", noDist);
            }



        }
        catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_SHORT).show();
        }finally {
            // Closes the database after success or a JSONException.
            placeDatabase.closeDB();
        }
    }

}
