/*
 * Shows a fixed set of place categories as a single-column card list. onCreate sets the action bar
 * title, starts a bottom animation on the layout, fills the static categoryItems through
 * loadCategoryList and then configures the RecyclerView and its CategoryActivityAdaptor. Each
 * category carries a name, an image from Config, an SQL query string for its places and a quote
 * string resource.
 */
package lorvoro.com.travel_wiki.activities;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.CategoryActivityAdaptor;
import lorvoro.com.travel_wiki.model.CategoryItem;

public class CategoryActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    /**
     * Static, shared by every instance; each loadCategoryList call replaces it with a new list.
     */
    static List<CategoryItem> categoryItems;
    CategoryActivityAdaptor categoryAdaptor;
    Animation bottomAnim;


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_view);

        getSupportActionBar().setTitle("Category");

        bottomAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_animantion);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.cardViewLayout);
        layout.setAnimation(bottomAnim);

        // Must run before the adapter is built at the end of onCreate, since the adapter receives
        // this list; the RecyclerView setup does not depend on it.
        loadCategoryList();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // One span makes the grid a vertical list of full-width cards.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new Config.GridSpacingItemDecoration(1, dpToPx(0), true));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The activity itself is passed as context here, while the layout manager gets the
        // application context.
        categoryAdaptor = new CategoryActivityAdaptor(categoryItems, CategoryActivity.this);
        recyclerView.setAdapter(categoryAdaptor);
    }

    /**
     * Adds nine categories in alphabetical order. Each query selects rows of placeValueTable whose
     * place_type equals the category name and whose place_image is not empty, sorted by place_name
     * ascending; "Beach" matches only rows with place_type='Beach'. The name appears twice in each
     * entry, as label and in the query, so renaming a category means changing both.
     */
    private void loadCategoryList() {
        categoryItems = new ArrayList<>();

        categoryItems.add(new CategoryItem("Architecture", Config.architecture, "SELECT * FROM placeValueTable WHERE place_image <> '' and place_type='" + "Architecture" + "' ORDER BY place_name ASC", getString(R.string.quote_architecture)));
        categoryItems.add(new CategoryItem("Beach", Config.beach, "SELECT * FROM placeValueTable WHERE place_image <> '' and place_type='" + "Beach" + "' ORDER BY place_name ASC", getString(R.string.quote_beach)));
        categoryItems.add(new CategoryItem("Dam", Config.dam, "SELECT * FROM placeValueTable WHERE place_image <> '' and place_type='" + "Dam" + "' ORDER BY place_name ASC", getString(R.string.quote_dam)));
        categoryItems.add(new CategoryItem("Falls", Config.falls, "SELECT * FROM placeValueTable WHERE place_image <> '' and place_type='" + "Falls" + "' ORDER BY place_name ASC", getString(R.string.quote_falls)));
        // The Hill category takes the quote_trek string resource.
        categoryItems.add(new CategoryItem("Hill", Config.hill, "SELECT * FROM placeValueTable WHERE place_image <> '' and place_type='" + "Hill" + "' ORDER BY place_name ASC", getString(R.string.quote_trek)));
        categoryItems.add(new CategoryItem("Museum", Config.museum, "SELECT * FROM placeValueTable WHERE place_image <> '' and place_type='" + "Museum" + "' ORDER BY place_name ASC", getString(R.string.quote_museum)));
        categoryItems.add(new CategoryItem("Park", Config.park, "SELECT * FROM placeValueTable WHERE place_image <> '' and place_type='" + "Park" + "' ORDER BY place_name ASC", getString(R.string.quote_park)));
        categoryItems.add(new CategoryItem("Temple", Config.temple, "SELECT * FROM placeValueTable WHERE place_image <> '' and place_type='" + "Temple" + "' ORDER BY place_name ASC", getString(R.string.quote_temple)));
        categoryItems.add(new CategoryItem("Zoo", Config.zoo, "SELECT * FROM placeValueTable WHERE place_image <> '' and place_type='" + "Zoo" + "' ORDER BY place_name ASC", getString(R.string.quote_zoo)));

    }

    /**
     * Same dp-to-pixel rounding as in CardActivity; here it is only called with 0 dp, which gives
     * 0 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
