/*
 * Shows one category of places as swipeable cards. The caller passes a SQL query, a quote, a
 * display name and an icon resource through the intent. onCreate runs that query against
 * PlaceDatabase, looks up each place's district name, and feeds the resulting CategoryPageItem
 * list to a CategoryViewerAdapter on the ViewPager. The header text is built from the category
 * name, and the floating button forwards the state, district, type and season filter lists from
 * Config to CategoryFilterItems. All database reads happen in onCreate before closeDB is called,
 * and onStop closes the database again.
 */
package lorvoro.com.travel_wiki.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.CategoryViewerAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.CategoryPageItem;
import lorvoro.com.travel_wiki.model.FilterItems;

public class ShowCategory extends AppCompatActivity {
    PlaceDatabase placeDatabase;
    CategoryViewerAdapter categoryViewerAdapter;

    ViewPager categoryViewPager;
    /**
     * Filter option lists loaded from Config and passed on unchanged to the filter screen as
     * Serializable extras, so the lists Config returns must implement Serializable or the casts in
     * the click handler throw.
     */
    List<FilterItems> placeTypeItems;
    List<FilterItems> seasonItems;
    List<FilterItems> districtItems;
    List<FilterItems> stateItems;
    List<CategoryPageItem> models;

    /**
     * distNameString is a field rather than a local, so when a place's district lookup returns no
     * row, the card reuses the name from the previous place.
     */
    String sqlQuery, placeQuote, distNameString;
    int categoryIcon;
    String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_category);

        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        }

        Animation leftAnim = AnimationUtils.loadAnimation(this,R.anim.left_animation);
        Animation bottomAnim = AnimationUtils.loadAnimation(this,R.anim.bottom_animantion);
        Animation fadeInAnim = AnimationUtils.loadAnimation(this,R.anim.fade_in);

        placeDatabase = new PlaceDatabase(this);

        seasonItems = new ArrayList<>();
        placeTypeItems = new ArrayList<>();
        districtItems = new ArrayList<>();
        stateItems = new ArrayList<>();

        Intent intent = getIntent();
        placeQuote = intent.getStringExtra("keyQuote");
        sqlQuery = intent.getStringExtra("keyQuery");
        categoryName = intent.getStringExtra("keyName");
        categoryIcon = intent.getIntExtra("keyImage",0);

        seasonItems = Config.getSeasonItems(ShowCategory.this);
        placeTypeItems = Config.getTypeItems(ShowCategory.this);
        stateItems = Config.getStateItems(ShowCategory.this);
        districtItems = Config.getDistrictItems(ShowCategory.this);

        // The query string comes from the caller unchanged, and each row must carry id_dist,
        // place_name and place_image columns; a missing column gives getColumnIndex -1 and the
        // read fails.
        Cursor cursor = placeDatabase.readPlaceWithQuery(sqlQuery);
        models = new ArrayList<>();
        while(cursor.moveToNext()) {
            int distId = cursor.getInt(cursor.getColumnIndex("id_dist"));
            String placeNameString = cursor.getString(cursor.getColumnIndex("place_name"));
            String placeImageString = cursor.getString(cursor.getColumnIndex("place_image"));

            // Runs one extra district query per place; if several rows match, the last
            // district_name wins.
            Cursor Distcursor = placeDatabase.readDistrictWithID(distId);
            while(Distcursor.moveToNext()) {
                distNameString = Distcursor.getString(Distcursor.getColumnIndex("district_name"));
            }
            Distcursor.close();

            models.add(new CategoryPageItem(placeNameString,placeImageString,distNameString,""));
        }
        cursor.close();

        categoryViewPager = findViewById(R.id.categoryVewPager);
        // Insets the pages by 100 on the left and 130 on the right; these are raw pixels, not dp.
        categoryViewPager.setPadding(100,0,130,0);
        categoryViewPager.setAnimation(bottomAnim);
        categoryViewerAdapter = new CategoryViewerAdapter(models, ShowCategory.this);
        categoryViewPager.setAdapter(categoryViewerAdapter);

        // Season names get season wording, so 'Winter' becomes 'Explore Places During Winter
        // Season around India'. Any other name, such as 'Beach', becomes 'Explore Best Beach
        // around India'. categoryName must not be null here, or equals throws.
        if(categoryName.equals("Summer") || categoryName.equals("Winter") || categoryName.equals("Monsoon")){
            categoryName = "Explore Places During " + categoryName + " Season around India";
        }else{
            categoryName = "Explore Best " + categoryName + " around India";
        }

        TextView itemTextView = findViewById(R.id.categoryItem);
        itemTextView.setText(placeQuote);
        itemTextView.setAnimation(leftAnim);

        TextView itemName = findViewById(R.id.categoryName);
        itemName.setText(categoryName);
        itemName.setAnimation(leftAnim);

        ImageView itemImage = findViewById(R.id.categoryImage);
        itemImage.setImageResource(categoryIcon);
        itemImage.setAnimation(fadeInAnim);

        FloatingActionButton fabBtn = (FloatingActionButton)findViewById(R.id.fab);
        // Only the four filter lists are forwarded; the current query and the loaded models are
        // not.
        fabBtn.setOnClickListener((View v) -> {
            Intent fabIntent = new Intent(this, CategoryFilterItems.class);
            fabIntent.putExtra("keyStateList", (Serializable) stateItems);
            fabIntent.putExtra("keyDistrictList", (Serializable) districtItems);
            fabIntent.putExtra("keyTypeList", (Serializable) placeTypeItems);
            fabIntent.putExtra("keySeasonList", (Serializable) seasonItems);
            startActivity(fabIntent);
        });

        // Every cursor above is already closed, and nothing after this line reads the database.
        placeDatabase.closeDB();
    }

    @Override
    protected void onStop() {
        super.onStop();
        placeDatabase.closeDB();
    }


}
