package lorvoro.com.travel_wiki;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Starts the launcher under Robolectric, lets the app go on
 * to the home screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Runs the launcher through to the home screen, the same path a user takes on start.
        MainActivity home = AppFlow.startHome();
        System.out.println("Home screen (" + home.getClass().getSimpleName() + "):");
        // Prints every text under the decor view, in view-tree order.
        for (String text : AppFlow.texts(home.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
