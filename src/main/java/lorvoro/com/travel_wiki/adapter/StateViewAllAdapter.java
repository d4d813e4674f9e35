/*
 * Binds a list of state records to rows of the state_view_all layout, showing each state's name,
 * slogan and image, with Glide loading the image. Three icons on a row each open SimpleWebView
 * with one of the record's URLs under "keyPlaceUrl". The view button calls ChangeActivity, which
 * copies the record's fields into string extras and starts StateActivity. Every launch goes
 * through the stored context with FLAG_ACTIVITY_NEW_TASK. Rows are read by position straight from
 * the list the caller passed in.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.SimpleWebView;
import lorvoro.com.travel_wiki.activities.StateActivity;
import lorvoro.com.travel_wiki.model.StateRecyclerItem;

public class StateViewAllAdapter extends RecyclerView.Adapter<StateViewAllAdapter.viewHolder> {
    /**
     * Used for Glide loads and for every startActivity call; FLAG_ACTIVITY_NEW_TASK lets those
     * starts work when this context is not an Activity.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so changes the owner makes to it only show after a notify
     * call on this adapter.
     */
    private List<StateRecyclerItem> listItem;
    public StateViewAllAdapter(List<StateRecyclerItem> listItem, Context mContext) {
        this.listItem = listItem;
        this.mContext = mContext;
    }

    @Override
    @NonNull
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.state_view_all, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // The lambdas below capture this record, so a click acts on the row bound at that moment,
        // and rebinding a recycled holder replaces all four listeners. getState_image must not
        // return null, since isEmpty is called on it.
        StateRecyclerItem items = listItem.get(position);
        holder.index_name.setText(items.getState_name());
        holder.index_sub_name.setText(items.getState_slogan());
        // An empty image string clears the picture, and any load still pending, that a recycled
        // holder had from the previous row.
        if (!items.getState_image().isEmpty())
            Glide.with(mContext).load(items.getState_image()).into(holder.index_image);
        else
            Glide.clear(holder.index_image);

        // The three icon listeners differ only in which of the record's URLs goes into
        // "keyPlaceUrl".
        holder.stateDance.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SimpleWebView.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("keyPlaceUrl", items.getState_dance());
            mContext.startActivity(intent);
        });

        holder.stateFood.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SimpleWebView.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("keyPlaceUrl", items.getState_food());
            mContext.startActivity(intent);
        });

        holder.info.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, SimpleWebView.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("keyPlaceUrl", items.getState_info());
            mContext.startActivity(intent);
        });

        // Passes eleven fields of the bound record so StateActivity gets the whole state without
        // another lookup.
        holder.viewButton.setOnClickListener(view -> ChangeActivity(items.getId_state(), items.getState_name(), items.getState_image(),
                items.getState_slogan(), items.getState_info(), items.getOfficial_info(), items.getState_dance(),
                items.getState_dance_icon(), items.getState_food(), items.getDist_map(), items.getDist_count()));
    }

    /**
     * Each argument becomes one extra, and the key strings here are what the receiving side must
     * use to read them.
     */
    private void ChangeActivity(int id, String name, String image, String slogan, String info,String offInfo,
                                 String danceUrl, String danceIcon, String foodUrl, String mapLink, String distCount) {
        Intent intent = new Intent(mContext, StateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The id is sent as a String, e.g. 7 becomes "7", so it has to be read with
        // getStringExtra; getIntExtra would return its default.
        intent.putExtra("keyId",id+"");
        intent.putExtra("keyName",name);
        intent.putExtra("keyInfo",info);
        intent.putExtra("keyOffInfo",offInfo);
        intent.putExtra("keyImage",image);
        intent.putExtra("keySlogan",slogan);
        intent.putExtra("keyDance",danceUrl);
        intent.putExtra("keyDanceIcon",danceIcon);
        intent.putExtra("keyFood",foodUrl);
        intent.putExtra("keyMap",mapLink);
        intent.putExtra("keyDistCount",distCount);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Row count follows the live size of the shared list.
        return listItem.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values and
     * listeners.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView index_name, index_sub_name;
        ImageView index_image, stateFood, stateDance, info;
        Button viewButton;

        viewHolder(View itemView) {
            super(itemView);
            index_name = itemView.findViewById(R.id.index_name);
            index_sub_name= itemView.findViewById(R.id.index_sub_name);
            index_image= itemView.findViewById(R.id.index_image);
            stateFood = itemView.findViewById(R.id.stateFood);
            stateDance = itemView.findViewById(R.id.stateDance);
            info = itemView.findViewById(R.id.info);
            viewButton= itemView.findViewById(R.id.viewButton);
        }
    }
}
