/*
 * Lets the user plan one trip. The trip name and date come from the launching intent. District
 * names from the database fill two autocomplete fields, and any From and To districts already
 * saved for the trip are restored into them. A dialog lists the places in the chosen To district,
 * grouped by type. The places already added to the trip are shown in a list where a left swipe
 * deletes one. The listeners read and write the static trip fields, so the To district must be set
 * before the place dialog can open. Creating the trip saves those fields and opens the trip
 * details screen, while confirming Back deletes the trip's places.
 */
package lorvoro.com.travel_wiki.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.MainActivity;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.AddPlaceViewerAdapter;
import lorvoro.com.travel_wiki.adapter.FavListAdapter;
import lorvoro.com.travel_wiki.adapter.FavRecyclerItemTouchHelper;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.AddPlaceItem;
import lorvoro.com.travel_wiki.model.FavItem;

public class AddTripActivity extends AppCompatActivity implements FavRecyclerItemTouchHelper.RecyclerItemTouchHelperListener{
    /**
     * These fields are static, so their values are shared by every instance of this activity and
     * stay set between launches until they are assigned again. toDist starts as "", the value a
     * trip holds before its To district is picked.
     */
    static String tripName;
    static String tripDateString;
    static String fromDist;
    static String toDist = "";

    List<String> stateList, districtList;
    Map<String, Integer> stateMap, distMap;
    List<AddPlaceItem> models;
    AppCompatAutoCompleteTextView fromSearch, toSearch;
    /**
     * District id of the last To district picked from the suggestions; it starts at 1 and, being
     * static, keeps its value between launches.
     */
    static int distId=1;
    AddPlaceViewerAdapter adapter;
    PlaceDatabase placeDatabase;
    RelativeLayout placeLayout;
    TextView tripDate;
    Button createTrip;

    Toolbar toolbar;

    //recyclerView attributes
    RecyclerView recyclerView;
    private List<FavItem> recyclerItem;
    private FavListAdapter recyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_trip_parent);

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The light status bar flag draws dark status bar icons, so they stay visible on the white
        // status bar colour set just below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        }

        // Must run after setSupportActionBar so the collapsing toolbar and app bar it looks up
        // belong to the layout set above.
        initCollapsingToolbar();

        Intent sendIntent = getIntent();
        // String.valueOf turns a missing extra into the text "null" rather than a null reference.
        // The two keys differ in case, keyTripName and KeyTripDate, and must match what the sender
        // uses.
        tripName = String.valueOf(sendIntent.getStringExtra("keyTripName"));
        tripDateString =String.valueOf(sendIntent.getStringExtra("KeyTripDate"));

        stateList = new ArrayList<>();
        districtList = new ArrayList<>();
        stateMap = new HashMap<>();
        distMap = new HashMap<>();
        recyclerItem = new ArrayList<>();
        placeDatabase = new PlaceDatabase(AddTripActivity.this);
        placeLayout = findViewById(R.id.placeLayout);
        placeLayout.setVisibility(View.GONE);
        tripDate = findViewById(R.id.tripDate);
        tripDate.setText(tripDateString);
        createTrip = findViewById(R.id.createTrip);

        recyclerView = findViewById(R.id.recycler_view);
        // A grid with a span count of 1 lays the places out as a single column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // The spacing passed in is dpToPx(0), which is 0 px on any screen density.
        recyclerView.addItemDecoration(new Config.GridSpacingItemDecoration(1, dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //swipe to delete
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new FavRecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this));
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Each district row feeds both the suggestion list and the name-to-id map. If two rows
        // share a name, the map keeps the id of the later row.
        Cursor districtCursor = placeDatabase.readDistrict();
        while(districtCursor.moveToNext()){
            int dist_id = districtCursor.getInt(districtCursor.getColumnIndex("id_dist"));
            String dist_name = districtCursor.getString(districtCursor.getColumnIndex("district_name"));
            districtList.add(dist_name);
            distMap.put(dist_name, dist_id);
        }
        districtCursor.close();

        // Single quotes in the trip name are doubled to escape them inside the SQL string literal,
        // so a trip named Bob's is matched as 'Bob''s'.
        String currentTripQuery = "SELECT * FROM tripTable WHERE trip_name='"+tripName.replace("'", "''")+"'";
        Cursor existTripCursor = placeDatabase.readTripWithQuery(currentTripQuery);
        // If several rows match, the last one read wins. If none match, fromDist and toDist keep
        // the values they already held.
        while (existTripCursor.moveToNext()){
             fromDist = existTripCursor.getString(existTripCursor.getColumnIndex("trip_from"));
             toDist = existTripCursor.getString(existTripCursor.getColumnIndex("trip_to"));
        }
        existTripCursor.close();

        fromSearch = findViewById(R.id.fromSearch);
        ArrayAdapter<String> fromSearchArrayAdapter = new ArrayAdapter<>(this, R.layout.simple_text_view, districtList);
        // A threshold of 1 shows suggestions as soon as one character is typed.
        fromSearch.setThreshold(1);
        fromSearch.setAdapter(fromSearchArrayAdapter);

        toSearch = findViewById(R.id.toSearch);
        ArrayAdapter<String> toSearchArrayAdapter = new ArrayAdapter<>(this, R.layout.simple_text_view, districtList);
        toSearch.setThreshold(1);
        toSearch.setAdapter(toSearchArrayAdapter);

        // Fills both fields with the restored districts, so a reopened trip shows its saved route.
        toSearch.setText(toDist);
        fromSearch.setText(fromDist);

        // fromDist changes only when a suggestion is picked; text typed without picking a
        // suggestion is not stored.
        fromSearch.setOnItemClickListener((parent, view, position, id) -> {
            fromDist = parent.getItemAtPosition(position).toString();
        });

        toSearch.setOnItemClickListener((parent, view, position, id) -> {
            // The picked name comes from districtList, and every name in that list was put into
            // distMap, so the lookup finds an id. The result is unboxed into the static int.
            distId = distMap.get(parent.getItemAtPosition(position).toString());
            toDist = parent.getItemAtPosition(position).toString();
            // Hides the soft keyboard once a destination has been picked, uncovering the rest of
            // the form.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(parent.getApplicationWindowToken(), 0);
            }
        });

        ImageView tripImage = findViewById(R.id.tripImage);
        Glide.with(this)
                .load(R.drawable.trip_plan)
                .into(tripImage);

        ImageView addPlaceInfo = findViewById(R.id.addPlaceInfo);
        addPlaceInfo.setOnClickListener(v -> {
            new AlertDialog.Builder(AddTripActivity.this)
                    .setTitle("Info")
                    .setMessage(R.string.add_place_info)
                    .setNegativeButton("Ok", null)
                    .create()
                    .show();
        });

        Button addPlaceBtn= findViewById(R.id.pickPlaceButton);
        addPlaceBtn.setOnClickListener(v -> {
            // The place dialog opens only after a To district has been picked or restored;
            // otherwise the toast below asks for one.
            if(!toDist.equals("")){
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(AddTripActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                // Inflating with the content view as parent but attachToRoot false gives the root
                // its layout params without adding it to the screen; the dialog hosts it instead.
                View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.show_place_in_planner, viewGroup, false);

                LinearLayout architectureLayout = view1.findViewById(R.id.architectureLayout);
                LinearLayout templeLayout = view1.findViewById(R.id.templeLayout);
                LinearLayout beachLayout = view1.findViewById(R.id.beachLayout);
                LinearLayout hillLayout = view1.findViewById(R.id.hillLayout);
                LinearLayout fallsLayout = view1.findViewById(R.id.fallsLayout);
                LinearLayout museumLayout = view1.findViewById(R.id.museumLayout);
                LinearLayout parkLayout = view1.findViewById(R.id.parkLayout);
                LinearLayout damLayout = view1.findViewById(R.id.damLayout);
                LinearLayout zooLayout = view1.findViewById(R.id.zooLayout);
                // All nine type sections start hidden. A section is shown only when its query
                // below returns at least one place.
                zooLayout.setVisibility(View.GONE);
                damLayout.setVisibility(View.GONE);
                parkLayout.setVisibility(View.GONE);
                museumLayout.setVisibility(View.GONE);
                fallsLayout.setVisibility(View.GONE);
                hillLayout.setVisibility(View.GONE);
                beachLayout.setVisibility(View.GONE);
                templeLayout.setVisibility(View.GONE);
                architectureLayout.setVisibility(View.GONE);
                // The order of this array sets only the order in which the queries run; where the
                // sections appear is decided by the inflated layout.
                String typeList[] = {"Temple", "Park", "Architecture", "Museum", "Zoo", "Hill", "Falls", "Dam", "Beach"};

                for(String s: typeList){
                    // The subquery turns the To district's name into its id_dist, so only places
                    // of type s in that district are selected. The type comes from the fixed
                    // array, and quotes in the district name are doubled.
                    String query = "SELECT * FROM placeValueTable WHERE place_type='"+s+
                            "' and id_dist in (SELECT id_dist FROM districtTable"
                            +" WHERE district_name='"+toDist.replace("'", "''")+"')";
                    Cursor placeValueCursor = placeDatabase.readPlaceWithQuery(query);
                    // A new list is made for each type so that each ViewPager's adapter keeps its
                    // own items. After the loop, the fields models and adapter refer to the last
                    // type that was processed.
                    models = new ArrayList<>();

                    // flag is set to 1 once any row has been read. If it is still 0, the district
                    // has no places of this type and the section stays hidden.
                    int flag = 0;
                    // Only one of the nine branches matches a given type. Each builds items from
                    // place_name and place_image, then binds them to that type's own ViewPager and
                    // makes its section visible.
                    if(s.equals("Temple")){
                        while(placeValueCursor.moveToNext()){
                            String placeName = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_name"));
                            String placeImage = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_image"));
                            // Every item carries the current trip name alongside the place's name
                            // and image.
                            models.add(new AddPlaceItem(placeName, placeImage, tripName));
                            flag = 1;
                        }
                        if(flag != 0){
                            ViewPager viewPager = view1.findViewById(R.id.templeViewPager);
                            adapter = new AddPlaceViewerAdapter(models, AddTripActivity.this);
                            templeLayout.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(adapter);
                            // setPadding takes raw pixels, so this 100 left and 130 right inset is
                            // not scaled by screen density.
                            viewPager.setPadding(100, 0, 130, 0);
                        }
                    }
                    if(s.equals("Park")){
                        while(placeValueCursor.moveToNext()){
                            String placeName = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_name"));
                            String placeImage = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_image"));
                            models.add(new AddPlaceItem(placeName, placeImage, tripName));
                            flag = 1;
                        }
                        if(flag != 0){
                            ViewPager viewPager = view1.findViewById(R.id.parkViewPager);
                            adapter = new AddPlaceViewerAdapter(models, AddTripActivity.this);
                            parkLayout.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(adapter);
                            viewPager.setPadding(100, 0, 130, 0);
                        }
                    }
                    if(s.equals("Architecture")){
                        while(placeValueCursor.moveToNext()){
                            String placeName = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_name"));
                            String placeImage = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_image"));
                            models.add(new AddPlaceItem(placeName, placeImage, tripName));
                            flag = 1;
                        }
                        if(flag != 0){
                            ViewPager viewPager = view1.findViewById(R.id.architectureViewPager);
                            adapter = new AddPlaceViewerAdapter(models, AddTripActivity.this);
                            architectureLayout.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(adapter);
                            viewPager.setPadding(100, 0, 130, 0);
                        }
                    }
                    if(s.equals("Museum")){
                        while(placeValueCursor.moveToNext()){
                            String placeName = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_name"));
                            String placeImage = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_image"));
                            models.add(new AddPlaceItem(placeName, placeImage, tripName));
                            flag = 1;
                        }
                        if(flag != 0){
                            ViewPager viewPager = view1.findViewById(R.id.museumViewPager);
                            adapter = new AddPlaceViewerAdapter(models, AddTripActivity.this);
                            museumLayout.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(adapter);
                            viewPager.setPadding(100, 0, 130, 0);
                        }
                    }
                    if(s.equals("Dam")){
                        while(placeValueCursor.moveToNext()){
                            String placeName = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_name"));
                            String placeImage = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_image"));
                            models.add(new AddPlaceItem(placeName, placeImage, tripName));
                            flag = 1;
                        }
                        if(flag != 0){
                            ViewPager viewPager = view1.findViewById(R.id.damViewPager);
                            adapter = new AddPlaceViewerAdapter(models, AddTripActivity.this);
                            damLayout.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(adapter);
                            viewPager.setPadding(100, 0, 130, 0);
                        }
                    }
                    if(s.equals("Zoo")){
                        while(placeValueCursor.moveToNext()){
                            String placeName = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_name"));
                            String placeImage = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_image"));
                            models.add(new AddPlaceItem(placeName, placeImage, tripName));
                            flag = 1;
                        }
                        if(flag != 0){
                            ViewPager viewPager = view1.findViewById(R.id.zooViewPager);
                            adapter = new AddPlaceViewerAdapter(models, AddTripActivity.this);
                            zooLayout.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(adapter);
                            viewPager.setPadding(100, 0, 130, 0);
                        }
                    }
                    if(s.equals("Falls")){
                        while(placeValueCursor.moveToNext()){
                            String placeName = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_name"));
                            String placeImage = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_image"));
                            models.add(new AddPlaceItem(placeName, placeImage, tripName));
                            flag = 1;
                        }
                        if(flag != 0){
                            ViewPager viewPager = view1.findViewById(R.id.fallsViewPager);
                            adapter = new AddPlaceViewerAdapter(models, AddTripActivity.this);
                            fallsLayout.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(adapter);
                            viewPager.setPadding(100, 0, 130, 0);
                        }
                    }
                    if(s.equals("Hill")){
                        while(placeValueCursor.moveToNext()){
                            String placeName = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_name"));
                            String placeImage = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_image"));
                            models.add(new AddPlaceItem(placeName, placeImage, tripName));
                            flag = 1;
                        }
                        if(flag != 0){
                            ViewPager viewPager = view1.findViewById(R.id.hillViewPager);
                            adapter = new AddPlaceViewerAdapter(models, AddTripActivity.this);
                            hillLayout.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(adapter);
                            viewPager.setPadding(100, 0, 130, 0);
                        }
                    }
                    if(s.equals("Beach")){
                        while(placeValueCursor.moveToNext()){
                            String placeName = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_name"));
                            String placeImage = placeValueCursor.getString(placeValueCursor.getColumnIndex("place_image"));
                            models.add(new AddPlaceItem(placeName, placeImage, tripName));
                            flag = 1;
                        }
                        if(flag != 0){
                            ViewPager viewPager = view1.findViewById(R.id.beachViewPager);
                            adapter = new AddPlaceViewerAdapter(models, AddTripActivity.this);
                            beachLayout.setVisibility(View.VISIBLE);
                            viewPager.setAdapter(adapter);
                            viewPager.setPadding(100, 0, 130, 0);
                        }
                    }
                    // Each type's cursor is closed once its branch has finished, before the next
                    // type is queried.
                    placeValueCursor.close();
                }
                // Neither button writes to the database. Cancel only dismisses, and Submit
                // re-reads the trip's places through loadPlaceLayout so the list shows what is
                // currently stored.
                mBuilder.setView(view1);
                mBuilder.setTitle("Select Place")
                        .setNegativeButton("Cancel", (dialogInterface, i) -> {

                        })
                        .setPositiveButton("Submit", (dialog, which) -> {
                            //now update recycleView
                            loadPlaceLayout();
                        });
                AlertDialog alertDialog = mBuilder.create();
                alertDialog.show();
            }
            else{
                Toast.makeText(AddTripActivity.this, "Please add District field To", Toast.LENGTH_SHORT).show();
            }
        });
        createTrip.setOnClickListener(v -> {
            // A trip can be created only when tripPlaceTable holds at least one place for it;
            // moveToNext returning true means a row exists.
            String selectPlaceNameQuery = "SELECT * FROM tripPlaceTable WHERE trip_name='"+tripName.replace("'", "''")+"' ORDER BY trip_time ASC";
            Cursor checkNotEmpty = placeDatabase.readTripWithQuery(selectPlaceNameQuery);
            if(checkNotEmpty.moveToNext()){
                checkNotEmpty.close();
                //update trip details
                placeDatabase.updateTrip(tripName, tripDateString, fromDist, toDist);
                Intent intentNew = new Intent(AddTripActivity.this, TripDetailsActivity.class);
                intentNew.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle extras = new Bundle();
                // The details screen receives the trip name under the key tripName.
                intentNew.putExtra("tripName", tripName);
                intentNew.putExtras(extras);
                startActivity(intentNew);
            }
            else{
                checkNotEmpty.close();
                Toast.makeText(AddTripActivity.this, "Trip can't be created with Empty Destinations\nPlease add Destination and Create Trip", Toast.LENGTH_SHORT).show();
            }
        });
        // The first load shows places saved in earlier visits. It must come after the
        // RecyclerView's layout manager is set above.
        loadPlaceLayout();
        placeDatabase.closeDB();
    }

    /**
     * Rebuilds the list from the database on every call. Rows come back in ascending trip_time
     * order, as the stored values compare. placeLayout is made visible only when at least one row
     * is read; nothing here hides it again, so with no rows it keeps its current visibility.
     */
    private void loadPlaceLayout() {
        recyclerItem = new ArrayList<>();
        String selectPlaceNameQuery = "SELECT * FROM tripPlaceTable WHERE trip_name='"+tripName.replace("'", "''")+"' ORDER BY trip_time ASC";
        Cursor selectPlaceNameCursor = placeDatabase.readTripPlaceWithQuery(selectPlaceNameQuery);
        while(selectPlaceNameCursor.moveToNext()){
            placeLayout.setVisibility(View.VISIBLE);
            String tripPlaceName = selectPlaceNameCursor.getString(selectPlaceNameCursor.getColumnIndex("trip_place_name"));
            String tripPlaceUrl = selectPlaceNameCursor.getString(selectPlaceNameCursor.getColumnIndex("trip_place_url"));
            String tripTimeString = selectPlaceNameCursor.getString(selectPlaceNameCursor.getColumnIndex("trip_time"));
            recyclerItem.add(new FavItem(tripPlaceName, tripPlaceUrl, tripTimeString));
        }
        selectPlaceNameCursor.close();
        // A fresh adapter is set on each call, so the RecyclerView shows exactly the list just
        // read.
        recyclerAdapter = new FavListAdapter(getApplication(), recyclerItem);
        recyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * Converts density-independent pixels to physical pixels for the current display and rounds
     * the result. On a display with density 2.0, 8 dp gives 16 px, and 0 dp always gives 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only rows held by FavListAdapter's view holder are handled; a swipe on any other holder
        // type does nothing.
        if (viewHolder instanceof FavListAdapter.MyViewHolder) {
            // get the removed item name to display it in snack bar
            String name = recyclerItem.get(viewHolder.getAdapterPosition()).getFavName();
            // The row keeps the place image in getFavURL and the time in getFavCost; undo writes
            // both back.
            String tripPlaceUrl = recyclerItem.get(viewHolder.getAdapterPosition()).getFavURL();
            String tripTime = recyclerItem.get(viewHolder.getAdapterPosition()).getFavCost();
            // backup of removed item for undo purpose
            final FavItem deletedItem = recyclerItem.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();
            // remove the item from recycler view
            recyclerAdapter.removeItem(viewHolder.getAdapterPosition());
            // The place is deleted from this trip only. A result of -1 is treated as failure. The
            // list row has already been removed either way.
            Long result = placeDatabase.deleteTripPlace(name, tripName);
            if (result == -1) {
                Toast.makeText(AddTripActivity.this, "Place not removed", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(AddTripActivity.this, "Place removed", Toast.LENGTH_SHORT).show();
            }
            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.fav_rec_view), name + " removed!", Snackbar.LENGTH_LONG);
            // Undo puts the saved item back at its old index in the list and re-inserts the
            // database row with the same name, image and time, so a later reload orders it by its
            // original trip_time.
            snackbar.setAction("UNDO", v -> {
                // undo is selected, restore the deleted item
                recyclerAdapter.restoreItem(deletedItem, deletedIndex);
                Long result1 = placeDatabase.createTripPlace(tripName, name, tripPlaceUrl, tripTime);
                if (result1 == -1) {
                    Toast.makeText(getApplicationContext(), name + " :  Place Not Added", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), name + " : Place Added", Toast.LENGTH_SHORT).show();
                }
            });
            // The yellow action text makes UNDO stand out from the message.
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Plan Trip")
                .setMessage("Do you want to exit on Trip Creation?")
                .setNegativeButton("NO", null)
                .setPositiveButton("YES", (dialog, id) -> {
                    // Confirming exit deletes the trip's places, by trip name. CLEAR_TOP returns
                    // to an existing MainActivity on the stack instead of stacking a new one.
                    placeDatabase.deleteTripPlaces(tripName);
                    Intent intent = new Intent(AddTripActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so Back from MainActivity
                    // does not return to a trip being discarded.
                    finish();
                })
                .create()
                .show();
    }

    /**
     * Keeps the toolbar title and status bar colour in step with the app bar. While the bar is
     * expanded the title is a single space and the status bar is white; once it is fully
     * collapsed, the title reads Plan Trip on a dark blue status bar.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        // A single space is used because an empty title is replaced by the activity label in a
        // collapsing toolbar; the space keeps the title blank.
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the collapsed look is applied, so the expanded look is
            // restored only once per collapse rather than on every scroll step.
            boolean isShow = false;
            // -1 marks the scroll range as not yet read. It is read on the first callback, once
            // the app bar has been measured.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when fully expanded down to minus the scroll range
                // when fully collapsed. With a range of 300, an offset of -300 gives a sum of 0,
                // which counts as collapsed; an offset of -150 leaves a sum of 150, which does
                // not.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle("Plan Trip");
                    // setStatusBarColor exists only from Lollipop on; older devices keep their
                    // status bar colour and change only the title.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.holo_blue_dark));
                    }
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
                    }
                    isShow = false;
                }
            }
        });
    }
}
