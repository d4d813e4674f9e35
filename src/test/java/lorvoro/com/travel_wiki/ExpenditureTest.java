/*
 * Drives the expenditure screens end to end. The first visit to an empty list goes to an empty
 * screen, then a named expenditure is created, and people and their expenses are added through
 * dialogs. Every shared scenario is built by goa and goaWithAshaAndBen, which each test calls
 * first. The tests check the per-person shares, the totals text and its share intent, and the
 * saved list row. They also check editing, deleting and removing people, reading stored results
 * back through a fresh PlaceDatabase on the same application context.
 */
package lorvoro.com.travel_wiki;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lorvoro.com.travel_wiki.activities.AddExpenditureActivity;
import lorvoro.com.travel_wiki.activities.EmptyScreen;
import lorvoro.com.travel_wiki.activities.ExpenditureActivity;
import lorvoro.com.travel_wiki.database.PlaceDatabase;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static lorvoro.com.travel_wiki.AppFlow.assertStarts;
import static lorvoro.com.travel_wiki.AppFlow.click;
import static lorvoro.com.travel_wiki.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Expenditures: named, people and their expenses added, shares worked out, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ExpenditureTest {

    /**
     * Reads the standard message text of a dialog from its window's decor view.
     */
    private static String message(AlertDialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    /** Types into the dialog's field and presses its positive button. */
    private static AlertDialog fill(AlertDialog dialog, int field, String value) {
        ((EditText) dialog.findViewById(field)).setText(value);
        // Pressing the positive button lets the screen validate the typed value. The same dialog
        // is returned so the caller can still read field errors from it.
        Ui.press(dialog, BUTTON_POSITIVE);
        return dialog;
    }

    /** Expenditures (none yet) → "Expend" empty screen → Create Expenditure "Goa". */
    private AddExpenditureActivity goa() {
        ExpenditureActivity list = AppFlow.open(AppFlow.intentFor(ExpenditureActivity.class));
        // With no expenditures stored, opening the list immediately starts the empty screen,
        // tagged "Expend" to pick its variant.
        Intent empty = assertStarts(EmptyScreen.class, AppFlow.next(list));
        assertEquals("Expend", empty.getStringExtra("keyPage"));
        EmptyScreen screen = AppFlow.open(empty);
        screen.findViewById(R.id.backButton).performClick();
        // A blank name is refused twice over: the field gets an error, and a second dialog with an
        // explanatory message appears.
        AlertDialog name = fill(Ui.dialog(), R.id.exp_name, "");
        assertEquals("Name should not be blank", ((EditText) name.findViewById(R.id.exp_name)).getError().toString());
        assertEquals("Please provide name before move forward", message(Ui.dialog()));
        // After the refusal no activity was started, so the retry below is the only way forward.
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.backButton).performClick();
        fill(Ui.dialog(), R.id.exp_name, "Goa");
        // A valid name starts the add screen and carries the name as "expName", which later saves
        // and queries key on.
        Intent open = assertStarts(AddExpenditureActivity.class, AppFlow.next(screen));
        assertEquals("Goa", open.getStringExtra("expName"));
        return AppFlow.open(open);
    }

    /**
     * Opens the add-person dialog and submits the given name; an empty name is passed on unchanged
     * so the refusal path can be tested.
     */
    private static void addPerson(AddExpenditureActivity expenditure, String name) {
        expenditure.findViewById(R.id.addPeopleButton).performClick();
        fill(Ui.dialog(), R.id.peopleName, name);
    }

    /**
     * Returns the bound row view of the person at this position in the people list.
     */
    private static View person(AddExpenditureActivity expenditure, int position) {
        return Ui.row(expenditure.findViewById(R.id.recycler_view), position).itemView;
    }

    /** Opens the person's expense dialog; fills the item and amount and submits when given. */
    private static AlertDialog expense(View person, String item, String amount) {
        person.findViewById(R.id.addExpButton).performClick();
        AlertDialog dialog = Ui.dialog();
        // A null item leaves the dialog open and unfilled, so callers can inspect or edit the
        // existing expenses it lists. The amount is submitted together with the item only when the
        // item is given.
        if (item != null) {
            ((EditText) dialog.findViewById(R.id.amountSpentOn)).setText(item);
            fill(dialog, R.id.amountSpent, amount);
        }
        return dialog;
    }

    /**
     * Summarises one person's row as name, amount spent, balance still owed and the excess-payment
     * note, in that order.
     */
    private static List<String> summary(View person) {
        return Arrays.asList(text(person, R.id.personName), text(person, R.id.spent), text(person, R.id.balance),
                text(person, R.id.exceedPayment));
    }

    /** Goa with Asha, who paid 300 for food, and Ben, who paid nothing. */
    private AddExpenditureActivity goaWithAshaAndBen() {
        AddExpenditureActivity goa = goa();
        // The blank name is rejected with a message, and the member section stays hidden because
        // nobody has been added yet.
        addPerson(goa, "");
        assertEquals("Please Add Name..", message(Ui.dialog()));
        assertEquals(View.GONE, goa.findViewById(R.id.memberLayout).getVisibility());
        addPerson(goa, "Asha");
        addPerson(goa, "Ben");
        expense(person(goa, 0), "Food", "300");
        // Ben's expense is submitted with an empty amount; the later summaries show him at 0.00
        // spent.
        expense(person(goa, 1), "Taxi", "");
        return goa;
    }

    @Test
    public void expenditureSharesTheSpendingAndIsListed() {
        AddExpenditureActivity goa = goaWithAshaAndBen();
        // Total 300 split between 2 people gives a share of 150. Asha paid 300, so she owes 0.00
        // and has overpaid by 300 − 150 = 150.
        assertEquals(Arrays.asList("Asha", "300.00", "0.00", "Paid 150.00₹ Exceed Amount"), summary(person(goa, 0)));
        // Ben paid 0 against the 150 share, so his balance is 150.00 and his excess note is empty.
        assertEquals(Arrays.asList("Ben", "0.00", "150.00", ""), summary(person(goa, 1)));

        goa.findViewById(R.id.spentTag).performClick();
        AlertDialog total = Ui.dialog();
        // In the details text, per-item amounts have no decimals, per-person totals one decimal,
        // and the trip total and cost per person two decimals.
        String details = "Asha\n\tFood : ₹300\n\n\tTotal : ₹300.0\n\nBen\n\n\tTotal : ₹0.0\n\n"
                + "\nTotal Trip Expenditure: ₹300.00\n\nCost/Person: ₹150.00\n";
        assertEquals(details, text(total.getWindow().getDecorView(), R.id.expenditureDetails));
        // The share button in the totals dialog sends the same details, with a heading and two
        // trailing newlines added.
        Intent share = click(goa, total.findViewById(R.id.shareExp));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Travel Expenditure:\n\n" + details + "\n\n", share.getStringExtra(Intent.EXTRA_TEXT));

        ExpenditureActivity list = AppFlow.open(AppFlow.intentFor(ExpenditureActivity.class));
        RecyclerView rows = list.findViewById(R.id.favRecyclerView);
        View row = Ui.row(rows, 0).itemView;
        // The row shows the creation date as today's date in dd/MM/yyyy.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(Arrays.asList("Date " + today, "Goa", "Asha\nBen\n", "₹300\n₹0\n"),
                Arrays.asList(text(row, R.id.createdDate), text(row, R.id.expName), text(row, R.id.expPeople),
                        text(row, R.id.expAmount)));
        Intent open = assertStarts(AddExpenditureActivity.class, click(list, row.findViewById(R.id.viewExpenditure)));
        assertEquals("Goa", open.getStringExtra("expName"));

        // Confirming the removal in the list deletes both the row and the stored people and
        // amounts for "Goa".
        row.findViewById(R.id.removePeople).performClick();
        Ui.press(Ui.dialog(), BUTTON_POSITIVE);
        assertEquals(0, rows.getAdapter().getItemCount());
        PlaceDatabase database = new PlaceDatabase(RuntimeEnvironment.getApplication());
        assertEquals(0, database.getPeopleCount("Goa"));
        assertEquals(0, database.getTotalAmount("Goa"));
    }

    @Test
    public void expensesAreEditedDeletedAndLeaveWithTheirPerson() {
        AddExpenditureActivity goa = goaWithAshaAndBen();
        PlaceDatabase database = new PlaceDatabase(RuntimeEnvironment.getApplication());
        // Opens Asha's expense dialog without adding anything, to reach its editable list of
        // existing expenses.
        AlertDialog dialog = expense(person(goa, 0), null, null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.updateExpLayout).getVisibility());
        View item = Ui.row(dialog.findViewById(R.id.peopleExpRecyclerView), 0).itemView;
        assertEquals(Arrays.asList("Food", "300"), AppFlow.texts(item));
        EditText amount = item.findViewById(R.id.amountSpent);
        // The amount is saved as it is typed: after clearing it and typing 500, the stored total
        // is already 500.
        amount.setText("");
        amount.setText("500");
        assertEquals(500, database.getTotalAmount("Goa"));
        // Clearing the field again and submitting does not undo the saved 500; the summary below
        // still shows 500.
        amount.setText("");
        Ui.press(dialog, BUTTON_POSITIVE);
        // Refreshing recomputes the rows: 500 split over two people is a 250 share, so Asha has
        // overpaid by 250.
        goa.findViewById(R.id.refreshLayout).performClick();
        assertEquals(Arrays.asList("Asha", "500.00", "0.00", "Paid 250.00₹ Exceed Amount"), summary(person(goa, 0)));

        person(goa, 0).findViewById(R.id.expDetails).performClick();
        assertEquals("Asha Expenditure Details\n", shadowOf(Ui.dialog()).getTitle().toString());

        dialog = expense(person(goa, 0), null, null);
        // Deleting the only expense empties both the dialog's list and the whole expenditurePeople
        // table.
        Ui.row(dialog.findViewById(R.id.peopleExpRecyclerView), 0).itemView.findViewById(R.id.deleteItem).performClick();
        assertEquals(0, dialog.<RecyclerView>findViewById(R.id.peopleExpRecyclerView).getAdapter().getItemCount());
        assertEquals(0, database.readExpPeopleWithQuery("SELECT * FROM expenditurePeople").getCount());

        // Ben gets an 80 taxi and is then removed. Once he is gone one person is left, and the
        // total is 0 because Asha's food was already deleted.
        expense(person(goa, 1), "Taxi", "80");
        person(goa, 1).findViewById(R.id.removePeople).performClick();
        // Lets queued work finish, so the removal is applied before the counts are read.
        AppFlow.idle();
        assertEquals(1, goa.<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount());
        assertEquals(1, database.getPeopleCount("Goa"));
        assertEquals(0, database.getTotalAmount("Goa"));
    }

    @Test
    public void everyRowFollowsTheShareWhenPeopleOrSpendingChange() {
        AddExpenditureActivity goa = goaWithAshaAndBen();
        addPerson(goa, "Cara");
        // Cara is added and removed at once. Ben's balance is again 150, the 300 total split
        // between two.
        person(goa, 2).findViewById(R.id.removePeople).performClick();
        assertEquals(Arrays.asList("Ben", "0.00", "150.00", ""), summary(person(goa, 1)));
        // Ben's 300 hotel makes a 600 total and a 300 share each. Both have paid exactly their
        // share, so each balance is 0.00 with no excess note.
        expense(person(goa, 1), "Hotel", "300");
        assertEquals(Arrays.asList("Asha", "300.00", "0.00", ""), summary(person(goa, 0)));
        assertEquals(Arrays.asList("Ben", "300.00", "0.00", ""), summary(person(goa, 1)));
    }

    @Test
    public void scrollingTheExpenseItemsChangesNoStoredAmount() {
        AddExpenditureActivity goa = goa();
        addPerson(goa, "Asha");
        // Adds eight items priced 1 to 8, whose stored sum is 1 + 2 + … + 8 = 36.
        for (int i = 1; i <= 8; i++) {
            expense(person(goa, 0), "Item " + i, "" + i);
        }
        // Scrolling the long expense list rebinds recycled rows; the stored total must stay 36
        // afterwards.
        expense(person(goa, 0), null, null).<RecyclerView>findViewById(R.id.peopleExpRecyclerView).scrollBy(0, 1000);
        assertEquals(36, new PlaceDatabase(RuntimeEnvironment.getApplication()).getTotalAmount("Goa"));
    }

    @Test
    public void listNameDialogRefusesABlankName() {
        // One stored expenditure keeps the list from sending the user to the empty screen, so its
        // own add button can be tested.
        AppFlow.loadData();
        new PlaceDatabase(RuntimeEnvironment.getApplication()).createExpenditure("Goa", "Asha", "05/03/2024");
        ExpenditureActivity list = AppFlow.open(AppFlow.intentFor(ExpenditureActivity.class));
        list.findViewById(R.id.fab).performClick();
        fill(Ui.dialog(), R.id.exp_name, "");
        // This screen's blank-name message is worded differently from the empty screen's.
        assertEquals("Please give name before move forward", message(Ui.dialog()));
        assertNull(shadowOf(list).getNextStartedActivity());
        list.findViewById(R.id.fab).performClick();
        fill(Ui.dialog(), R.id.exp_name, "Kochi");
        assertEquals("Kochi", assertStarts(AddExpenditureActivity.class, AppFlow.next(list)).getStringExtra("expName"));
    }
}
