/*
 * Builds the page for a single state from one stateTable row, chosen by the state_name extra or,
 * without it, by the keyId extra. The row's fields fill the header, slogan and district count.
 * They also supply the URLs that the info, website, culture and food buttons open in
 * SimpleWebView. The beach, temple and nature buttons build placeValueTable queries over the
 * state's districts and pass them through ChangeActivity to ShowActivityOnQuery, while the card
 * and map buttons open CardActivity and MapActivity. onCreate closes the database when it finishes
 * and onResume reopens it, so click handlers read it only after that reopen.
 */
package lorvoro.com.travel_wiki.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.Serializable;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.database.PlaceDatabase;

public class StateActivity extends AppCompatActivity {
    PlaceDatabase placeDatabase;
    /**
     * Values copied out of the cursor. When no row matches they stay null, and stateName and
     * stateMap stay empty strings; the click listeners read them later.
     */
    String sqliteQuery, stateName = "", stateSlogan, stateInfoString, stateDance,
            stateDanceIcon, stateFood, stateImage, stateMap = "", stateOffInfo, distCount;
    /**
     * Stays 0 when no keyId extra is given. It is used in the district subqueries and passed to
     * CardActivity and MapActivity.
     */
    int stateId = 0;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initCollapsingToolbar();

        // Without a connection, EmptyScreen is started with a cleared task, and the rest of
        // onCreate still runs.
        if(!Config.isConnectionAvailable(getApplicationContext())){
            Intent emptyIntent = new Intent(this, EmptyScreen.class);
            emptyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            emptyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            emptyIntent.putExtra("keyPage", "Internet");
            startActivity(emptyIntent);
        }

        Animation SlidUp = AnimationUtils.loadAnimation(this, R.anim.slid_up);
        placeDatabase = new PlaceDatabase(this);

        Intent myIntent = getIntent();
        // keyId must be a decimal integer string; parseInt throws on anything else.
        if(myIntent.getStringExtra("keyId") != null) {
            stateId = Integer.parseInt(myIntent.getStringExtra("keyId"));
            sqliteQuery = "select * from stateTable WHERE id_state='" + stateId + "'";
        }else {
            sqliteQuery = "select * from stateTable WHERE state_name='" + stateName.replace("'", "''") + "'";
        }

        // This second choice sets the final query. A state_name extra selects by name, with single
        // quotes doubled for the SQL literal, so O'Land becomes O''Land; otherwise the row is
        // selected by stateId.
        if(myIntent.getStringExtra("state_name") != null) {
            stateName = myIntent.getStringExtra("state_name");
            sqliteQuery = "select * from stateTable WHERE state_name='" + stateName.replace("'", "''") + "'";
        }else {
            sqliteQuery = "select * from stateTable WHERE id_state='" + stateId + "'";
        }

        Cursor cursor = placeDatabase.readPlaceWithQuery(sqliteQuery);

        // With several matching rows the last row's values win; with none, the fields keep their
        // initial values.
        while (cursor.moveToNext()) {
            stateName = cursor.getString(cursor.getColumnIndex("state_name"));
            stateSlogan = cursor.getString(cursor.getColumnIndex("state_slogan"));
            stateInfoString = cursor.getString(cursor.getColumnIndex("state_info"));
            stateDance = cursor.getString(cursor.getColumnIndex("state_dance"));
            stateImage = cursor.getString(cursor.getColumnIndex("state_image"));
            stateMap = cursor.getString(cursor.getColumnIndex("dist_map"));
            stateOffInfo = cursor.getString(cursor.getColumnIndex("official_info"));
            stateDanceIcon = cursor.getString(cursor.getColumnIndex("state_dance_icon"));
            stateFood = cursor.getString(cursor.getColumnIndex("state_food"));
            distCount = cursor.getString(cursor.getColumnIndex("dist_count"));
        }
        cursor.close();

        ImageView stateInfoImg = findViewById(R.id.stateInfo);
        ImageView stateWebImg = findViewById(R.id.stateWebsite);

        stateInfoImg.setOnClickListener((View v) -> {
            Intent intent = new Intent(getApplicationContext(), SimpleWebView.class);
            intent.putExtra("keyPlaceUrl", stateInfoString);
            startActivity(intent);
        });

        stateWebImg.setOnClickListener((View v) -> {
            Intent intent = new Intent(getApplicationContext(), SimpleWebView.class);
            intent.putExtra("keyPlaceUrl", stateOffInfo);
            startActivity(intent);
        });

        ImageView bgImage = findViewById(R.id.stateImage);
        // Glide loads the stateImage string asynchronously into the header image.
        Glide.with(this).load(stateImage).into(bgImage);

        TextView title = (TextView) findViewById(R.id.stateName);
        TextView stateSloganTxt = (TextView) findViewById(R.id.stateSlogan);
        TextView templeTagTxt = (TextView) findViewById(R.id.stateTempleTag);
        TextView beachTagTxt = (TextView) findViewById(R.id.stateBeachTag);
        TextView natureTagTxt = (TextView) findViewById(R.id.stateNatureTag);
        TextView districtTagTxt = (TextView) findViewById(R.id.stateDistrict);

        title.setText(stateName);
        stateSloganTxt.setText(stateSlogan);
        // The temple, beach and nature tag labels all show the state name.
        templeTagTxt.setText(stateName);
        beachTagTxt.setText(stateName);
        natureTagTxt.setText(stateName);
        districtTagTxt.setText(distCount);

        title.setAnimation(SlidUp);
        stateSloganTxt.setAnimation(SlidUp);
        districtTagTxt.setAnimation(SlidUp);
        findViewById(R.id.infoLayout).setAnimation(SlidUp);
        findViewById(R.id.districtTag).setAnimation(SlidUp);
        findViewById(R.id.optionLayout).setAnimation(SlidUp);
        findViewById(R.id.districtHorizontal).setAnimation(SlidUp);
        findViewById(R.id.stateImageCard).setAnimation(AnimationUtils.loadAnimation(this,R.anim.fade_in));

        //Set Icons
        ImageView danceIcon = findViewById(R.id.danceIcon);
        Glide.with(this).load(stateDanceIcon).into(danceIcon);

        //Open culture and food pages in the web view
        findViewById(R.id.stateCultureLayout).setOnClickListener((View v) -> {
            Intent intent = new Intent(getApplicationContext(), SimpleWebView.class);
            intent.putExtra("keyPlaceUrl", stateDance);
            startActivity(intent);
        });

        findViewById(R.id.stateFoodLayout).setOnClickListener((View v) -> {
            Intent intent = new Intent(getApplicationContext(), SimpleWebView.class);
            intent.putExtra("keyPlaceUrl", stateFood);
            startActivity(intent);
        });

        findViewById(R.id.stateBeachLayout).setOnClickListener((View v) -> {
            // Selects places whose district belongs to this state by stateId and whose type is
            // Beach, sorted by name. The temple and nature handlers differ only in the type
            // condition, and nature matches both Zoo and Hill.
            String sqlQuery = "SELECT * FROM placeValueTable WHERE id_dist in " +
                    "(SELECT id_dist FROM districtTable WHERE id_state='"+ stateId +"') " +
                    "and place_type = 'Beach' ORDER BY place_name ASC";
            ChangeActivity(sqlQuery);
        });

        findViewById(R.id.stateTempleLayout).setOnClickListener((View v) -> {
            String sqlQuery = "SELECT * FROM placeValueTable WHERE id_dist in " +
                    "(SELECT id_dist FROM districtTable WHERE id_state='"+ stateId +"') " +
                    "and place_type = 'Temple' ORDER BY place_name ASC";
            ChangeActivity(sqlQuery);
        });

        findViewById(R.id.stateNatureLayout).setOnClickListener((View v) -> {
            String sqlQuery = "SELECT * FROM placeValueTable WHERE id_dist in " +
                    "(SELECT id_dist FROM districtTable WHERE id_state='"+ stateId +"') " +
                    "and place_type in ('Zoo', 'Hill') ORDER BY place_name ASC";
            ChangeActivity(sqlQuery);
        });

        findViewById(R.id.cardView).setOnClickListener((View v) -> {
            Intent cardIntent = new Intent(StateActivity.this,CardActivity.class);
            cardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            cardIntent.putExtra("keyId", String.valueOf(stateId));
            cardIntent.putExtra("keyState", stateName);
            // The Bundle is empty, so putExtras adds nothing beyond keyId and keyState.
            cardIntent.putExtras(bundle);
            startActivity(cardIntent);
        });

        findViewById(R.id.mapView).setOnClickListener((View v) -> {
            // stateMap starts as an empty string, and a null column value gives null. Either way
            // the "Coming Soon..." toast shows instead of opening MapActivity.
            if((stateMap != null) && (!stateMap.isEmpty())) {
                Intent mapIntent = new Intent(StateActivity.this, MapActivity.class);
                mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                mapIntent.putExtra("keyId", String.valueOf(stateId));
                mapIntent.putExtra("keyState", stateName);
                mapIntent.putExtra("keyMap", stateMap);
                mapIntent.putExtras(bundle);
                startActivity(mapIntent);
            }else {
                Toast.makeText(this, "Coming Soon...", Toast.LENGTH_SHORT).show();
            }
        });

        placeDatabase.closeDB();
    }

    /**
     * Runs the query once only to test for a row. With at least one match it hands the same query
     * string, the source tag STATE and the four Config filter lists to ShowActivityOnQuery. With
     * no match it shows a toast. It is called from click handlers, so it relies on onResume having
     * reopened the database.
     */
    private void ChangeActivity(String sqliteQuery) {
        Cursor cursor = placeDatabase.readPlaceWithQuery(sqliteQuery);
        if (cursor.moveToFirst()) {
            Intent intent = new Intent(getApplicationContext(), ShowActivityOnQuery.class);
            intent.putExtra("keySqlQuery", sqliteQuery);
            intent.putExtra("keyFromPage", "STATE");
            intent.putExtra("keyStateList", (Serializable) Config.getStateItems(StateActivity.this));
            intent.putExtra("keyDistrictList", (Serializable) Config.getDistrictItems(StateActivity.this));
            intent.putExtra("keyTypeList", (Serializable) Config.getTypeItems(StateActivity.this));
            intent.putExtra("keySeasonList", (Serializable) Config.getSeasonItems(StateActivity.this));
            startActivity(intent);
        } else {
            Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
        }
        cursor.close();
    }

    /**
     * Keeps the collapsing toolbar untitled while expanded, and shows the state name and the up
     * arrow only when the bar is fully collapsed.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first callback, once layout is done, and then cached;
                // -1 marks it as not yet read.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range. With a
                // range of 400, an offset of -400 sums to 0, meaning fully collapsed. isShow makes
                // the reset below run once on the first move away from collapsed rather than on
                // every offset change.
                if (scrollRange + verticalOffset == 0) {
                    // stateName is read when the callback fires, so the title shows the value
                    // taken from the cursor.
                    collapsingToolbar.setTitle(stateName);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                    isShow = true;
                } else if(isShow) {
                    collapsingToolbar.setTitle(" ");
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                    isShow = false;
                }
            }
        });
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
    protected void onResume() {
        super.onResume();
        // Reopens the connection closed at the end of onCreate and in onPause, so the query in
        // ChangeActivity finds it open.
        placeDatabase.openDB();
    }
}
