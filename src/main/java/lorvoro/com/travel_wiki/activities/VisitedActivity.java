/*
 * Lists the places marked as visited and lets the user swipe one away, with an undo. onCreate
 * copies every visited row into FavItem objects for a FavListAdapter. It attaches a left-swipe
 * handler that calls back into onSwiped, and it sends the user to EmptyScreen when there are no
 * rows. onSwiped removes the row from the adapter and the table at once. The snackbar's UNDO puts
 * the same item back at its old index and re-inserts the row.
 */
package lorvoro.com.travel_wiki.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.FavListAdapter;
import lorvoro.com.travel_wiki.adapter.FavRecyclerItemTouchHelper;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.FavItem;

/**
 * Acts as the swipe listener for FavRecyclerItemTouchHelper, which hands swiped rows to onSwiped.
 */
public class VisitedActivity extends AppCompatActivity implements FavRecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    PlaceDatabase database;
    private List<FavItem> listItem;
    private FavListAdapter adapter;
    Cursor res;
    /**
     * Becomes true on the first visited row and decides whether the empty screen is shown.
     */
    boolean hasItems=false;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishlist_activity);
        getSupportActionBar().setTitle("Visited");
        TextView swipeTag=(TextView)findViewById(R.id.swipeTag);
        swipeTag.setVisibility(View.GONE);
        FloatingActionButton fab = (FloatingActionButton) this.findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        database=new PlaceDatabase(getApplicationContext());
        listItem = new ArrayList<>();

        // Cursor over all visited rows; it is closed right after the list is built.
        res= database.readVisited();
        while(res.moveToNext()){
            hasItems=true;
            // The swipe hint is shown only when at least one row exists.
            swipeTag.setVisibility(View.VISIBLE);
            // FavItem takes name, image and district in that order; the district later comes back
            // through getFavCost.
            listItem.add(new FavItem(res.getString(res.getColumnIndex("visited_name")),res.getString(res.getColumnIndex("visited_image")),res.getString(res.getColumnIndex("visited_dist"))));
        }
        res.close();
        adapter = new FavListAdapter(getApplication(), listItem);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.favRecyclerView);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new Config.GridSpacingItemDecoration(1, dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // No drag directions and only LEFT swipes, so a right swipe does nothing.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new FavRecyclerItemTouchHelper( 0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
        if(!hasItems){
            // Unlike the trips screen, this intent sets no flags, and it passes "Other" as
            // keyPage.
            Intent intent=new Intent(this, EmptyScreen.class);
            intent.putExtra("keyPage","Other");
            startActivity(intent);
            finish();
        }
        database.closeDB();
    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof FavListAdapter.MyViewHolder) {
            // get the removed item name to display it in snack bar
            String name = listItem.get(viewHolder.getAdapterPosition()).getFavName();
            // Undo writes the district and image back in the order createVisited takes them
            // (name, district, image).
            String image= listItem.get(viewHolder.getAdapterPosition()).getFavURL();
            String district= listItem.get(viewHolder.getAdapterPosition()).getFavCost();

            // backup of removed item for undo purpose
            final FavItem deletedItem = listItem.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();

            // remove the item from recycler view
            adapter.removeItem(viewHolder.getAdapterPosition());
            long value= database.deleteVisited(name);
            if(value==-1){
                Toast.makeText(VisitedActivity.this, "Marked as Not Visited",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(VisitedActivity.this,"Marked as Not Visited",Toast.LENGTH_SHORT).show();
            }
            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.fav_rec_view), name + " removed from Visited!", Snackbar.LENGTH_LONG);
            // UNDO is available only while the long snackbar is showing; once it is dismissed, the
            // deletion stays.
            snackbar.setAction("UNDO", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //undo visited
                    adapter.restoreItem(deletedItem, deletedIndex);
                    long value =database.createVisited(name,district,image);
                    if(value==-1){
                        Toast.makeText(getApplicationContext(),name+" : Not Added to Visited",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getApplicationContext(),name+" : Added back to Visited",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }
    /**
     * Converts dp to pixels with the display density, rounding to the nearest int; called here
     * with 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * Closes the database on each stop.
     */
    @Override
    protected void onStop(){
        super.onStop();
        database.closeDB();
    }
}
