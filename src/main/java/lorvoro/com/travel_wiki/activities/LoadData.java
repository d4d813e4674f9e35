package lorvoro.com.travel_wiki.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.AdapterViewFlipper;

import lorvoro.com.travel_wiki.MainActivity;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.FlipperAdapter;
import lorvoro.com.travel_wiki.operation.DistrictOperation;
import lorvoro.com.travel_wiki.operation.PlaceOperation;

/**
 * Loading screen of a first start: shows slides while the bundled districts and places are stored,
 * then opens the home screen.
 */
public class LoadData extends AppCompatActivity {

    /**
     * The three arrays describe one slide each by index and must stay the same length, four now.
     */
    int[] images = {R.drawable.temple, R.drawable.beach, R.drawable.hills, R.drawable.falls};
    String[] texts = {"Gathering temples and forts", "Collecting beaches", "Mapping hills and valleys",
            "Almost there"};
    int[] colors = {R.color.colorPrimary, R.color.colorAccent, R.color.holo_blue_dark, R.color.colorPrimaryDark};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_data);

        AdapterViewFlipper flipper = findViewById(R.id.loadFlipper);
        flipper.setAdapter(new FlipperAdapter(this, images, texts, colors));
        // Each slide stays 1500 ms.
        flipper.setFlipInterval(1500);
        flipper.startFlipping();

        // The files are read off the main thread so the slides keep moving; the home screen opens
        // once both are stored.
        new Thread(() -> {
            // Only districts and places are stored here; states are not. Districts go first, then
            // places.
            DistrictOperation.loadDistrictToDB(getApplicationContext(), "json/district.json");
            PlaceOperation.loadPlaceToDB(getApplicationContext(), "json/place.json");
            runOnUiThread(() -> {
                Intent intent = new Intent(LoadData.this, MainActivity.class);
                // Clearing the task keeps Back on the home screen from returning to this loading
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            });
        }).start();
    }
}
