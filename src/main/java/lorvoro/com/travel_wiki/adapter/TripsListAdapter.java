/*
 * Shows saved trips as rows with item3 as the tag, item4 as the date and item2 as the image. The
 * edit action opens AddTripActivity with the trip's name and date. Delete asks for confirmation,
 * then removes the trip and its places from PlaceDatabase by item1 and drops the row through
 * removeItem. When the last row goes, removeItem opens EmptyScreen with "keyPage" set to "Trip".
 * The database field is replaced on each bind and read by the delete listeners when they run.
 */
package lorvoro.com.travel_wiki.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.AddTripActivity;
import lorvoro.com.travel_wiki.activities.EmptyScreen;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.FourItemModel;

public class TripsListAdapter extends RecyclerView.Adapter<TripsListAdapter.MyViewHolder> {
    private Context context;
    /**
     * removeItem changes this list in place, and it is the caller's own list, so the caller's copy
     * shrinks too.
     */
    private List<FourItemModel> tripsList;
    private PlaceDatabase database;

    public TripsListAdapter(Context context, List<FourItemModel> tripsList) {
        this.context = context;
        this.tripsList = tripsList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trips_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // item1 identifies the trip for editing and deleting, while item2 to item4 are only
        // displayed.
        final FourItemModel trips = tripsList.get(position);
        myViewHolder.tripTag.setText(trips.getItem3());
        myViewHolder.tripDate.setText(trips.getItem4());
        Glide.with(context).load(trips.getItem2()).into(myViewHolder.tripImage);
        // Every bind assigns a new instance to the shared field, so a delete confirmed later uses
        // whichever instance the most recent bind stored.
        database = new PlaceDatabase(context);

        myViewHolder.editView.setOnClickListener(v -> {
            // The date key starts with a capital K, unlike "keyTripName"; the reader must match
            // each key's exact case.
            Intent intent = new Intent(context, AddTripActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            intent.putExtra("keyTripName", trips.getItem1());
            intent.putExtra("KeyTripDate", trips.getItem4());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        // Only shows a short toast; no trip data changes.
        myViewHolder.completedLayout.setOnClickListener(view -> Toast.makeText(context, "Completed", Toast.LENGTH_SHORT).show());

        // The dialog is built on the clicked view's context.
        myViewHolder.deleteTrip.setOnClickListener(v -> new AlertDialog.Builder(v.getContext())
                .setTitle("Travel Plan")
                .setMessage("Do you want to Delete?")
                .setNegativeButton("NO", null)
                .setPositiveButton("YES", (dialog, which) -> {
                    // The row is deleted by item1, so the stored trip with that name and its
                    // places are the ones removed.
                    database.deleteTrip(trips.getItem1());
                    database.deleteTripPlaces(trips.getItem1());
                    // Uses the holder's position at click time rather than the bind-time position,
                    // because earlier removals shift rows: a row bound at 3 is at 2 after row 1 is
                    // removed.
                    removeItem(myViewHolder.getAdapterPosition());
                })
                .create().show());
        database.closeDB();
    }

    /**
     * position must be within 0..size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        tripsList.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
        // With one trip left, deleting it makes the list empty and leaves this screen for
        // EmptyScreen. CLEAR_TOP closes any activities above an existing EmptyScreen in the task.
        if (tripsList.isEmpty()) {
            Intent intent = new Intent(context, EmptyScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("keyPage","Trip");
            context.startActivity(intent);
        }

    }

    @Override
    public int getItemCount() {
        return tripsList.size();
    }


    /**
     * Caches the row's views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tripTag, tripDate, editView, deleteTrip;
        private ImageView tripImage;

        RelativeLayout viewForeground, completedLayout;

        MyViewHolder(View itemView) {
            super(itemView);
            tripTag = itemView.findViewById(R.id.tripTag);
            tripImage = itemView.findViewById(R.id.tripsImage);
            tripDate = itemView.findViewById(R.id.tripDate);

            editView = itemView.findViewById(R.id.editView);
            deleteTrip = itemView.findViewById(R.id.deleteTrip);

            completedLayout = itemView.findViewById(R.id.completedLayout);
            viewForeground = itemView.findViewById(R.id.view_foreground);
        }
    }
}
