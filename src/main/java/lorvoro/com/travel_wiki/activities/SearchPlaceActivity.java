/*
 * Shows the detail page for one place, looked up by the name in the intent extra "keyPlaceName".
 * onCreate reads the place rows from PlaceDatabase and resolves the district and state names with
 * two follow-up queries. It fills the text views, hides sections whose columns are empty, and
 * wires taps that open Wikipedia, Google Maps, an image-credit site, the stored social link and a
 * Google image search. It then builds two ViewPager carousels, one from the place's neighbourhood
 * ids and one from the recently viewed table. Finally it records the view through Config.AddView,
 * loads an embedded map and calls closeDB. A hidden WebView loads the Wikipedia article so that
 * CustomWebViewClient can hide the wiki link when the main page returns 404.
 */
package lorvoro.com.travel_wiki.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.MainActivity;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.SearchViewerAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.Place;
import lorvoro.com.travel_wiki.model.RecyclerItem;

public class SearchPlaceActivity extends AppCompatActivity {

    TextView distName, placeName, placeTimings, placeSeason, stateName, placeTimeReq, recentlyViewTag;
    String placeNameString, distNameString, stateNameString;
    LinearLayout placeSeasonLayout, placeTimeLayout, timingsLayout;
    RelativeLayout instagramLayout, locationLayout, wikiLayout;
    TextView placeTimeReqTag, nearTag, courtesyTag;
    PlaceDatabase placeDatabase;
    Animation topAnim, bottomAnim, leftAnim;
    /**
     * Toggles between 0 and 1 on each fab_touch tap: 0 means the wishlist and visited sub-buttons
     * are hidden, and 1 means they are shown.
     */
    int fab_action_count = 0;
    List<RecyclerItem> models, viewModels;
    ViewPager viewPager, recentlyViewPager;
    SearchViewerAdapter adapter, recentlyViewedPlaceViewerAdapter;
    String placeInfo;
    /**
     * Written by CustomWebViewClient from the last HTTP error it receives, and compared against
     * 404 there.
     */
    int statusCode;
    /**
     * Set while the neighbourhood ids are processed; after the main loop it decides whether the
     * nearby carousel and its tag are shown.
     */
    boolean nearByValue = false;
    /**
     * Set by any row in the recently viewed table; it decides whether the recently viewed carousel
     * gets an adapter.
     */
    boolean recentVisit = false;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_detail);
//        Changing Statusbar Color
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // setStatusBarColor exists only from Lollipop, so older devices keep their default bar
        // color; the flag above asks for dark icons to suit the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        }

//        Database
        placeDatabase = new PlaceDatabase(getApplicationContext());

//        Animations
        topAnim = AnimationUtils.loadAnimation(this, R.anim.top_animation);
        bottomAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_animantion);
        leftAnim = AnimationUtils.loadAnimation(this, R.anim.left_animation);

//        Intent
        Intent i = getIntent();

//        Textviews Initialization
        placeName = (TextView) findViewById(R.id.placeName);
        distName = (TextView) findViewById(R.id.distName);
        stateName = (TextView) findViewById(R.id.stateName);
        placeSeason = (TextView) findViewById(R.id.placeSeason);
        placeTimings = (TextView) findViewById(R.id.placeTimings);
        placeTimeReq = (TextView) findViewById(R.id.placeTimeReq);
        placeTimeReqTag = (TextView) findViewById(R.id.placeTimeReqTag);
        recentlyViewTag = (TextView) findViewById(R.id.recentlyViewTag);
        timingsLayout = (LinearLayout) findViewById(R.id.timingsLayout);
        instagramLayout = (RelativeLayout) findViewById(R.id.instagramLayout);
        placeTimeLayout = (LinearLayout) findViewById(R.id.placeTimeLayout);
        placeSeasonLayout = (LinearLayout) findViewById(R.id.placeSeasonLayout);
        nearTag = (TextView) findViewById(R.id.nearTag);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        recentlyViewPager = (ViewPager) findViewById(R.id.recentlyViewPager);
        locationLayout = (RelativeLayout) findViewById(R.id.locationLayout);
        courtesyTag = (TextView) findViewById(R.id.courtesyTag);
        // Optional sections start hidden and are made visible only when their column or query
        // yields data, so a place without that data shows no empty rows.
        recentlyViewTag.setVisibility(View.GONE);
        placeSeasonLayout.setVisibility(View.GONE);
        placeTimeLayout.setVisibility(View.GONE);
        timingsLayout.setVisibility(View.GONE);
        instagramLayout.setVisibility(View.GONE);
        nearTag.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        recentlyViewPager.setVisibility(View.GONE);
        courtesyTag.setVisibility(View.GONE);

//        Text Animations
        placeName.setAnimation(topAnim);
        // The one leftAnim instance is shared by these views, so they all slide in on the same
        // timing.
        distName.setAnimation(leftAnim);
        stateName.setAnimation(leftAnim);
        timingsLayout.setAnimation(leftAnim);
        placeTimeLayout.setAnimation(leftAnim);
        placeSeasonLayout.setAnimation(leftAnim);

//        Getting PlaceName From Intent
        placeNameString = String.valueOf(i.getStringExtra("keyPlaceName"));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
//        Reading place details from DB
        Cursor cursor = placeDatabase.readPlace(placeNameString);

        viewModels = new ArrayList<>();
        models  = new ArrayList<>();
        // Everything up to the loop's closing brace runs once per matching row, listeners
        // included, so if a name matches several rows, the last row's values and listeners are the
        // ones left on screen.
        while (cursor.moveToNext()){
            int i_dist = cursor.getInt(cursor.getColumnIndex("id_dist"));
            String place_name = cursor.getString(cursor.getColumnIndex("place_name"));
            String place_image = cursor.getString(cursor.getColumnIndex("place_image"));
            String best_season = cursor.getString(cursor.getColumnIndex("best_season"));
            String place_info = cursor.getString(cursor.getColumnIndex("place_info"));
            String place_timings = cursor.getString(cursor.getColumnIndex("place_timings"));
            String neighbourhood = cursor.getString(cursor.getColumnIndex("neighbourhood"));
            String place_time_required = cursor.getString(cursor.getColumnIndex("place_time_required"));
            String place_location = cursor.getString(cursor.getColumnIndex("place_location"));
            String place_insta_link = cursor.getString(cursor.getColumnIndex("place_insta_link"));




                // Stays 0 if the district lookup returns no row, and the state query below is then
                // run with 0.
                int id_state = 0;
                Cursor districtCursor = placeDatabase.readDistrictWithID(i_dist);
                // If the district id matched several rows, the last row's name and state id are
                // kept.
                while (districtCursor.moveToNext()){
                    distNameString = districtCursor.getString(districtCursor.getColumnIndex("district_name"));
                    id_state = districtCursor.getInt(districtCursor.getColumnIndex("id_state"));
                }
                districtCursor.close();
                Cursor stateCursor = placeDatabase.readPlaceWithQuery("SELECT state_name FROM stateTable WHERE id_state="+id_state);
                while (stateCursor.moveToNext()){
                    stateNameString = stateCursor.getString(stateCursor.getColumnIndex("state_name"));
                }
                stateCursor.close();
                // Builds a credit from the image host. For an image on host p.abcd.org, url_split
                // is everything after "//", actual_url is the host p.abcd.org, and
                // original_image_url is its second label abcd, shown as Courtesy:ABCD.
                if (place_image != null) {
                    try {
                        String url_split = place_image.split("//")[1];
                        String actual_url = url_split.split("/")[0];
                        String original_image_url = actual_url.split("\\.")[1];
                        // No credit is shown for hosts whose second label contains the excluded
                        // name or is three characters or fewer.
                        if (!original_image_url.contains("cloudinary") && original_image_url.length()>3){
                            courtesyTag.setVisibility(View.VISIBLE);
                            String creditOfImage = "Courtesy:"+original_image_url.toUpperCase();
                            courtesyTag.setText(creditOfImage);
                            courtesyTag.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(getApplicationContext(), SimpleWebView.class);
                                    // The credit opens the root of the image host over https, not
                                    // the image itself.
                                    i.putExtra("keyPlaceUrl", ("https://"+actual_url));
                                    startActivity(i);
                                }
                            });
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                wikiLayout = (RelativeLayout) findViewById(R.id.wikiLayout);
                // This WebView is never shown; it only loads the article so the client can see its
                // HTTP status.
                WebView webView = (WebView) findViewById(R.id.wikiCheck);
                webView.setVisibility(View.GONE);
            wikiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View wiki_view) {
                    Intent intent = new Intent(SearchPlaceActivity.this, SimpleWebView.class);
                    // The place name is appended to the article path as it is stored, with no
                    // encoding.
                    intent.putExtra("keyPlaceUrl", "https://en.wikipedia.org/wiki/"+place_name);
                    startActivity(intent);
                }
            });
            for(int secStatus = 0; secStatus < 2 ; secStatus++){
                // The custom client keeps redirects inside this WebView and receives HTTP errors,
                // and onReceivedHttpError hides wikiLayout when the article is missing.
                webView.setWebViewClient(new CustomWebViewClient());
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webView.loadUrl(("https://en.wikipedia.org/wiki/"+place_name));
            }


            placeName.setText(place_name);
            distName.setText(distNameString);
            stateName.setText(stateNameString);

            // An empty column leaves its section hidden; a value makes the section visible and
            // fills its text.
            if(!place_timings.isEmpty()){
                timingsLayout.setVisibility(View.VISIBLE);
                placeTimings.setText(place_timings);
            }
            if(!best_season.isEmpty()){
                placeSeasonLayout.setVisibility(View.VISIBLE);
                placeSeason.setText(best_season);
            }
            if(!place_insta_link.isEmpty()){
                instagramLayout.setVisibility(View.VISIBLE);
                instagramLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(SearchPlaceActivity.this, SimpleWebView.class);
                        i.putExtra("keyPlaceUrl", place_insta_link);
                        startActivity(i);
                    }
                });
            }
            // With no required time, the section stays hidden and its tag label is blanked to
            // spaces.
            if(!place_time_required.isEmpty()){
                placeTimeLayout.setVisibility(View.VISIBLE);
                placeTimeReq.setText(place_time_required);
            }else {
                placeTimeReqTag.setText("  ");
                placeTimeReq.setText(place_time_required);
            }



//            Animation Intialization
            Animation fade_animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);

//            Imageview Initialization
            ImageView placeImage = (ImageView) findViewById(R.id.placeImage);

            // Glide loads the image asynchronously, so the rest of onCreate does not wait for it.
            Glide.with(this).load(place_image).into(placeImage);

            placeImage.setAnimation(fade_animation);

            locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.co.in/maps?q="+place_location));
                    startActivity(Intent.createChooser(intent, "Launch Maps"));
                }
            });

            // neighbourhood holds place ids separated by "|". For example, "12|40" gives
            // ["12","40"], and each id is read from placeValueTable by id_place. A blank value
            // splits to a single blank piece, which is skipped. Every piece must parse as an
            // integer.
            String[] nearby_listed_places = neighbourhood.split("\\|");
            if(!(nearby_listed_places[0].trim().equals("")||nearby_listed_places[0].length()==0)){
                for (String place:nearby_listed_places
                        ) {
                    // Set for every id, whether or not a row is found for it.
                    nearByValue = true;
                    Cursor cursor_place = placeDatabase.readPlaceWithQuery("SELECT * FROM placeValueTable WHERE id_place="+ Integer.parseInt(place));
                    while(cursor_place.moveToNext()){
                        String place_name_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_name"));
                        String place_image_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_image"));
                        String best_season_nearby = cursor_place.getString(cursor_place.getColumnIndex("best_season"));
                        String neighbourhood_nearby = cursor_place.getString(cursor_place.getColumnIndex("neighbourhood"));
                        String place_timings_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_timings"));
                        String place_location_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_location"));
                        String place_insta_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_insta_link"));
                        String place_type_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_type"));
                        String place_yt_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_yt"));
                        String place_time_required_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_time_required"));
                        String place_info_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_info"));

                        String[] neighbour_nearby = Config.convertStringToList(neighbourhood_nearby);

                        // Each nearby card carries only the name and image; the adapter is built
                        // from models after the loop.
                        models.add(new RecyclerItem(place_name_nearby, place_image_nearby));
                        Place place1 = new Place(place_name_nearby, place_image_nearby,place_info_nearby, best_season_nearby, neighbour_nearby, place_timings_nearby, place_location_nearby, place_insta_nearby, place_type_nearby, place_yt_nearby, place_time_required_nearby);
                    }
                    cursor_place.close();
                }
            }

            FloatingActionButton fab_touch = (FloatingActionButton) findViewById(R.id.fab_touch);
            FloatingActionButton fab_wishList = (FloatingActionButton) findViewById(R.id.fab_wishlist);
            FloatingActionButton fab_visited = (FloatingActionButton) findViewById(R.id.fab_visited);
            FloatingActionButton fab_home = (FloatingActionButton) findViewById(R.id.fab_home);

            RelativeLayout wishlistLayout = (RelativeLayout) findViewById(R.id.fab_wishlist_layout);
            RelativeLayout visitedlayout = (RelativeLayout) findViewById(R.id.fab_visited_layout);

            // The sub-buttons stay hidden until fab_touch is tapped.
            wishlistLayout.setVisibility(View.GONE);
            visitedlayout.setVisibility(View.GONE);


            fab_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SearchPlaceActivity.this, MainActivity.class);
                    // Clearing the task leaves MainActivity as the only activity, so back from
                    // home does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK  | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });

            fab_touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An even tap count opens the menu: it tints fab_touch red, shows both
                    // sub-buttons and sets each one's color from the database. The other branch
                    // hides them and resets the count.
                    if (fab_action_count==0){
                        // A new helper is made because closeDB was called on the field's helper at
                        // the end of onCreate and again in onPause and onStop.
                        placeDatabase = new PlaceDatabase(getApplicationContext());
                        fab_touch.setColorFilter(Color.RED);

                        wishlistLayout.setVisibility(View.VISIBLE);
                        visitedlayout.setVisibility(View.VISIBLE);
                        fab_action_count += 1;
                        // A nonzero result means the place is already in the wishlist, so the
                        // button opens in red.
                        if(placeDatabase.validateWishlist(place_name)!=0){
                            fab_wishList.setColorFilter(Color.RED);
                        }
                        // The listeners are set again on every opening tap, and each new one
                        // replaces the last.
                        fab_wishList.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Long row = null;

                                // Toggles membership: it deletes the place if present and creates
                                // it otherwise. A result of -1 from either call is shown as a
                                // failure toast and leaves the tint unchanged, so red keeps
                                // meaning the place is listed and white that it is not.
                                if(placeDatabase.validateWishlist(place_name)!=0){
//                                    If place has been already added to wishlist
                                    row = placeDatabase.deleteWishlist(place_name);
                                    if(row == -1){
                                        Toast.makeText(getApplicationContext(), (place_name+" : Not Removed from Wishlist"), Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        fab_wishList.setColorFilter(Color.WHITE);
                                        Toast.makeText(getApplicationContext(), (place_name+" Removed from Wishlist"), Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    // Stores the place name, the district name from the last
                                    // district lookup, and the image URL.
                                    row = placeDatabase.createWishlist(place_name, distNameString, place_image);
                                    if(row == -1){
                                        Toast.makeText(getApplicationContext(), (place_name+" : Not Added to Wishlist"), Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                        fab_wishList.setColorFilter(Color.RED);
                                        Toast.makeText(getApplicationContext(), (place_name+" Added to Wishlist"), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        });
                        // The visited button follows the same red/white toggle as the wishlist,
                        // using the visited table.
                        if(placeDatabase.validateVisited(place_name)!=0){
                            fab_visited.setColorFilter(Color.RED);
                        }
                        fab_visited.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Long row = null;
                                if(placeDatabase.validateVisited(place_name)!=0){
                                    row = placeDatabase.deleteVisited(place_name);
                                    if(row == -1){
                                        Toast.makeText(getApplicationContext(), (place_name+" : Not Removed from Visited"), Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        fab_visited.setColorFilter(Color.WHITE);
                                        Toast.makeText(getApplicationContext(), (place_name+" Removed from Visited"), Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    row = placeDatabase.createVisited(place_name, distNameString, place_image);
                                    if(row == -1){
                                        Toast.makeText(getApplicationContext(), (place_name+" : Not Added to Visited"), Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        fab_visited.setColorFilter(Color.RED);
                                        Toast.makeText(getApplicationContext(), (place_name+" Added as Visited"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }else {
                        fab_touch.setColorFilter(Color.WHITE);
                        wishlistLayout.setVisibility(View.GONE);
                        visitedlayout.setVisibility(View.GONE);
                        // Sets the count back to 0, so the next tap opens the menu again.
                        fab_action_count -= 1;
                    }
                }
            });

        }
        cursor.close();
        // The padding of 100 on the left and 130 on the right lets the neighbouring cards peek in
        // at the edges.
        if(nearByValue){
            nearTag.setVisibility(View.VISIBLE);
            adapter = new SearchViewerAdapter(models, this);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(adapter);
            viewPager.setPadding(100, 0, 130, 0);
        }

        // The recently viewed rows are read before Config.AddView runs further down, so whatever
        // that call writes for this place is not in this list.
        Cursor viewCursor = placeDatabase.readViewTable();

        viewModels  = new ArrayList<>();


        while (viewCursor.moveToNext()){
            recentVisit = true;
            String place_name = viewCursor.getString(viewCursor.getColumnIndex("place_name"));
            // Each viewed name is looked up again in the place data. A name with no place row adds
            // no card but still sets recentVisit and shows the tag.
            Cursor cursor_place = placeDatabase.readPlace(place_name);
            while(cursor_place.moveToNext()){

                String place_name_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_name"));
                String place_image_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_image"));
                String best_season_nearby = cursor_place.getString(cursor_place.getColumnIndex("best_season"));
                String neighbourhood_nearby = cursor_place.getString(cursor_place.getColumnIndex("neighbourhood"));
                String place_timings_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_timings"));
                String place_location_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_location"));
                String place_insta_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_insta_link"));
                String place_type_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_type"));
                String place_yt_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_yt"));
                String place_time_required_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_time_required"));
                String place_info_nearby = cursor_place.getString(cursor_place.getColumnIndex("place_info"));

                String[] neighbour_nearby = Config.convertStringToList(neighbourhood_nearby);

                viewModels.add(new RecyclerItem(place_name_nearby, place_image_nearby));
                Place place1 = new Place(place_name_nearby, place_image_nearby,place_info_nearby, best_season_nearby, neighbour_nearby, place_timings_nearby, place_location_nearby, place_insta_nearby, place_type_nearby, place_yt_nearby, place_time_required_nearby);
            }
            cursor_place.close();
            recentlyViewTag.setVisibility(View.VISIBLE);
        }
        viewCursor.close();
        if(recentVisit){
            recentlyViewPager.setVisibility(View.VISIBLE);
            recentlyViewedPlaceViewerAdapter = new SearchViewerAdapter(viewModels, this);
            recentlyViewPager.setAdapter(recentlyViewedPlaceViewerAdapter);
            recentlyViewPager.setPadding(100, 0, 130, 0);
        }

        // Passes the requested name and the district name left by the last row read.
        Config.AddView(getApplicationContext(), placeNameString, distNameString);

//        Making Map API Calls
        String html = "\t<iframe width=\"100%\" height=\"auto\" frameborder=\"0\" scrolling=\"no\" marginheight=\"0\" marginwidth=\"0\" src=\"https://maps.google.com/maps?q="+placeNameString+", "+distNameString+"&amp;ie=UTF8&amp;&amp;output=embed\"></iframe>";
        WebView webView = (WebView) findViewById(R.id.webViewMap);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // loadData renders the iframe string directly, and JavaScript is enabled so the embedded
        // map can run.
        webView.loadData(html, "text/html", "utf-8");

        // Google Image search link
        String google_image_visit_link = "https://www.google.com/search?q="+placeNameString+", "+distNameString+"&tbm=isch";
        findViewById(R.id.googleImageLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), SimpleWebView.class);
                i.putExtra("keyPlaceUrl", google_image_visit_link);
                startActivity(i);
            }
        });
        // Later database calls must make a new helper, as the fab_touch handler does.
        placeDatabase.closeDB();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // closeDB is called on the same helper at the end of onCreate, in onPause and here, so it
        // can run several times per screen.
        placeDatabase.closeDB();
    }

    @Override
    protected void onPause() {
        super.onPause();
        placeDatabase.closeDB();
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Capturing the wrong wiki Url error message
         */
        @Override
        public void onReceivedHttpError (WebView view, WebResourceRequest request, WebResourceResponse errorResponse){
            // The request-based callback is only used from Lollipop on; below that statusCode is
            // forced to 0, so the 404 check never hides the link.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                statusCode = 0;
            }else {
                statusCode = errorResponse.getStatusCode();
            }
            // Only a 404 for the main document hides the wiki link; failures of images or scripts
            // on the page are ignored.
            if (statusCode == 404 && request.isForMainFrame()){
                wikiLayout.setVisibility(View.GONE);
            }
        }
    }

}
