/*
 * Drives swipe handling for FavListAdapter rows: each selection, draw and clear step is passed to
 * the default UI helper with only the row's foreground view, so the background stays in place and
 * shows as the foreground slides away. A finished swipe is handed to the listener together with
 * the row's adapter position, and the listener decides what happens to the item. Every view holder
 * is cast to FavListAdapter.MyViewHolder, so the callback only works with lists using that
 * adapter.
 */
package lorvoro.com.travel_wiki.adapter;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * Callback class for RecyclerView that moves only the foreground view and passes swipes to the listener
 */
public class FavRecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {
    private FavRecyclerItemTouchHelper.RecyclerItemTouchHelperListener listener;

    public FavRecyclerItemTouchHelper(int dragDirs, int swipeDirs, FavRecyclerItemTouchHelper.RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // The holder is null when a gesture ends, so nothing is selected then.
        if (viewHolder != null) {
            final View foregroundView = ((FavListAdapter.MyViewHolder) viewHolder).viewForeground;

            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX,
                                float dY, int actionState,
                                boolean isCurrentlyActive) {
        View foregroundView = ((FavListAdapter.MyViewHolder) viewHolder).viewForeground;

        // Draws over the other children, using the foreground shifted by dX and dY.
        getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY,
                actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final View foregroundView = ((FavListAdapter.MyViewHolder) viewHolder).viewForeground;
        // Resets the foreground once the gesture ends, so a recycled row does not appear shifted.
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        View foregroundView = ((FavListAdapter.MyViewHolder) viewHolder).viewForeground;

        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY,
                actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe completes and passed on, so the listener can act on
        // the right entry.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
