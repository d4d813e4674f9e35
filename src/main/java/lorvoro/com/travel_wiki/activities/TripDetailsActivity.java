/*
 * Shows one saved trip chosen by name. It reads the trip's from, to and date from tripTable and
 * its stops from tripPlaceTable in trip_time order, then builds a header and a numbered itinerary
 * text and displays both. The share button sends the same text as plain text, and back returns to
 * MainActivity instead of the previous screen.
 */
package lorvoro.com.travel_wiki.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import lorvoro.com.travel_wiki.MainActivity;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.database.PlaceDatabase;

public class TripDetailsActivity extends AppCompatActivity {
    PlaceDatabase placeDatabase;
    TextView tripDetails, tripPlaceDate;
    /**
     * Itinerary text built by appending: the heading first, then one entry per stop, then a
     * closing line.
     */
    String details = "Things to See\n\n";
    String tripName;
    Cursor tripResult, placeResult;
    /**
     * Stays empty when no tripTable row matches, so the header and the shared text then lack the
     * from, to and date part.
     */
    String tripPlaceString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_details);

        placeDatabase = new PlaceDatabase(getApplicationContext());

        tripDetails = findViewById(R.id.tripDetails);
        tripPlaceDate = findViewById(R.id.tripPlaceDate);

        Intent intent = getIntent();
        tripName = intent.getStringExtra("tripName");

        // Escape quotes so the name can be used inside a SQL string literal
        String safeTripName = tripName == null ? null : tripName.replace("'", "''");

        tripResult = placeDatabase.readTripWithQuery("SELECT * FROM tripTable WHERE trip_name='" + safeTripName + "'");

        placeResult = placeDatabase.readTripWithQuery("SELECT * FROM tripPlaceTable WHERE trip_name='" + safeTripName
                + "' ORDER BY trip_time ASC");

        // If several trips share the name, each row overwrites the header, so the last one is
        // shown.
        while(tripResult.moveToNext()) {
            String tripFrom = tripResult.getString(tripResult.getColumnIndex("trip_from"));
            String tripTo = tripResult.getString(tripResult.getColumnIndex("trip_to"));
            String tripDate = tripResult.getString(tripResult.getColumnIndex("trip_date"));

            tripPlaceString = getString(R.string.fromDetail)+tripFrom + "\n"+ getString(R.string.where)+ tripTo + "\n\n"+ getString(R.string.when)+tripDate;
            tripPlaceDate.setText(tripPlaceString);
        }
        tripResult.close();
        // Stop counter that numbers stops 1, 2, 3 in trip_time order. Two stops, for example, give
        // the destination label with 1 and then with 2, each followed by "time - name".
        int p = 0;
        while(placeResult.moveToNext()) {
            String placeName = "";
            p++;
            placeName = placeResult.getString(placeResult.getColumnIndex("trip_place_name"));
            String placeTime = placeResult.getString(placeResult.getColumnIndex("trip_time"));

            details += getString(R.string.destination)+" "+p+"\n"+placeTime+" - "+placeName+"\n\n\n";
        }
        placeResult.close();
        details += "Wishing you a safe journey and a relaxing vacation when you arrive!!\n";
        tripDetails.setText(details);

        FloatingActionButton shareFab = (FloatingActionButton)findViewById(R.id.shareFab);
        shareFab.setOnClickListener((View v) -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The shared text puts a "Trip Plan:" line before the header and the full itinerary.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Trip Plan:\n"+tripPlaceString+"\n\n"+details);
            startActivity(shareIntent);
        });

        placeDatabase.closeDB();
    }

    //When pressing back button. Instead of killing app, loading main.
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it;
        // finish also ends this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        placeDatabase.closeDB();
    }

}
