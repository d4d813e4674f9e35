/*
 * Shows one district: its title and header image, a pager of the places passed in by the caller,
 * category cards for the place types the district has in the database, an embedded video, a map
 * built from the district name, and an air-quality panel. Data arrives as intent extras, which
 * onCreate reads first. onCreate then queries PlaceDatabase to decide which categories appear and
 * to find the district's state, which the air-quality address needs. The air-quality panel stays
 * hidden until the WebView client's HTTP-error callback reports a status other than 404. The
 * collapsing toolbar shows the title and up button only while it is fully collapsed.
 */
package lorvoro.com.travel_wiki;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.activities.SimpleWebView;
import lorvoro.com.travel_wiki.adapter.CategoryAdaptor;
import lorvoro.com.travel_wiki.adapter.ImageViewerAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.CategoryItem;
import lorvoro.com.travel_wiki.model.Place;
import lorvoro.com.travel_wiki.model.ViewerModel;

public class Display_Place extends AppCompatActivity {
    String data = "";
    String urlLink = "";
    PlaceDatabase placeDatabase;

    RecyclerView categoryRecyclerView;
    TextView nearTag;
    CategoryAdaptor categoryAdaptor;
    /**
     * Static, so one list is shared by every instance; onCreate replaces it before the adapter is
     * built on it.
     */
    static List<CategoryItem> categoryItems;

    RecyclerView.LayoutManager RecyclerViewLayoutManager;
    LinearLayoutManager HorizontalLayout;

    TextView distTitle;
    List<ViewerModel> models;
    ImageViewerAdapter adapter;
    ViewPager viewPager;
    List<Place> places;
    String distName;
    String distInfo;
    String distImage;
    RelativeLayout categoryLayout;

    //Panel for air quality.
    RelativeLayout airQuality;
    /**
     * Set from stateTable in onCreate and used as a path segment of the air-quality address; it
     * stays null if no state row matches.
     */
    String stateNameString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_list);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        places = new ArrayList<>();
        categoryItems = new ArrayList<>();

        initCollapsingToolbar();

        //Receive data from intent from previous activity
        Intent intent = getIntent();
        // String.valueOf turns a missing extra into the text "null", so these three fields are
        // never null. The isEmpty call on distImage below therefore does not throw.
        distName = String.valueOf(intent.getStringExtra("keyTitle"));
        distInfo = String.valueOf(intent.getStringExtra("keyInfo"));
        distImage = String.valueOf(intent.getStringExtra("keyUrl"));
        // The loop below iterates this list, so the caller must supply a List of Place under
        // keyPlace.
        places = (List<Place>) intent.getSerializableExtra("keyPlace");

        //Initialize RecyclerView for Category
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        RecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        // The adapter gets the still-empty categoryItems list; the type queries further down add
        // to that same list.
        categoryAdaptor = new CategoryAdaptor(categoryItems, this);
        HorizontalLayout = new LinearLayoutManager(Display_Place.this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(HorizontalLayout);
        categoryRecyclerView.setAdapter(categoryAdaptor);


        //Setting the TextView to Display Dist
        distTitle = findViewById(R.id.distTitle);

        categoryLayout = findViewById(R.id.categoryLayout);
        // Both start hidden. The category block appears only if some type query below finds rows,
        // and nearTag only if places has at least one entry.
        categoryLayout.setVisibility(View.GONE);

        nearTag = findViewById(R.id.nearTag);
        nearTag.setVisibility(View.GONE);


        distTitle.setText(distName);
        models = new ArrayList<>();

        //Add places to ViewerModel
        for (Place place : places) {
            // The tag is shown as soon as the list has any entry. Null entries are skipped for the
            // pager, and each model also receives the whole list.
            nearTag.setVisibility(View.VISIBLE);
            if (place != null) {
                models.add(new ViewerModel(distName, place, places));
            }
        }



        //Add Districts Image to ImageView
        ImageView placeImage = findViewById(R.id.placeImage);
        if(!distImage.isEmpty()) {
            Glide.with(this).load(distImage).into(placeImage);
        }

        adapter = new ImageViewerAdapter(models, this);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setPadding(100, 0, 130, 0);


        RelativeLayout distAbout = findViewById(R.id.districtAboutCard);
        // Opens ShowPlaceInfo with the district name and info address; that screen builds its own
        // page address when keyPlaceUrl is empty.
        distAbout.setOnClickListener(v -> {
            Intent intent1 = new Intent(this, ShowPlaceInfo.class);
            intent1.putExtra("keyPlaceName", distName);
            intent1.putExtra("keyPlaceUrl", distInfo);
            startActivity(intent1);
        });

        placeDatabase = new PlaceDatabase(this);

        //Checking the Place type
        String placeType[] = {"Temple", "Park", "Architecture", "Museum"};
        int placeTypeImage[] = {Config.temple, Config.park, Config.architecture, Config.museum};
        String placeSlogan[] = {Display_Place.this.getString(R.string.quote_temple), Display_Place.this.getString(R.string.quote_park),
                Display_Place.this.getString(R.string.quote_architecture), Display_Place.this.getString(R.string.quote_museum)

        };

        for (int i = 0; i < placeType.length; i++) {
            // Single quotes in the district name are doubled so the SQL string literal stays
            // intact; a'b becomes a''b. The query text itself is stored in the CategoryItem.
            String query = "SELECT * FROM placeValueTable WHERE place_type='" + placeType[i] + "' and id_dist in (SELECT id_dist FROM districtTable WHERE district_name='" + distName.replace("'", "''") + "') ORDER BY place_name ASC";
            Cursor res = placeDatabase.readPlaceWithQuery(query);
            // moveToNext returns true only when at least one row exists, so each category is added
            // at most once, in placeType order.
            if (res.moveToNext()) {
                //To Display All Categories
                categoryLayout.setVisibility(View.VISIBLE);
                categoryItems.add(new CategoryItem(placeType[i], placeTypeImage[i], query, placeSlogan[i]));
            }
            res.close();
        }
        placeDatabase.closeDB();






        //Embedded video
        WebView webView = findViewById(R.id.webViewYoutube);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden; the map view below
        // uses the same settings.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        String youtubeVideoString = "<iframe width=\"100%\" height=\"100%\" src=\"" + "https://www.youtube.com/embed/" + "yzMoVPw9oQo" + "" +
                "" +
                "\" frameborder=\"0\" allowfullscreen></iframe>";

        // The iframe HTML is rendered directly from the string, with no base URL.
        webView.loadData(youtubeVideoString, "text/html", "utf-8");



        //Embedded Map
        String mapString = "\t<iframe width=\"100%\" height=\"auto\" frameborder=\"0\" scrolling=\"no\" marginheight=\"0\" marginwidth=\"0\" "
                + "src=\"https://maps.google.com/maps?q="
                + Uri.encode(distName) + "&amp;ie=UTF8&amp;&amp;output=embed\">"
                + "</iframe>";

        // The district name is URL-encoded into the map query, so spaces and symbols do not break
        // the iframe address. Inside the attribute, &amp; is the HTML escape for &.
        WebView webViewMap = findViewById(R.id.webViewMap);
        webViewMap.getSettings().setJavaScriptEnabled(true);
        webViewMap.getSettings().setBuiltInZoomControls(true);
        webViewMap.getSettings().setDisplayZoomControls(false);
        webViewMap.loadData(mapString, "text/html", "utf-8");


        // id_state ends up holding the value from the last matching row. It stays 0 when the
        // district is not found, and the state lookup then runs with id 0.
        int id_state = 0;
        Cursor res = placeDatabase.readDistrict(distName);
        while(res.moveToNext()) {
            id_state = res.getInt(res.getColumnIndex("id_state"));
        }
        res.close();

        res = placeDatabase.readPlaceWithQuery("SELECT state_name FROM stateTable WHERE id_state=" + id_state);
        while(res.moveToNext()) {
            stateNameString = res.getString(res.getColumnIndex("state_name"));

        }
        res.close();

        airQuality = findViewById(R.id.airQualityLayout);
        //Hidden by default, shown from CustomWebViewClient
        airQuality.setVisibility(View.GONE);

        //Creating URL URL-https://www.aqi.in/dashboard/india/$stateName/$districtName
        urlLink = "https://www.aqi.in/dashboard/india/" + stateNameString + "/" + distName;
        // The address adds the state and district names unencoded, as path segments after the
        // dashboard path.
        WebView airQualityWebView = (WebView) findViewById(R.id.airQualityCheck);
        // The custom client keeps link navigation inside this WebView and shows the air-quality
        // panel from its error callback.
        airQualityWebView.setWebViewClient(new CustomWebViewClient());
        airQualityWebView.getSettings().setJavaScriptEnabled(true);
        airQualityWebView.loadUrl(urlLink);

        placeDatabase.closeDB();

    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loads every clicked link in the same WebView and returns true, so no other app is
            // asked to handle it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Before Lollipop the status is taken as 0; otherwise it is the HTTP status. A 404
            // keeps the panel hidden, while a 500 shows it.
            int errorCode = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 0 : errorResponse.getStatusCode();

            if (errorCode != 404) {
                airQuality.setVisibility(View.VISIBLE);
                //On Click to go to Simple WebView
                airQuality.setOnClickListener(v-> {
                            Intent intent1 = new Intent(Display_Place.this, SimpleWebView.class);
                            intent1.putExtra("keyPlaceUrl", urlLink);
                            startActivity(intent1);
                        });

            }

        }
    }

    //Show the title only while the toolbar is collapsed
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            boolean isShow = false;
            // scrollRange is read once, on the first callback; -1 marks it as not yet known.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the range when collapsed.
                // With a range of 300, an offset of -300 makes the sum 0, so the title and up
                // button appear.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(distName);


                    //Add back icon
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);


                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    //remove back button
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
        // onPause runs before onStop, so the database is already closed here; onResume reopens it
        // when the activity returns.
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
        // onResume also runs right after onCreate, so this reopens the database that onCreate
        // closed at its end.
        placeDatabase.openDB();
    }

}
