/*
 * Decides where the app starts. Without a connection it sends the user to EmptyScreen with the
 * "Internet" page. Otherwise it plays the intro animations and compares the stored place count
 * with placeActualCount. If the table is short, it loads states from json/state.json, records a
 * date four days ahead in shared preferences, and sets reqLoad. A background thread then waits
 * about two seconds in doWork and calls startApp, which opens LoadData when reqLoad is set and
 * MainActivity otherwise, clearing the task either way.
 */
package lorvoro.com.travel_wiki.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.MainActivity;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.operation.StateOperation;

public class SplashScreen extends Activity {
    Animation topAnim, bottomAnim;
    RelativeLayout ll1,splashImage,sweLayout;
    PlaceDatabase placeDatabase;
    /**
     * Set only in onCreate before the worker thread starts, and read by startApp on that thread to
     * pick the next screen.
     */
    boolean reqLoad = false;
    /**
     * Row threshold: a database holding fewer places than this is treated as needing a load.
     */
    int placeActualCount = 3700;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
        }
        placeDatabase = new PlaceDatabase(this);

        if(Config.isConnectionAvailable(getApplicationContext())){
            topAnim = AnimationUtils.loadAnimation(this, R.anim.top_animation);
            bottomAnim = AnimationUtils.loadAnimation(this, R.anim.bottom_animantion);

            ll1 = findViewById(R.id.ll1);
            splashImage = findViewById(R.id.splashImage);
            sweLayout = findViewById(R.id.sweLayout);

            splashImage.setAnimation(bottomAnim);
            ll1.setAnimation(topAnim);
            sweLayout.setAnimation(bottomAnim);



            SharedPreferences prefs = getSharedPreferences("MySharedPref", MODE_APPEND);
            String restoredText = prefs.getString("calDate", "");

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");// Set your date format
            Calendar calendar = Calendar.getInstance();// Get Current Date
            String currentDate = dateFormat.format(calendar.getTime());

            if(placeDatabase.getPlaceCount() < placeActualCount){
                reqLoad = true;
                StateOperation.loadStateToDB(getApplicationContext(),"json/state.json");
                SharedPreferences.Editor editor = getSharedPreferences("MySharedPref", MODE_PRIVATE).edit();
                // Moves the calendar four days forward before formatting, so calDate holds the
                // date four days after today in the same yyyy/MM/dd pattern.
                calendar.add(Calendar.DAY_OF_MONTH, 4);
                editor.putString("calDate", dateFormat.format(calendar.getTime()));
                editor.apply();
            }

            // The wait and the navigation run off the main thread, so the animations keep playing
            // during the delay.
            Thread thr = new Thread(() -> {
                doWork();
                startApp();
                finish();
            });
            thr.start();
        }else{
            Intent emptyIntent = new Intent(this, EmptyScreen.class);
            emptyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // setFlags replaces the flags added on the line above. The final set is NEW_TASK,
            // CLEAR_TOP and CLEAR_TASK, which leaves the started screen as the only activity in
            // its task; startApp uses the same pattern.
            emptyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            emptyIntent.putExtra("keyPage", "Internet");
            startActivity(emptyIntent);
        }
        // Reached right after the thread starts, so the count check above is the last database use
        // here.
        placeDatabase.closeDB();
    }

    private void doWork() {

        // Ten iterations of 200 ms each keep the splash up for roughly two seconds; an interrupted
        // sleep is logged and the loop carries on.
        for (int progress = 0; progress < 100; progress += 10) {
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //Move to next page
    private void startApp() {
        Intent intent;

        // reqLoad is true only when the place table was below the threshold, so in that case
        // LoadData runs next; otherwise the app goes straight to MainActivity.
        if(reqLoad) {
            intent = new Intent(SplashScreen.this, LoadData.class);
        }else {
            intent = new Intent(SplashScreen.this, MainActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
