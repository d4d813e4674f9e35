/*
 * Checks the offline menu's Try Again button against the network state. With no network it starts
 * nothing and stays open. Once the saved network is put back, the same button loads the home
 * screen and finishes the menu.
 */
package lorvoro.com.travel_wiki;

import android.content.Intent;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lorvoro.com.travel_wiki.activities.EmptyScreen;
import lorvoro.com.travel_wiki.activities.OfflineActivity;

import static lorvoro.com.travel_wiki.AppFlow.assertStarts;
import static lorvoro.com.travel_wiki.AppFlow.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline menu, reached from the "Internet" empty screen. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMenuTest {

    @Test
    public void tryAgainStaysWithoutNetworkAndLoadsTheHomeOnceItIsBack() {
        // setNetwork returns the network that was current, kept here so it can be restored later
        // in the test.
        NetworkInfo network = AppFlow.setNetwork(null);

        EmptyScreen noInternet = AppFlow.open(AppFlow.intentFor(EmptyScreen.class).putExtra("keyPage", "Internet"));
        Intent menu = assertStarts(OfflineActivity.class, click(noInternet, noInternet.findViewById(R.id.offlineButton)));
        OfflineActivity offline = AppFlow.open(menu);
        offline.findViewById(R.id.offlineTryAgain).performClick();
        // The check that nothing started runs only after AppFlow.idle(), so a start that comes
        // late would still be caught.
        AppFlow.idle();
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertFalse(offline.isFinishing());

        AppFlow.setNetwork(network);
        AppStartTest.assertHomeLoaded(click(offline, offline.findViewById(R.id.offlineTryAgain)));
        assertTrue(offline.isFinishing());
    }
}
