package lorvoro.com.travel_wiki.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.R;

/**
 * What the app offers without a network: the screens that work on stored data alone.
 */
public class OfflineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_activity);
        getSupportActionBar().setTitle("Offline");

        // Each button opens the screen at the same index.
        int[] buttons = {R.id.offlineTrips, R.id.offlineExpenditure, R.id.offlineChecklist,
                R.id.offlineWishlist, R.id.offlineVisited};
        // Must stay the same length and order as buttons.
        Class<?>[] screens = {TripsActivity.class, ExpenditureActivity.class, CheckListActivity.class,
                WishlistActivity.class, VisitedActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Copied to a local so the listener captures a fixed value rather than the loop index.
            Class<?> screen = screens[i];
            findViewById(buttons[i]).setOnClickListener(v -> startActivity(new Intent(this, screen)));
        }

        // Like the empty screen's Try again, this does nothing while the network is still gone.
        findViewById(R.id.offlineTryAgain).setOnClickListener(v -> {
            if (Config.isConnectionAvailable(getApplicationContext())) {
                // Starting over at the splash clears the task, so neither this screen nor the
                // empty screen stays behind on Back.
                Intent main = new Intent(this, SplashScreen.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(main);
                finish();
            }
        });
    }
}
