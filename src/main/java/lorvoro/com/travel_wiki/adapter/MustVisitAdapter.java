/*
 * Lists places for a plain adapter view, each row with an image loaded by Glide, a name, a tag
 * line and a web link. Rows reuse their views through a ViewHolder stored as the view's tag, so
 * lookups by id happen only when a view is first inflated. The link opens SimpleWebView on the
 * item's web address, and the image opens SearchDistrictActivity for the item's district id, or
 * shows a short notice when that id is empty.
 */
package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.SearchDistrictActivity;
import lorvoro.com.travel_wiki.activities.SimpleWebView;
import lorvoro.com.travel_wiki.model.MustVisitItem;

public class MustVisitAdapter extends BaseAdapter {

    List<MustVisitItem> models;
    private Context context;
    /**
     * Points at whichever row's holder getView handled last; each call sets it before use.
     */
    ViewHolder holder = null;
    LayoutInflater inflater;

    //Constructor
    public MustVisitAdapter(Context context, List<MustVisitItem> models) {
        this.models = models;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public MustVisitItem getItem(int position) {

        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (view == null) {

            view = inflater.inflate(R.layout.must_visit_item, parent, false);
            holder = new ViewHolder();

            holder.image = view.findViewById(R.id.image);
            holder.placeName = view.findViewById(R.id.textViewName);
            holder.distName = view.findViewById(R.id.textDistInfo);
            holder.web = view.findViewById(R.id.placeWeb);

            view.setTag(holder);
        } else {
            // A recycled view brings its holder from the tag, so the values and listeners set
            // below replace those of the item it showed before.
            holder = (ViewHolder) view.getTag();
        }

        Glide.with(context).load(models.get(position).getImage()).into(holder.image);
        holder.placeName.setText(models.get(position).getPlace());
        holder.distName.setText(models.get(position).getTag());

        holder.web.setOnClickListener(v -> {
            Intent intent = new Intent(context, SimpleWebView.class);
            intent.putExtra("keyPlaceUrl", models.get(position).getWeb());
            context.startActivity(intent);

        });

        holder.image.setOnClickListener(v -> {

            // With an empty district id no activity starts; a toast is shown instead.
            if (!models.get(position).getDistID().equals("")) {
                Intent intent = new Intent(context, SearchDistrictActivity.class);
                // NEW_TASK lets the start succeed from a context that is not an activity; the
                // bundle added below is empty and the id travels as keyId.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                intent.putExtra("keyId", models.get(position).getDistID());
                intent.putExtras(bundle);
                context.startActivity(intent);

            } else {
                Toast.makeText(context, "Place Info Loading.... Select check others..", Toast.LENGTH_SHORT).show();
            }

        });

        return view;

    }

    public class ViewHolder {
        ImageView image;
        TextView placeName, distName, web;
    }
}
