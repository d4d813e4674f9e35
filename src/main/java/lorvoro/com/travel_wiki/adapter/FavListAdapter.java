/*
 * Binds a list of saved places to swipeable rows, each showing a name, a cost text and an image
 * loaded with Glide. Tapping a row's foreground opens SearchPlaceActivity for that place name.
 * removeItem and restoreItem change the shared list and notify only the affected position, so an
 * item put back with the position it was removed from returns to the same spot.
 */
package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.SearchPlaceActivity;
import lorvoro.com.travel_wiki.model.FavItem;

public class FavListAdapter extends RecyclerView.Adapter<FavListAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held as given, so removals and restores here also change the caller's list.
     */
    private List<FavItem> favList;

    //Constructor
    public FavListAdapter(Context context, List<FavItem> favList) {
        this.context = context;
        this.favList = favList;
    }

    @Override
    public FavListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FavListAdapter.MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wishlist_item, parent, false));

    }

    @Override
    public void onBindViewHolder(FavListAdapter.MyViewHolder holder, int position) {

        final FavItem favItem = favList.get(position);

        holder.placeName.setText(favItem.getFavName());
        holder.cost.setText(favItem.getFavCost());

        Glide.with(context).load(favItem.getFavURL()).into(holder.index_image);

        holder.viewForeground.setOnClickListener(v -> {

            Intent intent = new Intent(this.context, SearchPlaceActivity.class);
            // NEW_TASK lets the start succeed when the stored context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            // The place name travels as the keyPlaceName extra; the bundle added next is empty.
            intent.putExtra("keyPlaceName", favItem.getFavName());
            intent.putExtras(bundle);
            this.context.startActivity(intent);

        });

    }


    @Override
    public int getItemCount() {
        return favList.size();
    }

    public void removeItem(int position) {
        favList.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }

    public void restoreItem(FavItem item, int position) {
        favList.add(position, item);
        notifyItemInserted(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView placeName, cost;
        private ImageView index_image;

        /**
         * The foreground is the part that moves on a swipe and takes taps; the background stays
         * behind it, because FavRecyclerItemTouchHelper draws only the foreground.
         */
        RelativeLayout viewBackground, viewForeground;

        MyViewHolder(View view) {
            super(view);

            placeName = view.findViewById(R.id.name);
            index_image = view.findViewById(R.id.index_image);
            cost = view.findViewById(R.id.distName);
            viewBackground = view.findViewById(R.id.view_background);
            viewForeground = view.findViewById(R.id.view_foreground);

        }
    }
}
