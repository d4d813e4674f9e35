/*
 * Turns a list of MustVisitItem into ViewPager pages, one inflated list_item view per position
 * showing the item's image, place name and tag. The pager calls instantiateItem to build a page
 * and destroyItem to drop it, and the returned view itself is the page key that isViewFromObject
 * compares. Tapping a page's web label opens SimpleWebView with the item's web address.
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
import lorvoro.com.travel_wiki.activities.SimpleWebView;
import lorvoro.com.travel_wiki.model.MustVisitItem;

public class MustVisitViewerAdapter extends PagerAdapter{

    private Context context;
    private List<MustVisitItem> models;

    public MustVisitViewerAdapter(List<MustVisitItem> models, Context context) {
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Matches because instantiateItem returns the page view itself as its key.
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position){

        LayoutInflater inflater = LayoutInflater.from(context);
        View view =  inflater.inflate(R.layout.list_item, container, false);

        TextView textViewName = view.findViewById(R.id.textViewName);
        TextView textDistInfo = view.findViewById(R.id.textDistInfo);
        TextView placeWeb = view.findViewById(R.id.placeWeb);
        ImageView appCompatImageView = view.findViewById(R.id.index_image);

        Glide.with(context)
                .load(models.get(position).getImage())
                .into(appCompatImageView);

        textViewName.setText(models.get(position).getPlace());
        textDistInfo.setText(models.get(position).getTag());

        // Only the web label is clickable; the captured position is looked up in the list again
        // when tapped.
        placeWeb.setOnClickListener(v -> {
            Intent intent = new Intent(context, SimpleWebView.class);
            intent.putExtra("keyPlaceUrl", models.get(position).getWeb());
            context.startActivity(intent);
        });

        // Attached before returning, because destroyItem later removes this same view object.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object){
        container.removeView((View)object);
    }

}
