/*
 * Checks the packing checklist screen: four lists, each with a fixed number of items, shown in a
 * fixed order with each title's text just before that list's first item. It then ticks one clothes
 * item and unticks it again. After each click the adapter is rebound, to show the tick is stored
 * against that single row rather than only drawn on the view.
 */
package lorvoro.com.travel_wiki;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import lorvoro.com.travel_wiki.activities.CheckListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The packing checklist: four lists in their given order, ticks kept on their items. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

    /**
     * Finds the tick box inside the view holder bound at this adapter position of the given list.
     */
    private static CheckBox box(RecyclerView list, int position) {
        return Ui.row(list, position).itemView.findViewById(R.id.list_view_item_checkbox);
    }

    /**
     * Takes the first text in the row's view, which the assertions treat as the item's label.
     */
    private static String item(RecyclerView list, int position) {
        return AppFlow.texts(Ui.row(list, position).itemView).get(0);
    }

    @Test
    public void fourListsShowTheirItemsInOrderAndKeepTheirTicks() {
        CheckListActivity checklist = AppFlow.open(AppFlow.intentFor(CheckListActivity.class));
        int[] lists = {R.id.clothesRecyclerView, R.id.toiletriesRecyclerView, R.id.miscRecyclerView,
                R.id.carryOnRecyclerView};
        List<String> titles = Arrays.asList("Clothes", "Toiletries", "Miscellaneous", "Carry-on");
        List<String> firsts = Arrays.asList("Laundry bag", "Vitamins", "Cell phone", "Books or e-books");
        List<String> lasts = Arrays.asList("Under-clothing document", "Toothbrush",
                "Copies of passport/Creditcard/etc", "House/car keys");
        // Each entry is used twice: as the expected item count, and minus one as the position of
        // the last item.
        int[] sizes = {34, 27, 10, 23};
        // All texts of the whole screen, in view order, are gathered once so each title's place
        // can be compared with its first item's.
        List<String> screen = AppFlow.texts(checklist.findViewById(android.R.id.content));
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = checklist.findViewById(lists[i]);
            assertEquals(sizes[i], list.getAdapter().getItemCount());
            assertEquals(firsts.get(i), item(list, 0));
            assertEquals(lasts.get(i), item(list, sizes[i] - 1));
            // The first item's text must come right after its title's text, e.g. "Clothes" at
            // index n and "Laundry bag" at n + 1.
            assertEquals(screen.indexOf(titles.get(i)) + 1, screen.indexOf(firsts.get(i)));
        }

        RecyclerView clothes = checklist.findViewById(R.id.clothesRecyclerView);
        RecyclerView toiletries = checklist.findViewById(R.id.toiletriesRecyclerView);
        box(clothes, 1).performClick();
        // Rebinding all rows means the tick shown next is re-read from the adapter's data, not
        // left over from the click on the old view.
        clothes.getAdapter().notifyDataSetChanged();
        assertTrue(box(clothes, 1).isChecked());
        assertFalse(box(clothes, 0).isChecked());
        // Position 1 of a different list stays unticked, so ticks do not leak across lists that
        // share positions.
        assertFalse(box(toiletries, 1).isChecked());
        box(clothes, 1).performClick();
        clothes.getAdapter().notifyDataSetChanged();
        assertFalse(box(clothes, 1).isChecked());
    }
}
