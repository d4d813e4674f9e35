/*
 * Lists the places returned by an SQL query that arrives in the intent, as cards in a ViewPager.
 * onCreate runs the query, looks up each row's district name by id_dist, builds CategoryPageItem
 * models and then calls closeDB. It keeps the four filter lists it receives and hands them to
 * CategoryFilterItems when the FAB is tapped. The back button's action depends on the keyFromPage
 * extra.
 */
package lorvoro.com.travel_wiki.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.MainActivity;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.CategoryViewerAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.CategoryPageItem;
import lorvoro.com.travel_wiki.model.FilterItems;

public class ShowActivityOnQuery extends AppCompatActivity {
    ViewPager categoryViewPager;
    CategoryViewerAdapter categoryViewerAdapter;
    List<CategoryPageItem> models;
    PlaceDatabase placeDatabase;
    String distNameString,sqlQuery, fromPage;
    List<FilterItems> seasonItems, placeTypeItems, districtItems, stateItems;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_on_query);

        placeDatabase = new PlaceDatabase(this);

//        Initiating Arraylists
        seasonItems = new ArrayList<>();
        placeTypeItems = new ArrayList<>();
        districtItems = new ArrayList<>();
        stateItems = new ArrayList<>();

//        Animation Initialization
        Animation leftAnim = AnimationUtils.loadAnimation(this, R.anim.left_animation);
        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_animantion);

//        Intent
        Intent i = getIntent();

//        Getting values
        sqlQuery = i.getStringExtra("keySqlQuery");

        // These lists replace the empty ones created above; a missing extra makes the field null,
        // and that null is what the FAB passes on.
        stateItems = (List<FilterItems>) i.getSerializableExtra("keyStateList");
        districtItems = (List<FilterItems>) i.getSerializableExtra("keyDistrictList");
        seasonItems = (List<FilterItems>) i.getSerializableExtra("keySeasonList");
        placeTypeItems = (List<FilterItems>) i.getSerializableExtra("keyTypeList");

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // onBackPressed compares this value to "STATE" and "CATEGORY".
        fromPage = i.getStringExtra("keyFromPage");

//        Query
        Cursor cursor = placeDatabase.readPlaceWithQuery(sqlQuery);
        models  = new ArrayList<>();

        while (cursor.moveToNext()){
            int i_dist = cursor.getInt(cursor.getColumnIndex("id_dist"));
            String place_name = cursor.getString(cursor.getColumnIndex("place_name"));
            String place_image = cursor.getString(cursor.getColumnIndex("place_image"));

            Cursor districtCursor = placeDatabase.readDistrictWithID(i_dist);
            // The last district row wins; if an id has no district row, the field keeps the
            // previous place's district name.
            while (districtCursor.moveToNext()){
                distNameString = districtCursor.getString(districtCursor.getColumnIndex("district_name"));
            }
            districtCursor.close();
            models.add(new CategoryPageItem(place_name, place_image, distNameString, ""));
        }
        cursor.close();


        categoryViewPager = (ViewPager) findViewById(R.id.categoryVewPager);
        // The left and right padding let the cards beside the current one show at the edges.
        categoryViewPager.setPadding(100, 0, 130, 0);
        categoryViewPager.setAnimation(bottomAnim);

        categoryViewerAdapter = new CategoryViewerAdapter(models, this);
        categoryViewPager.setAdapter(categoryViewerAdapter);

        TextView categoryItem = (TextView) findViewById(R.id.categoryItem);
        TextView categoryName = (TextView) findViewById(R.id.categoryName);

        categoryName.setAnimation(leftAnim);
        categoryItem.setText(R.string.explore_the_best);
        categoryName.setText(R.string.travel_quotes3);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowActivityOnQuery.this, CategoryFilterItems.class);
                // The lists are passed on under the same keys they arrived with.
                intent.putExtra("keyStateList", (Serializable) stateItems);
                intent.putExtra("keyDistrictList", (Serializable) districtItems);
                intent.putExtra("keyTypeList", (Serializable) placeTypeItems);
                intent.putExtra("keySeasonList", (Serializable) seasonItems);
                startActivity(intent);
            }
        });

        placeDatabase.closeDB();

    }
    @Override
    protected void onStop() {
        super.onStop();
        placeDatabase.closeDB();
    }

    @Override
    protected void onPause() {
        super.onPause();
        placeDatabase.closeDB();
    }

    @Override
    public void onBackPressed() {
        // STATE just closes this screen, and CATEGORY opens MainActivity before closing. Any other
        // value leaves the screen open, since super.onBackPressed is not called.
        if (fromPage.equals("STATE")) {
            finish();
        }
        if (fromPage.equals("CATEGORY")) {
            Intent i = new Intent(ShowActivityOnQuery.this, MainActivity.class);
            // setFlags replaces all flags, so MainActivity is opened kept out of the recent apps
            // list.
            i.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(i);
            finish();
        }
    }
}
