/*
 * Shows each CategoryItem as a name and icon in a RecyclerView, and tapping either one opens
 * ShowCategory for that category. Both clicks go through ChangeActivity, so the Intent extras are
 * built in one place.
 */
package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.ShowCategory;
import lorvoro.com.travel_wiki.model.CategoryItem;

/*
    Adapter is responsible for how the data values are displayed in the view,
    and this connects the data of the given category with the view of the place
*/

public class CategoryAdaptor extends RecyclerView.Adapter<CategoryAdaptor.MyView> {

    private List<CategoryItem> list;
    private Context context;

    public CategoryAdaptor(List<CategoryItem> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate Layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, int position) {
        // The bound item is captured by both listeners, and a recycled holder gets new listeners
        // on its next bind, replacing the old ones.
        final CategoryItem listData = list.get(position);
        holder.category.setText(listData.getIndex_name());
        holder.categoryIcon.setImageResource(listData.getIndex_thumbnail());
        // The name and the icon get listeners that pass the same four values, so either tap leads
        // to the same screen.
        holder.category.setOnClickListener((View v) ->
                ChangeActivity(listData.getIndex_name(), listData.getIndex_thumbnail(), listData.getIndex_query(), listData.getIndex_quote()));
        holder.categoryIcon.setOnClickListener((View v) ->
                ChangeActivity(listData.getIndex_name(), listData.getIndex_thumbnail(), listData.getIndex_query(), listData.getIndex_quote()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyView extends RecyclerView.ViewHolder {
        // Text View is used for category name
        TextView category;

        // Image view for displaying Index_place image
        ImageView categoryIcon;

        /**
         * Finds the name and icon views once per inflated row.
         */
        MyView(View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.index_name);
            categoryIcon = itemView.findViewById(R.id.index_image);

        }
    }

    /**
     * Starts ShowCategory with the category's name, icon resource id, query and quote under
     * keyName, keyImage, keyQuery and keyQuote, the same keys CategoryActivityAdaptor uses.
     */
    private void ChangeActivity(String name, int image, String query, String quote) {
        Intent toCategoryActivity = new Intent(context, ShowCategory.class);
        toCategoryActivity.putExtra("keyName", name);
        toCategoryActivity.putExtra("keyImage", image);
        toCategoryActivity.putExtra("keyQuery", query);
        toCategoryActivity.putExtra("keyQuote", quote);
        context.startActivity(toCategoryActivity);
    }
}
