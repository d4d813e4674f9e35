/*
 * Lists FilterItems as checkbox rows in a RecyclerView, capped at limit rows. Each bind writes the
 * item's name and stored flag into a holder, and each tap flips that flag on the model, so the
 * list itself holds the selection state.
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

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.model.FilterItems;

@SuppressWarnings({"FieldCanBeLocal", "SameParameterValue"})
public class StateFilterAdapter extends RecyclerView.Adapter<StateFilterAdapter.viewHolder> {

    private List<FilterItems> listItem;
    private Context mContext;
    // Public and mutable; only getItemCount reads it, so items past this count are never bound.
    public int limit = 75;

    public StateFilterAdapter(List<FilterItems> listItem, Context mContext){
        this.listItem = listItem;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new viewHolder(layoutInflater.inflate(R.layout.checkbox_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {

        final FilterItems indexItem = listItem.get(position);

        holder.itemTextView.setText(indexItem.getFilter_name());

        // Recycled holders must reflect this item's state, checked or not
        holder.listItemCheckbox.setChecked(indexItem.isFilter_value());

        // The CheckBox toggles its own checked state on click; this keeps the model's flag in step
        // so the row rebinds correctly after recycling.
        holder.listItemCheckbox.setOnClickListener(v -> {
            if(indexItem.isFilter_value()){
                indexItem.setFilter_value(false);
            } else {
                indexItem.setFilter_value(true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: with 100 items the view shows 75 rows, with 40 items it shows all 40.
        if(listItem.size() > limit) {
            return limit;
        } else {
            return listItem.size();
        }
    }

    class viewHolder extends RecyclerView.ViewHolder {

        CheckBox listItemCheckbox;
        TextView itemTextView;

        viewHolder(View itemView){
            super(itemView);

            // Found once per holder so rebinding only sets text and checked state.
            itemTextView = itemView.findViewById(R.id.list_view_item_text);
            listItemCheckbox = itemView.findViewById(R.id.list_view_item_checkbox);
        }
    }

}
