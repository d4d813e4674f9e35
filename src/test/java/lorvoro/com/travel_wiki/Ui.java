package lorvoro.com.travel_wiki;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;

/** Small steps the list and planner tests share: dialogs, rows, snackbars, suggestions. */
final class Ui {

    private Ui() {
    }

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

    /** Picks a suggestion of the search field, as a tap on it does. */
    static void pick(AutoCompleteTextView search, String item) {
        ListView suggestions = new ListView(search.getContext());
        suggestions.setAdapter(search.getAdapter());
        for (int i = 0; i < search.getAdapter().getCount(); i++) {
            if (item.equals(search.getAdapter().getItem(i))) {
                search.getOnItemClickListener().onItemClick(suggestions, null, i, i);
                search.setText(item);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }
}
