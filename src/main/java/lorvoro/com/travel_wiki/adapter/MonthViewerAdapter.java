/*
 * Pages through FavItem entries as cards, each with an icon loaded by Glide and a tag taken from
 * the item's name. Tapping the icon, not the whole card, opens SimpleWebView on the address held
 * in the item's cost field. As in the other pager adapter, the inflated view serves as the page
 * key, added in instantiateItem and removed in destroyItem.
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
import lorvoro.com.travel_wiki.model.FavItem;

public class MonthViewerAdapter extends PagerAdapter {

    private List<FavItem> models;
    private Context context;

    //Constructor
    public MonthViewerAdapter(List<FavItem> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages match only the exact view returned by instantiateItem.
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.month_item, container, false);
        TextView monthTag = view.findViewById(R.id.monthTag);
        ImageView image = view.findViewById(R.id.monthIcon);

        Glide.with(context).load(models.get(position).getFavURL()).into(image);
        monthTag.setText(models.get(position).getFavName());

        image.setOnClickListener(view1 -> {

            Intent intent = new Intent(context, SimpleWebView.class);
            // getFavCost is sent as keyPlaceUrl, so for this list the cost field must hold a web
            // address.
            intent.putExtra("keyPlaceUrl", models.get(position).getFavCost());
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
