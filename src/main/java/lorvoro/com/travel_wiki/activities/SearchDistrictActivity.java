/*
 * Builds a district detail screen from the local place database. It resolves the district name
 * from the intent's id or title. It fills a row of place categories and a pager of the district's
 * places, and it embeds a video and a map for the district. It also builds an air-quality page URL
 * from the state and district names. That page is loaded into a hidden WebView whose client hides
 * the air-quality card when the main page answers 404. The placeDatabase field is swapped by
 * loadCategoryList during onCreate, and distNameString, dist_info and urlLink are read later by
 * click and scroll listeners.
 */
package lorvoro.com.travel_wiki.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.ShowPlaceInfo;
import lorvoro.com.travel_wiki.adapter.CategoryAdaptor;
import lorvoro.com.travel_wiki.adapter.SearchViewerAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.CategoryItem;
import lorvoro.com.travel_wiki.model.Place;
import lorvoro.com.travel_wiki.model.RecyclerItem;

/**
 * Most fields are written once in onCreate and then read by the anonymous click listeners, the
 * toolbar offset listener and CustomWebViewClient after onCreate returns.
 */
public class SearchDistrictActivity extends AppCompatActivity {
    ViewPager viewPager;
    SearchViewerAdapter adapter;
    List<RecyclerItem> models;
    PlaceDatabase placeDatabase;
    String distNameString;
    /**
     * Stays null unless a district row is read; the video card check below needs both null and
     * empty handled because the column value may be either.
     */
    String dist_yt = null;
    String dist_info;
    /**
     * Set to true as soon as any place row is read for any matching district, and it decides
     * whether the place pager is shown.
     */
    boolean nearByValue = false;
    TextView distTitle, nearTag;
    /**
     * Written only by CustomWebViewClient when an HTTP error arrives.
     */
    int statusCode;
    RecyclerView categoryRecyclerView;
    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    CategoryAdaptor categoryAdaptor;
    LinearLayoutManager HorizontalLayout;
    RelativeLayout categoryLayout, airQuality;
    /**
     * Static, so it is shared by every instance of this activity; onCreate assigns a new empty
     * list before loadCategoryList fills it, so each screen starts with no categories.
     */
    static List<CategoryItem> categoryItems;
    /**
     * urlLink is read by the air-quality click listener when the card is tapped, not when the
     * listener is made.
     */
    String urlLink = "", stateNameString;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        placeDatabase = new PlaceDatabase(getApplicationContext());
        categoryLayout = findViewById(R.id.categoryLayout);
        // Stays hidden unless loadCategoryList finds at least one category with a matching place.
        categoryLayout.setVisibility(View.GONE);
        categoryLayout.setAnimation(AnimationUtils.loadAnimation(this,R.anim.right_animation));
        categoryItems = new ArrayList<>();
        CardView youTube = findViewById(R.id.youTube);

        // Shown again only when the district row carries a non-empty video id.
        youTube.setVisibility(View.GONE);

        Intent intent = getIntent();
        // String.valueOf turns a missing "keyTitle" extra into the four-letter text "null" rather
        // than a null reference, so distNameString is never null after this line.
        distNameString = String.valueOf(intent.getStringExtra("keyTitle"));
        // A missing "keyId" gives districtId 0; a value that is not a decimal integer makes
        // Integer.parseInt throw NumberFormatException and onCreate fails.
        String districtIdString = intent.getStringExtra("keyId");

        /**
         * Converting String to int
         */
        int districtId = districtIdString != null ? Integer.parseInt(intent.getStringExtra("keyId")) : 0;

        if(distNameString != null) {
            // When rows match the id, the district_name of the last row replaces the title from
            // the intent; with no rows the intent title is kept.
            Cursor cursor = placeDatabase.readDistrictWithID(districtId);
            while (cursor.moveToNext()) {
                distNameString = cursor.getString(cursor.getColumnIndex("district_name"));
            }
            cursor.close();
        }
        // initCollapsingToolbar and loadCategoryList both read distNameString, so they must run
        // after the id lookup above has settled the name.
        initCollapsingToolbar();
        loadCategoryList();

        categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        RecyclerViewLayoutManager =  new LinearLayoutManager(getApplicationContext());
        categoryAdaptor = new CategoryAdaptor(categoryItems,SearchDistrictActivity.this);
        // The category row scrolls horizontally, and the adapter receives the list that
        // loadCategoryList has already filled.
        HorizontalLayout = new LinearLayoutManager(SearchDistrictActivity.this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(HorizontalLayout);
        categoryRecyclerView.setAdapter(categoryAdaptor);

        distTitle = findViewById(R.id.distTitle);
        nearTag = findViewById(R.id.nearTag);
        nearTag.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setVisibility(View.GONE);

        // For every district row with this name, the header text, image, info link and video id
        // are overwritten, so the last row decides what is shown.
        Cursor distCursor = placeDatabase.readDistrict(distNameString);
        models = new ArrayList<>();
        Cursor cursor = null;

        while(distCursor.moveToNext()) {
            int dist_id = distCursor.getInt(distCursor.getColumnIndex("id_dist"));
            String distName = distCursor.getString(distCursor.getColumnIndex("district_name"));
            String distImage = distCursor.getString(distCursor.getColumnIndex("dist_image"));
            dist_info = distCursor.getString(distCursor.getColumnIndex("dist_info"));
            dist_yt = distCursor.getString(distCursor.getColumnIndex("dist_yt"));

            distTitle.setText(distName);
            distTitle.setAnimation(AnimationUtils.loadAnimation(SearchDistrictActivity.this, R.anim.top_animation));

            ImageView placeImage = findViewById(R.id.placeImage);
            Glide.with(SearchDistrictActivity.this)
                    .load(distImage)
                    .into(placeImage);

            placeImage.setAnimation(AnimationUtils.loadAnimation(SearchDistrictActivity.this, R.anim.fade_in));

            // Each district row replaces cursor with that district's place cursor, closing the
            // one before, so the null check below sees the cursor from the last district only.
            if (cursor != null) {
                cursor.close();
            }
            // Loads every place of the current district; each row adds one pager entry.
            cursor = placeDatabase.readPlace(dist_id);
             while (cursor.moveToNext()) {
                 nearByValue = true;
                 String placeNameString = cursor.getString(cursor.getColumnIndex("place_name"));
                 String placeImageString = cursor.getString(cursor.getColumnIndex("place_image"));
                 String bestSeason = cursor.getString(cursor.getColumnIndex("best_season"));
                 String neighbourhood = cursor.getString(cursor.getColumnIndex("neighbourhood"));
                 String placeTimings = cursor.getString(cursor.getColumnIndex("place_timings"));
                 String placeLocation = cursor.getString(cursor.getColumnIndex("place_location"));
                 String placeInstaLink = cursor.getString(cursor.getColumnIndex("place_insta_link"));
                 String placeType = cursor.getString(cursor.getColumnIndex("place_type"));
                 String placeYoutube = cursor.getString(cursor.getColumnIndex("place_yt"));
                 String placeTimeRequired = cursor.getString(cursor.getColumnIndex("place_time_required"));

                 // Config.convertStringToList turns the stored neighbourhood text into an array
                 // for the Place.
                 String[] neighbourhoodArray = Config.convertStringToList(neighbourhood);

                 // Only the place name and image go into models, which is the list the pager
                 // adapter displays.
                 models.add(new RecyclerItem(placeNameString, placeImageString));
                 Place place = new Place(placeNameString, placeImageString, "",
                         bestSeason, neighbourhoodArray,
                         placeTimings, placeLocation,
                         placeInstaLink, placeType,
                         placeYoutube, placeTimeRequired);
             }
        }

        if (cursor != null) {
            cursor.close();
        }
        distCursor.close();

        // With no place rows for any matching district, the pager and the "near" tag stay hidden.
        if (nearByValue) {
            nearTag.setVisibility(View.VISIBLE);
            adapter = new SearchViewerAdapter(models, SearchDistrictActivity.this);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(adapter);
            // Padding values are in pixels: 100 on the left and 130 on the right.
            viewPager.setPadding(100, 0, 130, 0);
        }

        RelativeLayout aboutCard = findViewById(R.id.districtAboutCard);
        // The listener reads distNameString and dist_info at tap time, so it passes the values
        // from the last district row read.
        aboutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(SearchDistrictActivity.this, ShowPlaceInfo.class);
                intent1.putExtra("keyPlaceName", distNameString);
                intent1.putExtra("keyPlaceUrl", dist_info);
                startActivity(intent1);
            }
        });

        if(dist_yt != null && !dist_yt.equals("")) {
            youTube.setVisibility(View.VISIBLE);
            String frameVideo = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + dist_yt + "?feature=oembed\" frameborder=\"0\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe>";

            WebView youtubeDetail = findViewById(R.id.webViewYoutube);
            WebSettings webSettings = youtubeDetail.getSettings();
            // The embedded player runs in the iframe and needs JavaScript to play.
            webSettings.setJavaScriptEnabled(true);

            // Enable the built-in zoom controls
            webSettings.setBuiltInZoomControls(true);
            // Hide the on-screen zoom buttons
            webSettings.setDisplayZoomControls(false);

            // Load the embedded video iframe
            youtubeDetail.loadData(frameVideo, "text/html", "utf-8");
        }

        /**
         * Google Map Iframe Embed
         * */

        final String frameSrc = "\t<iframe width=\"100%\" height=\"auto\" frameborder=\"0\" scrolling=\"no\" marginheight=\"0\" marginwidth=\"0\" "
                + "src=\"https://maps.google.com/maps?q="
                + distNameString + "&amp;ie=UTF8&amp;&amp;output=embed\"></iframe>";

        // The district name goes unencoded into the q parameter of the map URL; for example,
        // "Pune" yields maps?q=Pune&ie=UTF8.
        WebView mapDetail = findViewById(R.id.webViewMap);
        WebSettings webSettings = mapDetail.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Enable the built-in zoom controls
        webSettings.setBuiltInZoomControls(true);
        // Hide the on-screen zoom buttons
        webSettings.setDisplayZoomControls(false);

        // Load the embedded map iframe
        mapDetail.loadData(frameSrc, "text/html", "utf-8");

        // This is a second name lookup, made to read id_state; the last row wins, and stateId
        // stays 0 when no row matches.
        Cursor cs = placeDatabase.readDistrict(distNameString);
        int stateId = 0;

        while (cs.moveToNext()) {
            stateId = cs.getInt(cs.getColumnIndex("id_state"));
        }
        cs.close();

        // stateId is an int, so the appended text is always digits. When no state row matches,
        // stateNameString keeps its null default and the URL below contains the text "null".
        Cursor stateCursor = placeDatabase.readPlaceWithQuery("SELECT state_name FROM stateTable WHERE id_state=" + stateId);

        while(stateCursor.moveToNext()) {
            stateNameString = stateCursor.getString(stateCursor.getColumnIndex("state_name"));
        }
        stateCursor.close();

        airQuality = findViewById(R.id.airQualityLayout);
        urlLink = "https://www.aqi.in/dashboard/india/" + stateNameString + "/" + distNameString;
        WebView airQualityWebView = findViewById(R.id.airQualityCheck);
        // The WebView stays hidden; it loads the page only so that CustomWebViewClient can see the
        // HTTP status and hide the card on a 404.
        airQualityWebView.setVisibility(View.GONE);

        airQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SimpleWebView receives the same URL that the hidden WebView loads.
                Intent intent1 = new Intent(SearchDistrictActivity.this, SimpleWebView.class);
                intent1.putExtra("keyPlaceUrl", urlLink);
                startActivity(intent1);
            }
        });

        for (int i = 0; i < 2; i++) {
            airQualityWebView.setWebViewClient(new CustomWebViewClient());
            airQualityWebView.getSettings().setJavaScriptEnabled(true);
            airQualityWebView.loadUrl(urlLink);
        }
        // Closes the PlaceDatabase instance that loadCategoryList created, after the last query of
        // onCreate.
        placeDatabase.closeDB();
    }

    /**
     * Keeps link navigation inside the hidden WebView and turns a 404 on the main page into hiding
     * the air-quality card.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url) {
            // Loading the URL in the same view and returning true keeps the system from handing
            // the link to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Below Lollipop the status is forced to 0, so the 404 test fails and the card stays
            // visible.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                statusCode = 0;
            } else {
                statusCode = errorResponse.getStatusCode();
            }
            // Errors on sub-resources such as images or scripts are ignored; only a 404 for the
            // page itself hides the card.
            if(statusCode == 404 && request.isForMainFrame()) {
                airQuality.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Initializing collapsing toolbar
     * Will show and hide the collapsing toolbar title on scroll
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the title is currently shown, so the hide branch runs only
            // once after the bar leaves the collapsed state.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 marks "not read yet"; the total scroll range is read on the first callback
                // and then reused.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is 0 when fully expanded and minus the scroll range when fully
                // collapsed; for example, with a range of 400 an offset of -400 sums to 0 and
                // shows the title. getSupportActionBar is non-null because onCreate set the
                // toolbar first.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(distNameString);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getSupportActionBar().setDisplayShowHomeEnabled(false);
                    isShow = false;
                }
            }
        });
    }

    private void loadCategoryList() {
        // This replaces the PlaceDatabase created in onCreate, which is closed first. The instance
        // made here is the one later closed by onCreate and onStop.
        placeDatabase.closeDB();
        placeDatabase = new PlaceDatabase(SearchDistrictActivity.this);
        // The type, image and display-name arrays are parallel and read with the same index, so
        // all three must keep the same order and length.
        String[] category_temp_type = {"Temple", "Park", "Architecture", "Museum"};

        int[] category_images = {Config.temple, Config.park, Config.architecture,
                Config.museum
        };

        String[] category_names = {getString(R.string.quote_temple), getString(R.string.quote_park),
                getString(R.string.quote_architecture),
                getString(R.string.quote_museum)
        };

        // Escape quotes so the district name cannot break out of the SQL literal
        String safeDistName = distNameString == null ? null : distNameString.replace("'", "''");

        // Each query selects places of one type in any district with this name; for example, if no
        // row has type "Park", that category is left out.
        for(int i = 0; i < category_temp_type.length; i ++) {
            String searchString = "SELECT * FROM placeValueTable WHERE " + "place_type" + "='" + category_temp_type[i] + "'" +
                    " and " + "id_dist" + " in (" + "SELECT " + "id_dist" + " FROM districtTable WHERE "
                    + "district_name" + "='" + safeDistName + "')";

            Cursor cursor = placeDatabase.readPlaceWithQuery(searchString);

            // One successful moveToNext is enough to show the row and add the category; the full
            // query text is stored in the CategoryItem.
            if(cursor.moveToNext()) {
                categoryLayout.setVisibility(View.VISIBLE);
                categoryItems.add(new CategoryItem(category_temp_type[i], category_images[i], searchString, category_names[i]));
            }
            cursor.close();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes whichever PlaceDatabase instance the field holds when the activity stops.
        placeDatabase.closeDB();
    }
}
