/*
 * Exercises trip planning end to end: creating a trip from a picked date, adding places at chosen
 * times, saving it, and then listing, editing, completing and deleting it. newTrip reaches the
 * planner through the empty Trips screen and its create dialog. pickDateAndCreate and addPlace
 * drive the date, time and place dialogs through Ui, and plan fills in a fixed trip from Idukki to
 * Ernakulam with two places. The PlaceDatabase tables are read back with a raw query to confirm
 * what each step stored, because several steps change rows without showing anything on screen.
 */
package lorvoro.com.travel_wiki;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorvoro.com.travel_wiki.activities.AddTripActivity;
import lorvoro.com.travel_wiki.activities.EmptyScreen;
import lorvoro.com.travel_wiki.activities.TripDetailsActivity;
import lorvoro.com.travel_wiki.activities.TripsActivity;
import lorvoro.com.travel_wiki.database.PlaceDatabase;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static lorvoro.com.travel_wiki.AppFlow.assertStarts;
import static lorvoro.com.travel_wiki.AppFlow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trips: created from a date, planned with places and times, saved, listed, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    /**
     * The name a trip gets when created on 5 March 2024: "tripName" followed by the date 5-3-2024
     * with its dashes dropped.
     */
    private static final String TRIP = "tripName532024";

    /** Trips (none yet) → "Trip" empty screen → Create Trip on 5 March 2024 → the planner. */
    private AddTripActivity newTrip() {
        // With no trips stored yet, TripsActivity goes straight on to the "Trip" empty screen,
        // whose back button opens the create dialog.
        AppFlow.loadData();
        TripsActivity trips = AppFlow.open(AppFlow.intentFor(TripsActivity.class));
        Intent empty = assertStarts(EmptyScreen.class, AppFlow.next(trips));
        assertEquals("Trip", empty.getStringExtra("keyPage"));
        EmptyScreen screen = AppFlow.open(empty);
        screen.findViewById(R.id.backButton).performClick();
        pickDateAndCreate(Ui.dialog());
        // The planner is started with the derived trip name in keyTripName.
        Intent plan = assertStarts(AddTripActivity.class, AppFlow.next(screen));
        assertEquals(TRIP, plan.getStringExtra("keyTripName"));
        return AppFlow.open(plan);
    }

    private static void pickDateAndCreate(AlertDialog create) {
        create.findViewById(R.id.btn_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) Ui.dialog();
        // DatePicker months count from zero, so 2 is March, and the dialog's field then reads
        // "5-3-2024" with month 3.
        picker.updateDate(2024, 2, 5);
        Ui.press(picker, BUTTON_POSITIVE);
        assertEquals("5-3-2024", ((TextView) create.findViewById(R.id.in_time)).getText().toString());
        // The date field is filled before the create dialog is accepted;
        // tripsListEditsCompletesCreatesAndDeletes shows that a blank date is refused.
        Ui.press(create, BUTTON_POSITIVE);
    }

    /** Picks the first place of a type in the Select Place dialog at the given time. */
    private static void addPlace(AlertDialog select, int pager, int hour, int minute) {
        ViewPager pages = select.findViewById(pager);
        // The place is added through its page's add button, which opens the time dialog used next.
        Ui.press(pages.getChildAt(0).findViewById(R.id.addPlaceButton));
        AlertDialog time = Ui.dialog();
        time.findViewById(R.id.btn_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) Ui.dialog();
        // Hours use the 24-hour clock, so 9 and 5 give the 09:05 shown later.
        picker.updateTime(hour, minute);
        Ui.press(picker, BUTTON_POSITIVE);
        Ui.press(time, BUTTON_POSITIVE);
    }

    /** From Idukki to Ernakulam, with Cherai Beach at 11:30 and Hill Palace at 09:05. */
    private static void plan(AddTripActivity planner) {
        Ui.pick(planner.findViewById(R.id.fromSearch), "Idukki");
        Ui.pick(planner.findViewById(R.id.toSearch), "Ernakulam");
        planner.findViewById(R.id.pickPlaceButton).performClick();
        AlertDialog select = Ui.dialog();
        // Ernakulam has beaches, museums and architecture, so those three sections show while
        // temples stay hidden.
        for (int layout : new int[]{R.id.beachLayout, R.id.museumLayout, R.id.architectureLayout}) {
            assertEquals(View.VISIBLE, select.findViewById(layout).getVisibility());
        }
        assertEquals(View.GONE, select.findViewById(R.id.templeLayout).getVisibility());
        // Cherai Beach is added at 11:30 before Hill Palace at 09:05, so the time-sorted order
        // seen later differs from the order in which they were added.
        addPlace(select, R.id.beachViewPager, 11, 30);
        addPlace(select, R.id.museumViewPager, 9, 5);
        Ui.press(select, BUTTON_POSITIVE);
    }

    private static List<String> rows(AddTripActivity planner) {
        RecyclerView list = planner.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Texts are collected only from each row's view_foreground, so texts elsewhere in the
            // row are not counted.
            rows.addAll(AppFlow.texts(Ui.row(list, i).itemView.findViewById(R.id.view_foreground)));
        }
        return rows;
    }

    /** The stored places of the trip, "place|url|time", by time. */
    private static List<String> storedPlaces() {
        // A new PlaceDatabase is made on each call, so each read reflects the rows as they stand
        // at that point in the test.
        Cursor rows = new PlaceDatabase(RuntimeEnvironment.getApplication()).readTripPlaceWithQuery(
                "SELECT * FROM tripPlaceTable WHERE trip_name='" + TRIP + "' ORDER BY trip_time ASC");
        return Ui.lines(rows);
    }

    @Test
    public void tripIsPlannedSavedAndShownInTimeOrder() {
        AddTripActivity planner = newTrip();
        assertEquals("Tue, Mar 05 2024", ((TextView) planner.findViewById(R.id.tripDate)).getText().toString());
        plan(planner);
        // The planner list is sorted by time as well: Hill Palace at 09:05 comes before Cherai
        // Beach at 11:30.
        assertEquals(Arrays.asList("Hill Palace", "09:05", "Cherai Beach", "11:30"), rows(planner));

        Intent details = assertStarts(TripDetailsActivity.class, click(planner, planner.findViewById(R.id.createTrip)));
        assertEquals(TRIP, details.getStringExtra("tripName"));
        TripDetailsActivity page = AppFlow.open(details);
        String header = "From: Idukki\nTo: Ernakulam\n\nDate: Tue, Mar 05 2024";
        // Destinations are numbered in time order, so Destination 1 is the 09:05 stop.
        String places = "Things to See\n\nDestination 1\n09:05 - Hill Palace\n\n\nDestination 2\n11:30 - Cherai Beach\n\n\n"
                + "Wishing you a safe journey and a relaxing vacation when you arrive!!\n";
        assertEquals(header, ((TextView) page.findViewById(R.id.tripPlaceDate)).getText().toString());
        assertEquals(places, ((TextView) page.findViewById(R.id.tripDetails)).getText().toString());
        Intent share = click(page, page.findViewById(R.id.shareFab));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is "Trip Plan:" followed by the header, a blank line and the same places
        // text the details page shows.
        assertEquals("Trip Plan:\n" + header + "\n\n" + places, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void plannerRefusesMissingToAndEmptyTripAndUndoesASwipe() {
        AddTripActivity planner = newTrip();
        planner.findViewById(R.id.pickPlaceButton).performClick();
        // Picking places with the To field empty, and creating with no places, each show a toast
        // and start nothing.
        assertEquals("Please add District field To", ShadowToast.getTextOfLatestToast());
        planner.findViewById(R.id.createTrip).performClick();
        assertEquals("Trip can't be created with Empty Destinations\nPlease add Destination and Create Trip",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(planner).getNextStartedActivity());

        plan(planner);
        List<String> stored = storedPlaces();
        assertEquals(Arrays.asList("Hill Palace|https://images.guide-host.example/place/hill_palace.jpg|09:05",
                "Cherai Beach|https://images.guide-host.example/place/cherai_beach.jpg|11:30"), stored);
        // Another trip holding the same place keeps it when this trip's row is swiped away.
        PlaceDatabase database = new PlaceDatabase(RuntimeEnvironment.getApplication());
        database.createTripPlace("otherTrip", "Hill Palace", "https://images.guide-host.example/place/hill_palace.jpg", "10:00");
        RecyclerView list = planner.findViewById(R.id.recycler_view);
        // onSwiped is called directly on row 0, Hill Palace, as a left swipe would call it.
        planner.onSwiped(Ui.row(list, 0), ItemTouchHelper.LEFT, 0);
        assertEquals(1, database.validateTripPlace("Hill Palace", "otherTrip"));
        assertEquals("Place removed", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Cherai Beach", "11:30"), rows(planner));
        // Only Cherai Beach is left, both in the list and in the table.
        assertEquals(1, storedPlaces().size());
        // Undo puts the removed place back with its time, so the stored rows equal those from
        // before the swipe.
        Ui.undo(planner);
        assertEquals("Hill Palace : Place Added", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, storedPlaces());
        // The date extra key is spelled KeyTripDate, as it stands; reopening by name reads the
        // places back in time order.
        AddTripActivity reopened = AppFlow.open(AppFlow.intentFor(AddTripActivity.class)
                .putExtra("keyTripName", TRIP).putExtra("KeyTripDate", "Tue, Mar 05 2024"));
        assertEquals(Arrays.asList("Hill Palace", "09:05", "Cherai Beach", "11:30"), rows(reopened));
    }

    @Test
    public void backAsksAndLeavingDropsTheTripPlaces() {
        AddTripActivity planner = newTrip();
        plan(planner);
        planner.onBackPressed();
        AlertDialog ask = Ui.dialog();
        assertEquals("Do you want to exit on Trip Creation?",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Declining the exit question keeps the planner open and its two places stored.
        Ui.press(ask, BUTTON_NEGATIVE);
        assertFalse(planner.isFinishing());
        assertEquals(2, storedPlaces().size());

        planner.onBackPressed();
        // Confirming goes to MainActivity, finishes the planner and deletes the trip's places from
        // the table.
        Ui.press(Ui.dialog(), BUTTON_POSITIVE);
        assertStarts(MainActivity.class, AppFlow.next(planner));
        assertTrue(planner.isFinishing());
        assertTrue(storedPlaces().isEmpty());
    }

    @Test
    public void tripsListEditsCompletesCreatesAndDeletes() {
        AddTripActivity planner = newTrip();
        plan(planner);
        // The trip is saved here so that TripsActivity has it to list below.
        click(planner, planner.findViewById(R.id.createTrip));

        TripsActivity trips = AppFlow.open(AppFlow.intentFor(TripsActivity.class));
        RecyclerView list = trips.findViewById(R.id.favRecyclerView);
        View row = Ui.row(list, 0).itemView;
        assertEquals(1, list.getAdapter().getItemCount());
        // The row tag joins the From and To districts with "to".
        assertEquals("Idukki to Ernakulam", ((TextView) row.findViewById(R.id.tripTag)).getText().toString());
        assertEquals("Tue, Mar 05 2024", ((TextView) row.findViewById(R.id.tripDate)).getText().toString());
        row.findViewById(R.id.completedLayout).performClick();
        assertEquals("Completed", ShadowToast.getTextOfLatestToast());

        // Editing reopens the planner for the saved trip with its From field and places restored.
        Intent edit = assertStarts(AddTripActivity.class, click(trips, row.findViewById(R.id.editView)));
        AddTripActivity reopened = AppFlow.open(edit);
        assertEquals("Idukki", ((AutoCompleteTextView) reopened.findViewById(R.id.fromSearch)).getText().toString());
        assertEquals(Arrays.asList("Hill Palace", "09:05", "Cherai Beach", "11:30"), rows(reopened));

        // The list's own create dialog refuses a blank date, then names the second trip apart.
        trips.findViewById(R.id.fab).performClick();
        AlertDialog create = Ui.dialog();
        // A blank date shows up twice: as an error on the date field and as a separate dialog
        // whose message asks for a date.
        Ui.press(create, BUTTON_POSITIVE);
        assertEquals("Date should not be blank", ((EditText) create.findViewById(R.id.in_time)).getError().toString());
        assertEquals("Please choose date before move forward",
                ((TextView) Ui.dialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(trips).getNextStartedActivity());
        trips.findViewById(R.id.fab).performClick();
        pickDateAndCreate(Ui.dialog());
        // The suffix is a single "0" after TRIP, and the planner receives the suffixed name as
        // keyTripName.
        assertEquals(TRIP + "0", assertStarts(AddTripActivity.class, AppFlow.next(trips)).getStringExtra("keyTripName"));

        // row still refers to the first trip; deleting it after confirmation empties the list,
        // which then moves on to the "Trip" empty screen.
        row.findViewById(R.id.deleteTrip).performClick();
        Ui.press(Ui.dialog(), BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getItemCount());
        EmptyScreen empty = AppFlow.open(assertStarts(EmptyScreen.class, AppFlow.next(trips)));
        assertEquals("Trip", empty.getIntent().getStringExtra("keyPage"));
        empty.findViewById(R.id.backButton).performClick();
        pickDateAndCreate(Ui.dialog());
        Intent again = assertStarts(AddTripActivity.class, AppFlow.next(empty));
        // With the old trip deleted, a new trip on the same date gets the plain name again and
        // starts with no places, so deleting also removed its stored places.
        assertEquals(TRIP, again.getStringExtra("keyTripName"));
        assertEquals(Arrays.asList(), rows(AppFlow.open(again)));
    }
}
