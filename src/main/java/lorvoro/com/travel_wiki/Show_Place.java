/*
 * Builds the detail screen for one place from a Place object, a district name and a list of
 * places, all passed in the launching Intent. Optional sections start hidden and are shown only
 * when their data is present: timings, an image credit, nearby places matched by name against the
 * passed list, and recently viewed places read back from PlaceDatabase. A floating button opens
 * two toggle buttons that add the place to, or remove it from, the wishlist and visited tables,
 * with red marking membership and white marking absence. Tapping the location row opens an
 * external maps app, and a WebView shows an embedded map. The place is recorded through
 * Config.AddView after the recently viewed list has already been read.
 */
package lorvoro.com.travel_wiki;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.activities.SimpleWebView;
import lorvoro.com.travel_wiki.adapter.NearByPlaceViewerAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.Place;
import lorvoro.com.travel_wiki.model.ViewerModel;

public class Show_Place extends AppCompatActivity{
    Place place;
    String distNameString;
    TextView placeName,placeSeason,placeTimings,placeTimeReq,distName,nearTag,recentlyViewTag,placeTimeReqTag,courtesyTag;
    /**
     * Names of nearby places taken from the current place; each is resolved to a full Place by an
     * exact name match against placeList.
     */
    String []nearByPlace;
    String placeLocation="";
    String placeInfo="";
    /**
     * Full list of places handed in by the caller; it is used to resolve nearby names and is
     * passed on to every ViewerModel.
     */
    List<Place> placeList;
    List<ViewerModel> models;
    List<ViewerModel> viewModels;
    NearByPlaceViewerAdapter adapter,recentlyViewedPlaceViewerAdapter;
    PlaceDatabase placeDatabase;
    RelativeLayout timingsLayout,locationLayout,instagramLayout;
    LinearLayout placeTimeLayout;
    ViewPager viewPager,recentlyViewPager;
    /**
     * Tracks whether the floating menu is open: 0 means closed and 1 means open, flipped by each
     * tap on fab_touch.
     */
    int fab_action_count=0;
    /**
     * Expects the Intent to carry "keyPlace" and "keyPlaceList"; both are dereferenced below
     * without checks.
     */
    protected @RequiresApi(api = Build.VERSION_CODES.N) void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_detail);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        placeDatabase=new PlaceDatabase(getApplicationContext());
        placeName= (TextView) findViewById(R.id.placeName);
        distName= (TextView) findViewById(R.id.distName);
        placeSeason= (TextView) findViewById(R.id.placeSeason);
        placeTimings= (TextView) findViewById(R.id.placeTimings);
        placeTimeReq= (TextView) findViewById(R.id.placeTimeReq);
        placeTimeReqTag= (TextView) findViewById(R.id.placeTimeReqTag);
        recentlyViewTag= (TextView) findViewById(R.id.recentlyViewTag);
        timingsLayout= (RelativeLayout) findViewById(R.id.timingsLayout);
        placeTimeLayout= (LinearLayout) findViewById(R.id.placeTimeLayout);
        nearTag= (TextView) findViewById(R.id.nearTag);
        viewPager =  (ViewPager) findViewById(R.id.viewPager);
        recentlyViewPager =  (ViewPager) findViewById(R.id.recentlyViewPager);
        locationLayout= (RelativeLayout) findViewById(R.id.locationLayout);
        courtesyTag= (TextView) findViewById(R.id.courtesyTag);
        // Every optional section is hidden up front and revealed later only when its data turns
        // out to be present.
        recentlyViewTag.setVisibility(View.GONE);
        timingsLayout.setVisibility(View.GONE);
        nearTag.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        recentlyViewPager.setVisibility(View.GONE);
        courtesyTag.setVisibility(View.GONE);
        Intent i=getIntent();
        // If the extra is absent, String.valueOf turns the null into the text "null", which is
        // then shown and stored as the district name.
        distNameString=String.valueOf(i.getStringExtra("keyDistName"));
        place= (Place) i.getSerializableExtra("keyPlace");
        // Unchecked cast of the serialized extra; the list is only read, through equals on place
        // names.
        placeList= (List<Place>) i.getSerializableExtra("keyPlaceList");
        nearByPlace=place.getNeighbourhood();
        placeInfo=place.getPlaceInfo();
        placeName.setText(place.getPlaceName());
        distName.setText(distNameString);
        placeSeason.setText(place.getBestSeason());

        final FloatingActionButton fab_touch= (FloatingActionButton) findViewById(R.id.fab_touch);
        final FloatingActionButton fab_wishlist= (FloatingActionButton) findViewById(R.id.fab_wishlist);
        final FloatingActionButton fab_visited= (FloatingActionButton) findViewById(R.id.fab_visited);
        final RelativeLayout fab_wishlist_layout= (RelativeLayout) findViewById(R.id.fab_wishlist_layout);
        final RelativeLayout fab_visited_layout= (RelativeLayout) findViewById(R.id.fab_visited_layout);
        fab_wishlist_layout.setVisibility(View.GONE);
        fab_visited_layout.setVisibility(View.GONE);
        // Taps alternate between the two branches below. The first tap opens the menu and wires
        // the two toggles, the next tap closes it, and so on.
        fab_touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fab_action_count==0){
                    // A fresh database helper is made on each opening, so the toggle listeners
                    // below use that instance.
                    placeDatabase=new PlaceDatabase(getApplicationContext());
                    fab_touch.setColorFilter(Color.RED);
                    fab_wishlist_layout.setVisibility(View.VISIBLE);
                    fab_visited_layout.setVisibility(View.VISIBLE);
                    fab_action_count++;

                    // A nonzero result means the place is already in the wishlist, so the button
                    // starts red to match.
                    if (placeDatabase.validateWishlist(place.getPlaceName()) != 0)
                        fab_wishlist.setColorFilter(Color.RED);

                    // Registering again on every opening replaces the earlier listener rather than
                    // stacking another one.
                    fab_wishlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Membership is checked again on every click, so the toggle follows
                            // the table even if it changed elsewhere.
                            if (placeDatabase.validateWishlist(place.getPlaceName()) != 0) {
                                Long deleteWishlistStatus =
                                        placeDatabase.deleteWishlist(place.getPlaceName());
                                // A result of -1 means the delete failed, and the button colour is
                                // left unchanged.
                                if (deleteWishlistStatus == -1) {
                                    Toast.makeText(getApplicationContext(),
                                            place.getPlaceName() + " : Not Removed from Wishlist",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    fab_wishlist.setColorFilter(Color.WHITE);
                                    Toast.makeText(getApplicationContext(),
                                            place.getPlaceName() + " Removed from Wishlist",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Long insert_to_wishlist = placeDatabase.createWishlist(place.getPlaceName(),
                                        distNameString, place.getPlaceImage());
                                // Any value other than -1 counts as a successful insert and turns
                                // the button red.
                                if (insert_to_wishlist == -1) {
                                    Toast.makeText(getApplicationContext(),
                                            place.getPlaceName() + " : Not Added to Wishlist",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    fab_wishlist.setColorFilter(Color.RED);
                                    Toast.makeText(getApplicationContext(),
                                            place.getPlaceName() + " Added to Wishlist",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });


                        // Same membership check as for the wishlist, applied to the visited table.
                        if(placeDatabase.validateVisited(place.getPlaceName())!=0)
                            fab_visited.setColorFilter(Color.RED);
                    fab_visited.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same toggle logic as the wishlist button: remove if present, insert
                            // otherwise, and recolour only on success.
                            if (placeDatabase.validateVisited(place.getPlaceName()) != 0) {
                                Long deleteVisitedStatus =
                                        placeDatabase.deleteVisited(place.getPlaceName());
                                if (deleteVisitedStatus == -1) {
                                    Toast.makeText(getApplicationContext(),
                                            place.getPlaceName() + " : Not Removed from Visited",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    fab_visited.setColorFilter(Color.WHITE);
                                    Toast.makeText(getApplicationContext(),
                                            place.getPlaceName() + " Removed from Visited",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Long insert_to_visited = placeDatabase.createVisited(place.getPlaceName(),
                                        distNameString, place.getPlaceImage());
                                if (insert_to_visited == -1) {
                                    Toast.makeText(getApplicationContext(),
                                            place.getPlaceName() + " : Not Added to Visited",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    fab_visited.setColorFilter(Color.RED);
                                    Toast.makeText(getApplicationContext(),
                                            place.getPlaceName() + " Added as Visited",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }else {
                    // Closing only hides the two buttons and resets the count; the listeners stay
                    // attached until the next opening replaces them.
                    fab_touch.setColorFilter(Color.WHITE);
                    fab_wishlist_layout.setVisibility(View.GONE);
                    fab_visited_layout.setVisibility(View.GONE);
                    fab_action_count--;
                }
            }});


        // Timings are shown only for a non-empty string; a null value would throw here.
        if(!place.getPlaceTimings().isEmpty()){
            timingsLayout.setVisibility(View.VISIBLE);
            placeTimings.setText(place.getPlaceTimings());
        }
        if(!place.getPlaceTimeReq().isEmpty()) {
            placeTimeLayout.setVisibility(View.VISIBLE);
            placeTimeReq.setText(place.getPlaceTimeReq());
        }
        else{
            // With no time required, the tag and value are blanked with spaces instead of being
            // hidden, so the layout keeps its space.
            placeTimeReqTag.setText("  ");
            placeTimeReq.setText(" ");
        }
        // Credit the image's host site unless the image is served from cloudinary
        try {
            String courtesy, courtesy_url;
            String[] host = place.getPlaceImage().split("//")[1].split("/")[0].split("\\.");
            // The site name is the part before the domain ending, after a subdomain if there is one.
            courtesy = host[host.length > 2 ? 1 : 0];
            // Keeps the whole host, e.g. "img.example.com", which becomes the link target of the
            // credit.
            courtesy_url = place.getPlaceImage().split("//")[1].split("/")[0];
            // For a cloudinary host the empty branch leaves courtesyTag hidden.
            if (courtesy.contains("cloudinary")){}
            else{
                courtesyTag.setVisibility(View.VISIBLE);
                // For the example above, the tag reads "Courtesy:EXAMPLE".
                courtesy = "Courtesy:" + courtesy.toUpperCase();
                courtesyTag.setText(courtesy);
                courtesyTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent(getApplicationContext(),SimpleWebView.class);
                        // The link is rebuilt with https and the bare host, whatever scheme and
                        // path the image URL had.
                        i.putExtra("keyPlaceUrl","https://"+courtesy_url);
                        startActivity(i);
                    }
                });
            }
        }catch(Exception e){
        }
        // Stored in the field so the location click listener can read it later.
        placeLocation=place.getPlaceLocation();

        models=new ArrayList<>();

        // Null names are skipped. Each name is compared with every listed place, so a name listed
        // twice in placeList yields two cards.
        for(String s : nearByPlace){
            if(s!=null){
                for(Place listedPlace:placeList){
                    if (s.equals(listedPlace.getPlaceName())) {
                        models.add(new ViewerModel(distNameString,listedPlace, placeList));
                    }
                }}}

        ImageView placeImageView= (ImageView) findViewById(R.id.placeImage);
        Glide.with(this).load(place.getPlaceImage()).into(placeImageView);
        // The adapter is attached even when models is empty; only the heading and pager visibility
        // depend on having matches.
        adapter =new NearByPlaceViewerAdapter(models,this);
        viewPager =  (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        if(!models.isEmpty()){
            nearTag.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }
        // Side padding leaves part of the neighbouring pages visible beside the current card.
        viewPager.setPadding(100,0,130,0);

        // Each row of the view table is resolved to a full Place by looking up its place_name in
        // the place table.
        Cursor readViewDatabase=placeDatabase.readViewTable();
        viewModels=new ArrayList<>();
        while (readViewDatabase.moveToNext()) {
            Cursor placeCursor = placeDatabase.readPlace(readViewDatabase.getString(readViewDatabase.getColumnIndex("place_name")));
            // If the lookup returns no rows, tempPlace stays null and a ViewerModel holding null
            // is still added.
            Place tempPlace = null;
            // When several rows match, each one overwrites tempPlace, so the last row wins.
            while(placeCursor.moveToNext()) {
                String placeName,placeImage,placeTimings,placeLocation,placeInstaLink,placeType,placeYT,placetimerequired,placeSeason,place_neigh,place_info;
                placeName=placeCursor.getString(placeCursor.getColumnIndex("place_name"));
                placeImage=placeCursor.getString(placeCursor.getColumnIndex("place_image"));
                placeTimings=placeCursor.getString(placeCursor.getColumnIndex("place_timings"));
                placeLocation=placeCursor.getString(placeCursor.getColumnIndex("place_location"));
                placeInstaLink=placeCursor.getString(placeCursor.getColumnIndex("place_insta_link"));
                placeType=placeCursor.getString(placeCursor.getColumnIndex("place_type"));
                placeYT=placeCursor.getString(placeCursor.getColumnIndex("place_yt"));
                placetimerequired=placeCursor.getString(placeCursor.getColumnIndex("place_time_required"));
                placeSeason=placeCursor.getString(placeCursor.getColumnIndex("best_season"));
                place_neigh=placeCursor.getString(placeCursor.getColumnIndex("neighbourhood"));
                place_info=placeCursor.getString(placeCursor.getColumnIndex("place_info"));

                // The neighbourhood column is stored as one string and converted back to an array,
                // as the Place constructor expects.
                String[] neigh=Config.convertStringToList(place_neigh);

                tempPlace = new Place(placeName, placeImage,place_info,
                        placeSeason, neigh, placeTimings, placeLocation, placeInstaLink,
                        placeType, placeYT, placetimerequired);
            }
            // Each inner cursor is closed before the next outer row, so only one lookup cursor is
            // open at a time.
            placeCursor.close();
            viewModels.add(new ViewerModel(distNameString,tempPlace, placeList));
            // The recently viewed heading and pager are shown only when the view table has at least
            // one row.
            recentlyViewTag.setVisibility(View.VISIBLE);
            recentlyViewPager.setVisibility(View.VISIBLE);
        }
        readViewDatabase.close();

        // A second adapter of the same type serves the recently viewed pager, using the same side
        // padding as the nearby pager.
        recentlyViewedPlaceViewerAdapter =new NearByPlaceViewerAdapter(viewModels,this);
        recentlyViewPager =  (ViewPager) findViewById(R.id.recentlyViewPager);
        recentlyViewPager.setAdapter(recentlyViewedPlaceViewerAdapter);
        recentlyViewPager.setPadding(100,0,130,0);

        instagramLayout= (RelativeLayout) findViewById(R.id.instagramLayout);
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Show_Place.this, SimpleWebView.class);
                // The same fixed link opens for every place, whatever place is shown.
                i.putExtra("keyPlaceUrl","https://www.instagram.com/p/BlDfvgWgSvo/?utm_source=ig_web_copy_link");
                startActivity(i);
            }
        });

        locationLayout= (RelativeLayout) findViewById(R.id.locationLayout);
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(Intent.ACTION_VIEW);
                // The stored location string becomes the maps query, and the chooser lets the user
                // pick which app handles the link.
                mapIntent.setData(Uri.parse("http://maps.google.co.in/maps?q="+placeLocation));
                startActivity(Intent.createChooser(mapIntent,"Launch Maps"));
            }
        });

        // This runs after the view table was read above, so whatever it records is not part of the
        // recently viewed list on this screen.
        Config.AddView(getApplicationContext(),place.getPlaceName(),distNameString);

        // The place name is URL-encoded into the embed query, and the ampersands are written as
        // &amp; because the URL sits inside an HTML attribute.
        String map = "	<iframe width=\"100%\" height=\"auto\" frameborder=\"0\" scrolling=\"no\" marginheight=\"0\" marginwidth=\"0\" src=\"https://maps.google.com/maps?q=" + Uri.encode(place.getPlaceName()) + "&amp;ie=UTF8&amp;&amp;output=embed\"></iframe>";
        WebView webViewMap= (WebView) findViewById(R.id.webViewMap);
        // The embedded map page needs JavaScript, and zoom works by gesture because the on-screen
        // zoom controls are turned off.
        webViewMap.getSettings().setJavaScriptEnabled(true);
        webViewMap.getSettings().setBuiltInZoomControls(true);
        webViewMap.getSettings().setDisplayZoomControls(false);
        // The iframe snippet is loaded as an inline HTML document rather than from a URL.
        webViewMap.loadData(map,"text/html", "utf-8");
    }
}
