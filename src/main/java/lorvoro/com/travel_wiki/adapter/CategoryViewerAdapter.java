/*
 * Supplies ViewPager pages for CategoryPageItem entries, each showing a place name, its district
 * and an image loaded with Glide. Tapping the image opens SearchPlaceActivity for that place
 * through ChangeActivity.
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
import lorvoro.com.travel_wiki.model.CategoryPageItem;

public class CategoryViewerAdapter extends PagerAdapter {

    private List<CategoryPageItem> models;
    private Context context;

    public CategoryViewerAdapter(List<CategoryPageItem> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page's key is its own view, as returned by instantiateItem.
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.category_page_item, container, false);

        TextView categoryPlace = view.findViewById(R.id.categoryPlace);
        ImageView categoryImage = view.findViewById(R.id.categoryImage);
        TextView categoryDist = view.findViewById(R.id.categoryDist);

        // Glide is skipped for an empty image string, leaving the layout's default image, while
        // the name and district text are set either way.
        if (!models.get(position).getPlaceImage().isEmpty()) {
            Glide.with(context).load(models.get(position).getPlaceImage()).into(categoryImage);
        }
        categoryPlace.setText(models.get(position).getPlaceName());
        categoryDist.setText(models.get(position).getDistName());

        // position is final and captured, so the tap always resolves to the item this page was
        // built for.
        categoryImage.setOnClickListener(v -> ChangeActivity(models.get(position).getPlaceName()));

        // destroyItem later removes this same view object.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Passes the place name under keyPlaceName, the same key AddPlaceViewerAdapter sends to this
     * activity.
     */
    private void ChangeActivity(String place_name) {
        Intent toSearchActivity = new Intent(context, SearchPlaceActivity.class);
        toSearchActivity.putExtra("keyPlaceName", place_name);
        context.startActivity(toSearchActivity);
    }

}
