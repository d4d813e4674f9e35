/*
 * Builds ViewPager pages from ViewerModel items using the near_by_places layout, each showing the
 * nested place's image and name. Pages are created in instantiateItem, keyed by their own view,
 * and removed in destroyItem. Tapping anywhere on a page opens SearchPlaceActivity and hands it
 * the place name.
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
import lorvoro.com.travel_wiki.model.ViewerModel;

public class NearByPlaceViewerAdapter extends PagerAdapter{

    private Context context;
    private List<ViewerModel> models;

    public NearByPlaceViewerAdapter(List<ViewerModel> models, Context context) {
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

        // Glide fetches the place image in the background and binds the request to the context's
        // lifecycle.
        Glide.with(context)
                .load(models.get(position).getPlace().getPlaceImage())
                .into(appCompatImageView);

        textView.setText(models.get(position).getPlace().getPlaceName());

        // The listener sits on the whole page, not one child; SearchPlaceActivity receives the
        // name under the key keyPlaceName.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, SearchPlaceActivity.class);
            intent.putExtra("keyPlaceName", models.get(position).getPlace().getPlaceName());
            context.startActivity(intent);
        });

        // The page must be inside the container before it is returned; destroyItem removes it
        // again by the same reference.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object){
        container.removeView((View)object);
    }

}
