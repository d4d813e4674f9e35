/*
 * Shows the saved trips as a one-column list and lets the user start a new trip from a chosen
 * date. onCreate reads every trip row from PlaceDatabase. It keeps only trips whose from and to
 * are both filled, and for each one it looks up the destination district's image. If nothing is
 * left to show, it hands off to EmptyScreen. The floating button opens loadCreateTripDialog, which
 * stores the picked date in tripDate. On confirm it makes a unique name with getTripName, inserts
 * a trip with an empty route and opens AddTripActivity with the name and date.
 */
package lorvoro.com.travel_wiki.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.TripsListAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.FourItemModel;

public class TripsActivity extends AppCompatActivity {
    PlaceDatabase database;
    List<FourItemModel> listItem;
    TripsListAdapter adapter;
    /**
     * Cursor over all trip rows, read once in onCreate and closed after the loop.
     */
    Cursor tripResult;
    /**
     * Set for any trip row, even one skipped below; the empty-screen check uses listItem instead.
     */
    boolean hasTrips=false;

    /**
     * Seeded from today's date each time the date button is pressed, so the picker opens on the
     * current day.
     */
    private int mYear, mMonth, mDay;
    /**
     * Shared between the date picker callback, which fills it, and the Create Trip button, which
     * rejects it while it is still empty.
     */
    String tripDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishlist_activity);
        getSupportActionBar().setTitle("Planned Trips");
        TextView swipeTag=(TextView)findViewById(R.id.swipeTag);
        swipeTag.setVisibility(View.GONE);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(view -> loadCreateTripDialog());


        database= new PlaceDatabase(getApplicationContext());
        listItem = new ArrayList<>();
        tripResult = database.readTrip();

        while(tripResult.moveToNext()){
            hasTrips=true;
            String tripFrom=tripResult.getString(tripResult.getColumnIndex("trip_from"));
            String tripTo=tripResult.getString(tripResult.getColumnIndex("trip_to"));
            String tripDate=tripResult.getString(tripResult.getColumnIndex("trip_date"));
            String tripName=tripResult.getString(tripResult.getColumnIndex("trip_name"));
            // A trip without both endpoints is not listed; trips created by this screen's dialog
            // start with empty from and to, so they stay hidden until those are set.
            if(!tripFrom.isEmpty() && !tripTo.isEmpty()) {
                Cursor resTrip = database.readDistrict(tripTo);
                String placeImage="";
                // If several district rows match, the last one's image wins; if none match, the
                // image stays empty.
                while (resTrip.moveToNext()) {
                    placeImage = resTrip.getString(resTrip.getColumnIndex("dist_image"));
                }
                resTrip.close();
                listItem.add(new FourItemModel(tripName, placeImage, tripFrom + " to " + tripTo,tripDate));
            }

        }
        tripResult.close();

        adapter = new TripsListAdapter(getApplication(), listItem);

        RecyclerView recyclerView = findViewById(R.id.favRecyclerView);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new Config.GridSpacingItemDecoration(1, dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Uses the built list, so a table holding only incomplete trips also leads to the empty
        // screen.
        if(listItem.isEmpty()){
            Intent intent=new Intent(this, EmptyScreen.class);
            // CLEAR_TOP with NEW_TASK starts EmptyScreen over the existing stack, and finish()
            // then removes this screen so Back does not return to an empty list.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("keyPage","Trip");
            startActivity(intent);
            finish();
        }
        database.closeDB();
    }
    /**
     * Converts density-independent pixels to physical pixels for the current display and rounds to
     * the nearest int; with 0 as the input, the grid spacing is zero.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * tripDate is cleared each time the dialog opens, so only a date picked in this dialog counts.
     */
    private  void loadCreateTripDialog(){
        tripDate = "";

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.show_date, viewGroup, false);



        Button triptBtn=dialogView.findViewById(R.id.btn_time);


        final EditText intime=(EditText)dialogView.findViewById(R.id.in_time);

        // The date button opens a DatePickerDialog; the text field only shows the result, and only
        // tripDate is checked on confirm.
        triptBtn.setOnClickListener(v -> {


            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    (view, year, monthOfYear, dayOfMonth) -> {

                        // DatePicker months are zero-based, hence the +1; parts are not
                        // zero-padded, so day 7 of the first month gives "7-1-" followed by the
                        // year.
                        tripDate=dayOfMonth + "-"+(monthOfYear+1) + "-" + year ;
                        intime.setText(tripDate);

                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        });

        dialogBuilder.setView(dialogView)

                .setNegativeButton("Cancel", (dialogInterface, i) -> {

                })
                //setting the positive button and its listener
                .setPositiveButton("Create Trip", (dialogInterface, i) -> {

                    // An empty date marks the field with an error and shows a notice. The trip is
                    // not created, and the user must reopen the dialog.
                    if(tripDate.equals("")){
                        intime.setError("Date should not be blank");
                        AlertDialog.Builder builder = new AlertDialog.Builder(TripsActivity.this);
                        AlertDialog alertDialog=builder.setTitle("Plan Trip").setMessage("Please choose date before move forward")
                                .setPositiveButton("OK", (dialogInterface1, i1) -> {

                                }).create();
                        alertDialog.show();

                    }else {

                        // Derives the stored name from the date, so two trips on the same day need
                        // the suffix logic in getTripName.
                        String tripName = getTripName(tripDate);

                        //create trip
                        database.createTrip(tripName, tripDate, "", "");

                        // NEW_TASK is set on the intent, and the name and date travel as extras
                        // for AddTripActivity to pick up.
                        Intent intent = new Intent(this, AddTripActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        intent.putExtra("keyTripName",tripName);
                        intent.putExtra("KeyTripDate", tripDate);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
        AlertDialog b = dialogBuilder.create();
        b.show();
    }
    /**
     * Builds "tripName" plus the date with dashes stripped, then appends suffixes until no trip
     * row has that name. Suffixes pile up rather than replace: if base name X is taken, it tries
     * X0, then X01, then X012, and so on.
     */
    private String getTripName(String tripDate) {
        String tripName="tripName"+tripDate.replace("-","");

        Cursor result=database.readTripWithQuery("SELECT * FROM tripTable WHERE trip_name='"+tripName+"'");
        int i=0;
        // Each pass closes the old cursor before the next query, so only one cursor is open at a
        // time; i grows by one per collision.
        while (result.moveToNext()){
            tripName=tripName+i;
            i++;
            result.close();
            result=database.readTripWithQuery("SELECT * FROM tripTable WHERE trip_name='"+tripName+"'");
        }
        result.close();
        return tripName;
    }

    /**
     * Closes the database whenever the screen leaves view.
     */
    @Override
    protected void onStop(){
        super.onStop();
        database.closeDB();
    }

}
