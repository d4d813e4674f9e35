package lorvoro.com.travel_wiki;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Small steps the list and planner tests share: dialogs, rows, snackbars, suggestions, stored rows. */
final class Ui {

    private Ui() {
    }

    /**
     * Idles first so a dialog queued by the last step is shown, then returns whichever dialog
     * Robolectric saw shown last.
     */
    static AlertDialog dialog() {
        AppFlow.idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a dialog button (DialogInterface.BUTTON_*). */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        AppFlow.idle();
    }

    /** Clicks a button and lets the app run. */
    static void press(View button) {
        button.performClick();
        AppFlow.idle();
    }

    /** The laid-out row at the position of the list. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        AppFlow.idle();
        // RecyclerView makes row views only in a layout pass, so the list is laid out 1080 px wide
        // and at most 5000 px tall; a row past that height gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Clicks UNDO on the snackbar the activity shows. */
    static void undo(Activity activity) {
        AppFlow.idle();
        activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        AppFlow.idle();
    }

    /** The rows of the cursor, one "column 1|column 2|column 3" line each; closes the cursor. */
    static List<String> lines(Cursor rows) {
        List<String> lines = new ArrayList<>();
        while (rows.moveToNext()) {
            // Column 0 is left out.
            lines.add(rows.getString(1) + "|" + rows.getString(2) + "|" + rows.getString(3));
        }
        rows.close();
        return lines;
    }

    /** Picks a suggestion of the search field, as a tap on it does. */
    static void pick(AutoCompleteTextView search, String item) {
        // The click listener expects the suggestion list as its parent, so a fresh ListView over
        // the same adapter stands in; the row view is null and the id equals the position.
        ListView suggestions = new ListView(search.getContext());
        suggestions.setAdapter(search.getAdapter());
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            if (item.equals(search.getAdapter().getItem(i))) {
                search.getOnItemClickListener().onItemClick(suggestions, null, i, i);
                search.setText(item);
                return;
            }
        }
        // Only an exact match of the item counts.
        throw new AssertionError(item + " not offered");
    }
}
