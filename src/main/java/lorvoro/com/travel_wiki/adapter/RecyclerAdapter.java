/*
 * Shows PlaceList districts in a RecyclerView, each row from index_view with the district name and
 * its image. Binding loads the image through Glide or clears it, and tapping either the name or
 * the image calls ChangeActivity, which opens SearchDistrictActivity for that district.
 */
package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.SearchDistrictActivity;
import lorvoro.com.travel_wiki.model.PlaceList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.viewHolder> {

    private List<PlaceList> listItem;
    private Context mContext;

    public RecyclerAdapter(List<PlaceList> listItem, Context mContext){
        this.listItem = listItem;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new viewHolder(layoutInflater.inflate(R.layout.index_view,
                parent, false));
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // Held final so both click lambdas below capture the item of this bind.
        final PlaceList indexItem = listItem.get(position);
        holder.index_name.setText(indexItem.getDistrict());

        // Throws if getDist_image returns null; an empty string clears whatever image, or pending
        // load, a recycled holder last had.
        if(!indexItem.getDist_image().isEmpty()) {
            Glide.with(mContext)
                    .load(indexItem.getDist_image())
                    .into(holder.index_image);
        } else {
            Glide.clear(holder.index_image);
        }

        // Name and image share the same action; each bind replaces the listeners a recycled holder
        // had from an earlier row.
        holder.index_name.setOnClickListener(v -> ChangeActivity(indexItem.getDistrict(), indexItem.getDist_info(), indexItem.getDist_image(), indexItem.getPlace()));

        holder.index_image.setOnClickListener(v -> ChangeActivity(indexItem.getDistrict(), indexItem.getDist_info(), indexItem.getDist_image(), indexItem.getPlace()));
    }

    /**
     * The started SearchDistrictActivity receives the district name under keyTitle.
     */
    private void ChangeActivity(String name, String info, String image, List list){
        final Intent intent = new Intent(mContext, SearchDistrictActivity.class);
        // Required when mContext is not an Activity, since starting an activity from any other
        // context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        intent.putExtra("keyTitle", name);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Every list entry gets a row; an empty list shows nothing.
        return listItem.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        public TextView index_name;
        public ImageView index_image;

        viewHolder(View itemView){
            super(itemView);

            // Looked up once here, then reused on every rebind of this holder.
            index_name = itemView.findViewById(R.id.index_name);
            index_image = itemView.findViewById(R.id.index_image);
        }
    }
}
