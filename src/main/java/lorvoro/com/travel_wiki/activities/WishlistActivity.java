/*
 * Shows the wishlist places and lets the user swipe one off, with an undo. onCreate reads every
 * wishlist row into FavItem objects behind a FavListAdapter. It attaches a left-swipe handler that
 * calls onSwiped, and it moves to EmptyScreen when the wishlist is empty. A swipe removes the
 * entry from both the list and the table. The snackbar's UNDO restores the item at its old
 * position and writes the row back.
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
 * Registered with FavRecyclerItemTouchHelper so swiped rows arrive in onSwiped.
 */
public class WishlistActivity extends AppCompatActivity implements FavRecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    PlaceDatabase database;
    private List<FavItem> listItem;
    private FavListAdapter adapter;
    Cursor res;
    /**
     * Flips to true on the first wishlist row; when it stays false, the empty screen replaces this
     * one.
     */
    boolean hasItems=false;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wishlist_activity);

        getSupportActionBar().setTitle("Wishlist");
        TextView swipeTag=(TextView)findViewById(R.id.swipeTag);
        swipeTag.setVisibility(View.GONE);
        FloatingActionButton fab = (FloatingActionButton) this.findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        database=new PlaceDatabase(getApplicationContext());
        listItem = new ArrayList<>();

        // Cursor over all wishlist rows, closed once the list is filled.
        res= database.readWishlist();
        while(res.moveToNext()){
            hasItems=true;
            // The swipe hint appears only when there is something to swipe.
            swipeTag.setVisibility(View.VISIBLE);
            // The district is stored as FavItem's third value and is read back with getFavCost for
            // the undo.
            listItem.add(new FavItem(res.getString(res.getColumnIndex("wishlist_name")),res.getString(res.getColumnIndex("wishlist_image")),res.getString(res.getColumnIndex("wishlist_dist"))));
        }
        res.close();
        adapter = new FavListAdapter(getApplication(), listItem);

        RecyclerView recyclerView = findViewById(R.id.favRecyclerView);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new Config.GridSpacingItemDecoration(1, dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Only LEFT swipes are enabled, with no drag support.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new FavRecyclerItemTouchHelper( 0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
        if(!hasItems){
            Intent intent=new Intent(this, EmptyScreen.class);
            // Passes "Other" as keyPage with no intent flags, then finishes this screen.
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
            // Undo writes the district and image back in the order createWishlist takes them
            // (name, district, image).
            String image= listItem.get(viewHolder.getAdapterPosition()).getFavURL();
            String district= listItem.get(viewHolder.getAdapterPosition()).getFavCost();

            // backup of removed item for undo purpose
            final FavItem deletedItem = listItem.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();

            // remove the item from recycler view
            adapter.removeItem(viewHolder.getAdapterPosition());
            long value= database.deleteWishlist(name);
            if(value==-1){
                Toast.makeText(WishlistActivity.this, "Place not removed",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(WishlistActivity.this,"Place removed",Toast.LENGTH_SHORT).show();
            }
            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.fav_rec_view), name + " removed from Wishlist!", Snackbar.LENGTH_LONG);
            // Undo only works while the long snackbar is visible; after that, the deletion stands.
            snackbar.setAction("UNDO", view -> {

                // undo wishlist
                adapter.restoreItem(deletedItem, deletedIndex);
                long value1 =database.createWishlist(name,district,image);
                if(value1==-1){
                    Toast.makeText(getApplicationContext(),name+" : Not Added to Wishlist",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(),name+" : Added back to Wishlist",Toast.LENGTH_SHORT).show();
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }
    /**
     * Turns dp into pixels with the display density and rounds; with 0 as input, the grid spacing
     * is zero.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * Closes the database each time the screen stops.
     */
    @Override
    protected void onStop(){
        super.onStop();
        database.closeDB();
    }
}
