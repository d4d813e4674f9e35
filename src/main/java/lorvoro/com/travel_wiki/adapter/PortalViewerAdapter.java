/*
 * Fills a RecyclerView with PortalItem rows from the portal_item layout, each showing a site name
 * and an image. Holders are made in onCreateViewHolder and rebound in onBindViewHolder as rows
 * scroll; tapping a row's image opens SimpleWebView at that item's URL.
 */
package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.SimpleWebView;
import lorvoro.com.travel_wiki.model.PortalItem;

public class PortalViewerAdapter extends RecyclerView.Adapter<PortalViewerAdapter.MyView>{

    private List<PortalItem> models;
    private Context context;

    public PortalViewerAdapter(List<PortalItem> models, Context context){
        this.models = models;
        this.context = context;
    }

    @Override
    public PortalViewerAdapter.MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new MyView(layoutInflater.inflate(R.layout.portal_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(PortalViewerAdapter.MyView holder, int position) {
        PortalItem portalViewer = models.get(position);
        holder.siteName.setText(portalViewer.getName());
        // The int from getColor is passed as a drawable resource id, not as a color value.
        holder.OtherSite.setImageResource(portalViewer.getColor());

        // Set on every bind, replacing the listener a recycled holder carried, so a tap opens the
        // URL for the position of this bind.
        holder.OtherSite.setOnClickListener(v -> {
            final Intent intent = new Intent(context, SimpleWebView.class);
            intent.putExtra("keyPlaceUrl", models.get(position).getUrl());
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class MyView extends RecyclerView.ViewHolder {

        TextView siteName;
        /**
         * Found once per holder so binding avoids repeated view lookups.
         */
        ImageView OtherSite;

        public MyView(View itemView1) {
            super(itemView1);

            siteName = itemView1.findViewById(R.id.siteName);
            OtherSite = itemView1.findViewById(R.id.OtherSite);

        }
    }

}
