/*
 * Lists FilterItems as labelled checkboxes and writes each tick straight back into the item's
 * filter_value. The list objects are changed in place, so whoever holds the same list can read the
 * user's choices from it. The adapter itself reads the flags only when binding.
 */
package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.model.FilterItems;

public class DistrictFilterAdapter extends RecyclerView.Adapter<DistrictFilterAdapter.viewHolder> {

    private List<FilterItems> listItem;
    private Context mContext;
    private List<String> distList = new ArrayList<>();
    private String filterState = "", filterDist = "", filterSeason = "", filterType = "";

    public DistrictFilterAdapter(List<FilterItems> listItem, Context mContext) {
        this.listItem = listItem;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkbox_item, parent, false);
        return new viewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {

        final FilterItems listData = listItem.get(position);
        holder.itemTextView.setText(listData.getFilter_name());
        // Always set the state, since recycled holders keep the previous item's check
        holder.listItemCheckbox.setChecked(listData.isFilter_value());
        // Flips the model's flag on each click while the CheckBox toggles its own checked state,
        // so view and model change together, e.g. an unchecked item becomes checked and its flag
        // becomes true.
        holder.listItemCheckbox.setOnClickListener(v -> {
            if (listData.isFilter_value()) {
                listData.setFilter_value(false);
            } else {
                listData.setFilter_value(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {

        TextView itemTextView;
        CheckBox listItemCheckbox;

        /**
         * Caches the label and checkbox so later binds reuse them.
         */
        viewHolder(View itemView) {
            super(itemView);

            itemTextView = itemView.findViewById(R.id.list_view_item_text);
            listItemCheckbox = itemView.findViewById(R.id.list_view_item_checkbox);
        }
    }

}
