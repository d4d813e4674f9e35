/*
 * Feeds CategoryItem entries into a ViewPager, one state_index_view page per entry with a name, a
 * sub-name taken from the quote and a local image. Pages are built in instantiateItem and dropped
 * in destroyItem, each keyed by its own view. Tapping a page's image opens StateActivity with the
 * entry's query as its id.
 */
package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.StateActivity;
import lorvoro.com.travel_wiki.model.CategoryItem;

public class StateAdaptor extends PagerAdapter {

    private List<CategoryItem> listItem;
    private Context context;

    public StateAdaptor(List<CategoryItem> listItem, Context context){
        this.context = context;
        this.listItem = listItem;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.state_index_view, container, false);

        // Held final so the click lambda captures this entry directly instead of indexing the list
        // later.
        final CategoryItem indexItem = listItem.get(position);

        TextView index_name = view.findViewById(R.id.index_name);
        ImageView index_image = view.findViewById(R.id.index_image);
        TextView index_sub_name = view.findViewById(R.id.index_sub_name);

        index_name.setText(indexItem.getIndex_name());
        index_sub_name.setText(indexItem.getIndex_quote());
        // The thumbnail is a drawable resource id, set synchronously without Glide.
        index_image.setImageResource(indexItem.getIndex_thumbnail());

        index_image.setOnClickListener(v -> {
            final Intent intent = new Intent(context, StateActivity.class);
            // Needed for startActivity when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            intent.putExtra("keyId", indexItem.getIndex_query());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        // The container must hold the page before it is returned; destroyItem removes it by the
        // same reference.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

}
