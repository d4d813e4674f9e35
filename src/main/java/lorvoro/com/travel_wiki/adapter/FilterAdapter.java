/*
 * Shows each filter option as a button whose yellow background marks it as selected. A tap flips
 * the option's flag on its FilterItems model and recolours the button at once, so the choice is
 * kept in the models of the list passed in and is shown again if the row is rebound.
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

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.viewHolder> {

    /**
     * The caller's list, held as given; taps write their selection back into its items.
     */
    private List<FilterItems> listItem;
    private Context mContext;

    private List<String> categoryList = new ArrayList<>();

    private String filterState = "";
    private String filterDist = "";
    private String filterSeason = "";
    private String filterType = "";

    class viewHolder extends RecyclerView.ViewHolder {

        Button filterButton;

        viewHolder(View view) {
            super(view);
            filterButton = view.findViewById(R.id.filterButton);

        }
    }

    public FilterAdapter(List<FilterItems> listItem, Context mContext) {
        this.listItem = listItem;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_items, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {

        FilterItems items = listItem.get(position);
        holder.filterButton.setText(items.getFilter_name());

        // Both states set the colour, so a recycled button drops the yellow of the item it showed
        // before.
        if (items.isFilter_value())
            holder.filterButton.setBackgroundColor(Color.YELLOW);
        else
            holder.filterButton.setBackgroundColor(Color.TRANSPARENT);

        holder.filterButton.setOnClickListener(v -> {

            // Reads the model's flag rather than the button colour, so the toggle stays right
            // after the row is recycled. Example: an option shown yellow is set false and turns
            // transparent, and the next tap sets it true and yellow again.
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
        return listItem.size();
    }
}
