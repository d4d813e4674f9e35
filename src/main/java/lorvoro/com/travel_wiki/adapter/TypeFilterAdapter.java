/*
 * Shows each FilterItems as a button labelled with its name, yellow when selected and transparent
 * when not. A tap flips the item's filter_value and repaints the button to match. The selection is
 * stored in the FilterItems objects themselves, so whoever holds the list can read the user's
 * choices from it afterwards.
 */
package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.model.FilterItems;

public class TypeFilterAdapter extends RecyclerView.Adapter<TypeFilterAdapter.viewHolder> {
    private Context mContext;
    private List<FilterItems> listItem;
    private List<String> categoryList = new ArrayList<>();

    private String filterState = "", filterDist = "", filterSeason = "", filterType = "";

    public TypeFilterAdapter(List<FilterItems> listItem, Context mContext) {
        this.listItem = listItem;
        this.mContext = mContext;
    }

    @Override
    @NonNull
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_items, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // The click listener captures this item, so a tap always changes the item bound to the
        // holder at that moment.
        FilterItems items = listItem.get(position);
        holder.filterButton.setText(items.getFilter_name());

        // Both states set a colour here, so a recycled button does not keep yellow from an earlier
        // row.
        if (items.isFilter_value())
            holder.filterButton.setBackgroundColor(Color.YELLOW);
        else
            holder.filterButton.setBackgroundColor(Color.TRANSPARENT);

        // Toggle the filter selection and its highlight
        holder.filterButton.setOnClickListener(view -> {
            // The branch reads the model's value, not the button colour, so button and model stay
            // in step. For example, tapping a selected item turns it transparent and sets
            // filter_value to false.
            if (items.isFilter_value()) {
                holder.filterButton.setBackgroundColor(Color.TRANSPARENT);
                items.setFilter_value(false);
            } else {
                holder.filterButton.setBackgroundColor(Color.YELLOW);
                items.setFilter_value(true);
            }
        });

    }


    @Override
    public int getItemCount() {
        // One button per filter entry.
        return listItem.size();
    }

    /**
     * Holds the single button that both shows and toggles an entry.
     */
    class viewHolder extends RecyclerView.ViewHolder {
        Button filterButton;
        viewHolder(View itemView) {
            super(itemView);
            filterButton = itemView.findViewById(R.id.filterButton);
        }
    }
}
