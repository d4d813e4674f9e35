/*
 * Shows the districts of one state as a two-column card grid, each card carrying that district's
 * places. onCreate styles the status bar, starts EmptyScreen when Config reports no connection,
 * opens PlaceDatabase, configures the RecyclerView and reads the state id from the "keyId" extra
 * before loadDistList runs. loadDistList walks the district cursor, runs a place query per
 * district, gathers the rows into PlaceList objects in the static listItem and hands that list to
 * a RecyclerAdapter.
 */
package lorvoro.com.travel_wiki.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.RecyclerAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.Place;
import lorvoro.com.travel_wiki.model.PlaceList;

public class CardActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Static, so one list is shared by every instance; each loadDistList call replaces it with a
     * fresh list.
     */
    static List<PlaceList> listItem;
    RecyclerAdapter adapter;
    PlaceDatabase placeDatabase;
    Cursor distResult, placeResult;

    /**
     * State whose districts are listed; set from the "keyId" extra before loadDistList reads it.
     */
    int stateId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_view);


        View decorView = getWindow().getDecorView();
        // The light status bar flag makes status bar icons dark so they stay visible on the white
        // colour set below.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        }

        // Without a connection EmptyScreen is started with "keyPage" set to "Internet"; onCreate
        // still continues and loads the list below.
        if (!Config.isConnectionAvailable(getApplicationContext())) {
            Intent intent1 = new Intent(CardActivity.this, EmptyScreen.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // setFlags replaces the flags added on the line above, so the intent ends with
            // NEW_TASK, CLEAR_TOP and CLEAR_TASK.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent1.putExtra("keyPage", "Internet");
            startActivity(intent1);
        }
        placeDatabase = new PlaceDatabase(CardActivity.this.getApplicationContext());

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));

        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        // Two spans match the two-column layout manager; dpToPx(0) is 0 pixels at any density.
        recyclerView.addItemDecoration(new Config.GridSpacingItemDecoration(2, dpToPx(0), true));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Integer.parseInt throws NumberFormatException if the extra is missing or not a decimal
        // integer; "12" gives 12.
        stateId =  Integer.parseInt(getIntent().getStringExtra("keyId"));

        loadDistList();

        placeDatabase.closeDB();

    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest integer; at density
     * 2.0, 8 dp gives 16 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * Builds one PlaceList per district of stateId, in cursor order, and sets the adapter only
     * after every row is read. An exception in the loop is printed and the adapter is not set,
     * leaving the grid empty; the finally block still closes the district cursor and the database.
     */
    private void loadDistList() {

        listItem = new ArrayList<>();

        distResult = placeDatabase.readDistrict(stateId);

        try {

            while (distResult.moveToNext()) {
                int id = distResult.getInt(distResult.getColumnIndex("id_dist"));
                String district = distResult.getString(distResult.getColumnIndex("district_name"));
                String dist_image = distResult.getString(distResult.getColumnIndex("dist_image"));
                String dist_info = distResult.getString(distResult.getColumnIndex("dist_info"));

                // Runs one place query for each district row, closed once its places are read.
                placeResult = placeDatabase.readPlace(id);

                List<Place> placeList = new ArrayList<>();

                while (placeResult.moveToNext()) {
                    String place = placeResult.getString(placeResult.getColumnIndex("place_name"));
                    String place_image = placeResult.getString(placeResult.getColumnIndex("place_image"));
                    String best_season = placeResult.getString(placeResult.getColumnIndex("best_season"));
                    String neigh_hood = placeResult.getString(placeResult.getColumnIndex("neighbourhood"));
                    String place_timings = placeResult.getString(placeResult.getColumnIndex("place_timings"));
                    String location = placeResult.getString(placeResult.getColumnIndex("place_location"));
                    String place_insta_link = placeResult.getString(placeResult.getColumnIndex("place_insta_link"));
                    String place_type = placeResult.getString(placeResult.getColumnIndex("place_type"));
                    String place_yt = placeResult.getString(placeResult.getColumnIndex("place_yt"));
                    String place_time_required = placeResult.getString(placeResult.getColumnIndex("place_time_required"));

                    String[] neighbourList = Config.convertStringToList(neigh_hood);

                    placeList.add(new Place(place, place_image, "", best_season, neighbourList, place_timings, location, place_insta_link, place_type, place_yt, place_time_required));

                }
                placeResult.close();

                // A district with no place rows still gets a card, with an empty place list.
                listItem.add(new PlaceList(district, dist_info, dist_image, placeList));

            }

            adapter = new RecyclerAdapter(listItem, getApplicationContext());
            recyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            distResult.close();
            placeDatabase.closeDB();
        }

    }
}
