package lorvoro.com.travel_wiki;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lorvoro.com.travel_wiki.activities.LoadData;
import lorvoro.com.travel_wiki.activities.SplashScreen;
import lorvoro.com.travel_wiki.operation.DistrictOperation;
import lorvoro.com.travel_wiki.operation.PlaceOperation;
import lorvoro.com.travel_wiki.operation.StateOperation;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app the way it drives itself: starts activities from the intents the app sends.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /** Creates, starts and resumes the activity an intent names, with that intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            // The class comes from the intent's component, so an intent without one throws. A
            // class that cannot be found fails as an assertion.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs what the activity posted to the main looper while starting.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent that would start the activity of this class, as the app's senders build it. */
    public static Intent intentFor(Class<? extends Activity> type) {
        // Explicit component only, like the app's new Intent(context, Screen.class).
        return new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), type));
    }

    /** Asserts the intent starts the given activity and returns it. */
    public static Intent assertStarts(Class<? extends Activity> type, Intent intent) {
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next intent the activity started, waiting up to ten seconds for its own threads. */
    public static Intent next(Activity activity) {
        // 100 tries, 100 ms apart, make about ten seconds. Each try first idles the looper so a
        // thread's runOnUiThread work can start the activity.
        for (int i = 0; i < 100; i++) {
            idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no activity started by " + activity);
    }

    /** Sets the network the app sees (null: none) and returns the one it saw before. */
    public static NetworkInfo setNetwork(NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = connectivity.getActiveNetworkInfo();
        // A null network makes the app see no active connection.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        return before;
    }

    /** Stores the bundled states, districts and places, as SplashScreen and LoadData do. */
    public static void loadData() {
        Context context = RuntimeEnvironment.getApplication();
        // Same order as the app: states, then districts, then places.
        StateOperation.loadStateToDB(context, "json/state.json");
        DistrictOperation.loadDistrictToDB(context, "json/district.json");
        PlaceOperation.loadPlaceToDB(context, "json/place.json");
    }

    /** Starts the launcher and follows the app's intents until the home screen. */
    public static MainActivity startHome() {
        return startHome(intentFor(SplashScreen.class));
    }

    /** Starts SplashScreen with the intent and follows the app's intents through LoadData to the home screen. */
    public static MainActivity startHome(Intent toSplash) {
        SplashScreen splash = open(assertStarts(SplashScreen.class, toSplash));
        // The splash is expected to go to the loading screen, so this path starts from an empty
        // database.
        LoadData loading = open(assertStarts(LoadData.class, next(splash)));
        return open(assertStarts(MainActivity.class, next(loading)));
    }

    /** Clicks the view and returns the intent that the click started. */
    public static Intent click(Activity activity, View view) {
        view.performClick();
        return next(activity);
    }

    /** The text of the TextView with this id under the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Every text shown on screen under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Invisible and gone views add nothing, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews are skipped, so blank labels do not shift indices.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            // A pager adds its pages in any order; show them as they stand, left to right.
            if (view instanceof ViewPager) {
                children.sort(Comparator.comparingInt(View::getLeft));
            }
            for (View child : children) {
                texts.addAll(texts(child));
            }
        }
        return texts;
    }
}
