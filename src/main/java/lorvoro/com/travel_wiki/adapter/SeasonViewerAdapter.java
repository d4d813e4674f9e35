/*
 * Builds ViewPager pages from CategoryItem entries with the season_item layout, each showing a
 * thumbnail, a name and a quote. Pages are created in instantiateItem and removed in destroyItem,
 * keyed by their own view. Tapping the page's seasonLayout passes the entry's name, thumbnail id,
 * quote and query to ShowCategory through ChangeActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.ShowCategory;
import lorvoro.com.travel_wiki.model.CategoryItem;

public class SeasonViewerAdapter extends PagerAdapter {

    private Context context;
    private List<CategoryItem> models;

    public SeasonViewerAdapter(List<CategoryItem> models, Context context) {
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
        View view =  inflater.inflate(R.layout.season_item, container, false);

        TextView placeSeasonQuote = view.findViewById(R.id.placeSeasonQuote);
        TextView placeSeasonName = view.findViewById(R.id.placeSeasonName);
        ImageView placeSeasonImage = view.findViewById(R.id.placeSeasonImage);

        // getIndex_thumbnail returns an int, which Glide loads as a drawable resource id.
        Glide.with(context)
                .load(models.get(position).getIndex_thumbnail())
                .into(placeSeasonImage);

        placeSeasonName.setText(models.get(position).getIndex_name());

        placeSeasonQuote.setText(models.get(position).getIndex_quote());

        RelativeLayout seasonLayout = view.findViewById(R.id.seasonLayout);

        // The position is captured and all four fields are read from the list again at tap time.
        seasonLayout.setOnClickListener(v -> {
            ChangeActivity(models.get(position).getIndex_name(), models.get(position).getIndex_thumbnail(),
                    models.get(position).getIndex_quote(), models.get(position).getIndex_query());
        });

        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object){
        container.removeView((View)object);
    }

    /**
     * Parameter order is name, image, quote, query; callers must keep it, since name, quote and
     * query are all Strings and a swap would still compile.
     */
    private void ChangeActivity(String name, int image, String quote, String query){
        final Intent intent = new Intent(context, ShowCategory.class);
        // Extras go under keyName, keyQuery, keyImage and keyQuote, with keyImage stored as an
        // int, so a receiver must fetch it with an int getter.
        intent.putExtra("keyName", name);
        intent.putExtra("keyQuery", query);
        intent.putExtra("keyImage", image);
        intent.putExtra("keyQuote", quote);
        context.startActivity(intent);
    }
}
