/*
 * Shows a clickable map of India from a bundled HTML page in a WebView, and opens a state's
 * details when the page reports a tap. onCreate loads every state from PlaceDatabase into
 * stateMap, keyed by id, and the page calls MyHandler.setResult with a state id from JavaScript.
 * That call is moved onto the UI thread, where the id selects the StateRecyclerItem shown in a
 * preview dialog. Its Explore button passes the item's fields as extras to StateActivity.
 */
package lorvoro.com.travel_wiki.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.StateRecyclerItem;

public class IndiaMapActivity extends AppCompatActivity {
    /**
     * Static, so they are shared by all instances and replaced on each loadStateList call.
     */
    static Map<Long, Object> stateMap;
    /**
     * Holds the same states in cursor order, as separate objects from those stored in stateMap.
     */
    static List<StateRecyclerItem> stateItem;
    WebView myWebView;
    Cursor cursor;
    PlaceDatabase placeDatabase;

    /**
     * Inner, not static, so each instance reaches the enclosing activity; it is registered under
     * the name MyHandler, which the page's script calls.
     */
    public class JavaScriptInterface {
        /**
         * The annotation is what exposes this method to JavaScript on API 17 and above; the
         * WebView invokes it off the UI thread.
         */
        @JavascriptInterface
        public void setResult(int result) {
            javascriptCallFinished(result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_view);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        }

        placeDatabase = new PlaceDatabase(getApplicationContext());
        myWebView = findViewById(R.id.webView);
        // JavaScript must be on, or the page's script could not call MyHandler.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setDisplayZoomControls(false);

        myWebView.loadUrl("file:///android_asset/india.html");
        myWebView.addJavascriptInterface(new IndiaMapActivity.JavaScriptInterface(), "MyHandler");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Runs on the UI thread during onCreate, so the map is filled before any posted tap
        // handler can run.
        loadStateList();
    }

    @SuppressLint("WrongConstant")
    public void javascriptCallFinished(int stateID) {
        // Dialogs and views must be built on the UI thread, and posting here also means the lookup
        // runs after onCreate has finished loadStateList.
        runOnUiThread(() -> {
            // The int id is widened to long so that it boxes to a Long and matches the map's keys;
            // an Integer key would never equal a Long, and get would return null.
            StateRecyclerItem mapItem = (StateRecyclerItem) stateMap.get((long) stateID);

            AlertDialog.Builder newDialog = new AlertDialog.Builder(this);
            ViewGroup root = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.show_view_in_map, root, false);
            ImageView stateImage = dialogView.findViewById(R.id.distImage);
            TextView stateName = dialogView.findViewById(R.id.distName);
            TextView countryName = dialogView.findViewById(R.id.stateName);

            Glide.with(getApplicationContext()).load(mapItem.getState_image()).into(stateImage);
            stateName.setText(mapItem.getState_name());
            // The second label is always the fixed text India, whatever state was tapped.
            countryName.setText("India");

            newDialog.setView(dialogView)
                    .setTitle("")
                    .setNegativeButton("Cancel", (dialog, which) -> {
                    })
                    .setPositiveButton("Explore", (dialog, which) -> {
                        // NEW_TASK lets the start work from the application context that this
                        // intent was built with.
                        Intent intent = new Intent(this.getApplicationContext(), StateActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();

                        // The id is sent as a String, not an int, so StateActivity must read keyId
                        // as a String; keyDistCount likewise carries the String read from the
                        // database.
                        intent.putExtra("keyId", "" + mapItem.getId_state());
                        intent.putExtra("keyName", mapItem.getState_name());
                        intent.putExtra("keyInfo", mapItem.getState_info());
                        intent.putExtra("keyOffInfo", mapItem.getOfficial_info());
                        intent.putExtra("keyImage", mapItem.getState_image());
                        intent.putExtra("keySlogan", mapItem.getState_slogan());
                        intent.putExtra("keyDance", mapItem.getState_dance());
                        intent.putExtra("keyDanceIcon", mapItem.getState_dance_icon());
                        intent.putExtra("keyFood", mapItem.getState_food());
                        intent.putExtra("keyMap", mapItem.getState_food_icon());
                        intent.putExtra("keyDistCount", mapItem.getDist_count());
                        intent.putExtras(bundle);
                        this.startActivity(intent);
                    });
            newDialog.create().show();
        });
    }

    /**
     * Rebuilds both collections from scratch from every row readState returns. Each row gives one
     * list item and one map entry under its id_state, so a repeated id keeps only its last row in
     * the map.
     */
    private void loadStateList() {
        stateItem = new ArrayList<>();
        // Replaces the PlaceDatabase assigned in onCreate with one tied to the activity context.
        placeDatabase = new PlaceDatabase(this);
        stateMap = new HashMap<>();
        cursor = placeDatabase.readState();
        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id_state"));
                String state_name = cursor.getString(cursor.getColumnIndex("state_name"));
                String state_slogan = cursor.getString(cursor.getColumnIndex("state_slogan"));
                String state_info = cursor.getString(cursor.getColumnIndex("state_info"));
                String state_dance = cursor.getString(cursor.getColumnIndex("state_dance"));
                String state_image = cursor.getString(cursor.getColumnIndex("state_image"));
                String dist_map = cursor.getString(cursor.getColumnIndex("dist_map"));
                String official_info = cursor.getString(cursor.getColumnIndex("official_info"));
                String dance_icon = cursor.getString(cursor.getColumnIndex("state_dance_icon"));
                String food = cursor.getString(cursor.getColumnIndex("state_food"));
                String food_icon = cursor.getString(cursor.getColumnIndex("state_food_icon"));
                String dist_count = cursor.getString(cursor.getColumnIndex("dist_count"));

                StateRecyclerItem mapItem = new StateRecyclerItem(id, state_name, state_info, state_image, dist_map, official_info, state_slogan, state_dance, dance_icon, food, food_icon, dist_count);
                stateItem.add(new StateRecyclerItem(id, state_name, state_info, state_image, dist_map, official_info, state_slogan, state_dance, dance_icon, food, food_icon, dist_count));
                stateMap.put((long) id, mapItem);

            }

        } catch (Exception e) {
            // A failure while reading stops the loop; states read before it stay in both
            // collections, and later rows are not added.
            e.printStackTrace();
        } finally {
            // The cursor and database close even on error; later work needs a fresh PlaceDatabase.
            cursor.close();
            placeDatabase.closeDB();
        }
    }
}
