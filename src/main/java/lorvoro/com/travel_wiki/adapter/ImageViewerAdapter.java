/*
 * Pages through places, each page showing the place's image, loaded with Glide, and its name.
 * Tapping a page opens SearchPlaceActivity with that place's name. Each page's view is both added
 * to the container and returned as its key, which is why isViewFromObject compares the two
 * directly and destroyItem removes the key as a view.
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

public class ImageViewerAdapter extends PagerAdapter {

    private List<ViewerModel> models;
    private Context context;

    //Constructor
    public ImageViewerAdapter(List<ViewerModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // True only for the very view instantiateItem returned.
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.image_viewer_item, container, false);
        TextView placeName = view.findViewById(R.id.placeName);
        ImageView image = view.findViewById(R.id.image);

        Glide.with(context).load(models.get(position).getPlace().getPlaceImage()).into(image);
        placeName.setText(models.get(position).getPlace().getPlaceName());

        view.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, SearchPlaceActivity.class);
            // position is captured by the listener, so each page opens its own place.
            intent.putExtra("keyPlaceName", models.get(position).getPlace().getPlaceName());
            context.startActivity(intent);
        });

        container.addView(view, 0);
        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }
}
