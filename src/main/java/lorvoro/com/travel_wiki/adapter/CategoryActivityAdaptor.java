/*
 * Binds each CategoryItem to a card showing its name, quote and icon, and starts ShowCategory when
 * the card's explore button is pressed. The icon is a drawable resource id, and the four extras
 * sent match those CategoryAdaptor sends.
 */
package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.ShowCategory;
import lorvoro.com.travel_wiki.model.CategoryItem;

public class CategoryActivityAdaptor extends RecyclerView.Adapter<CategoryActivityAdaptor.MyView> {

    private List<CategoryItem> list;
    private Context context;

    public CategoryActivityAdaptor(List<CategoryItem> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate Layout

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_activity_item, parent, false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, int position) {
        // Captured by the click listener, so each button opens the category bound at this
        // position; a later bind replaces the listener.
        final CategoryItem listData = list.get(position);
        holder.category.setText(listData.getIndex_name());
        holder.categoryQuote.setText(listData.getIndex_quote());
        // getIndex_thumbnail is an int resource id here, so it is set directly rather than loaded
        // from a URL.
        holder.categoryIcon.setImageResource(listData.getIndex_thumbnail());
        holder.categoryExploreButton.setOnClickListener(v -> {
            Intent toCategoryActivity = new Intent(context, ShowCategory.class);
            // The extras keyName, keyImage, keyQuery and keyQuote carry the name, icon id, query
            // and quote to ShowCategory.
            toCategoryActivity.putExtra("keyName", listData.getIndex_name());
            toCategoryActivity.putExtra("keyImage", listData.getIndex_thumbnail());
            toCategoryActivity.putExtra("keyQuery", listData.getIndex_query());
            toCategoryActivity.putExtra("keyQuote", listData.getIndex_quote());
            context.startActivity(toCategoryActivity);
        });
    }

    @Override
    public int getItemCount() {
        // Returns size of list
        return list.size();
    }

    // View Holder Class to handle Recycler View.
    class MyView extends RecyclerView.ViewHolder {

        TextView category, categoryQuote;
        // Image view for displaying Index_place image
        ImageView categoryIcon;

        Button categoryExploreButton;

        /**
         * Looks up the four views once per inflated item, so each bind only sets their contents
         * and listener.
         */
        MyView(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.index_name);
            categoryQuote = itemView.findViewById(R.id.categoryQuote);
            categoryIcon = itemView.findViewById(R.id.index_image);
            categoryExploreButton = itemView.findViewById(R.id.categoryExploreButton);

        }
    }
}
