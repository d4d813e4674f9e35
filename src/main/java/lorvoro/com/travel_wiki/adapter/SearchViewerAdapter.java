/*
 * Turns RecyclerItem entries into ViewPager pages using the near_by_places layout with a thumbnail
 * and a name. Pages come from instantiateItem and leave through destroyItem, each keyed by its own
 * view. Tapping a page opens SearchPlaceActivity for that name.
 */
package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.SearchPlaceActivity;
import lorvoro.com.travel_wiki.model.RecyclerItem;

public class SearchViewerAdapter extends PagerAdapter{

    private Context context;
    private List<RecyclerItem> models;

    public SearchViewerAdapter(List<RecyclerItem> models, Context context) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position){

        LayoutInflater inflater = LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.near_by_places, container, false);

        TextView textView = view.findViewById(R.id.nearByPlaceName);
        ImageView appCompatImageView = view.findViewById(R.id.image);

        // An entry with no name gets neither image nor text, leaving the page with the layout's
        // defaults.
        if(models.get(position).getIndex_name() != null) {
            Glide.with(context)
                    .load(models.get(position).getIndex_thumbnail())
                    .into(appCompatImageView);

            textView.setText(models.get(position).getIndex_name());
        }

        // Still attached for unnamed entries, in which case the extra carries null.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, SearchPlaceActivity.class);
            intent.putExtra("keyPlaceName", models.get(position).getIndex_name());
            // With CLEAR_TOP, an existing SearchPlaceActivity in the task has the activities above
            // it closed instead of a new copy being stacked; NEW_TASK permits the start from a
            // non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        // Adding to the container before returning is required; destroyItem removes the same view.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object){
        container.removeView((View)object);
    }

}
