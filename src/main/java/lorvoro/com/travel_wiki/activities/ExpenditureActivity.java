/*
 * Lists saved expenditures, one card per distinct expenditure name, and lets the user start a new
 * one through a name dialog that opens AddExpenditureActivity. onCreate reads the expenditure
 * table and, for each name, collects its people and date, then sums each person's amounts from
 * expenditurePeople. Each name becomes one FourItemModel for ExpenditureActivityListAdapter. When
 * no names are found it hands over to EmptyScreen with the Expend page and finishes, so that
 * screen offers the same create step.
 */
package lorvoro.com.travel_wiki.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.ExpenditureActivityListAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.FourItemModel;

public class ExpenditureActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate and passed to the adapter; nothing in this class changes it
     * afterwards.
     */
    List<FourItemModel> listItem;
    PlaceDatabase placeDatabase;
    ExpenditureActivityListAdapter adapter;
    /**
     * Becomes true once at least one expenditure exists; false means the list is empty.
     */
    boolean hasItems = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wishlist_activity);

        getSupportActionBar().setTitle("Expenditures");
        TextView swipeTag = findViewById(R.id.swipeTag);
        swipeTag.setVisibility(View.GONE);

        FloatingActionButton fabNew = findViewById(R.id.fab);
        fabNew.setOnClickListener(v -> getNameDialog());

        placeDatabase = new PlaceDatabase(getApplicationContext());
        listItem = new ArrayList<>();

        // Each distinct name becomes one list entry; the inner queries below fetch that name's
        // rows and totals.
        Cursor cursor1 = placeDatabase.readTripPlaceWithQuery("SELECT DISTINCT expName FROM expenditure");

        while (cursor1.moveToNext()) {
            hasItems = true;
            String expName = cursor1.getString(cursor1.getColumnIndex("expName"));
            // Single quotes are doubled so that names containing them stay valid SQL literals
            Cursor peopleCursor = placeDatabase.readTripPlaceWithQuery("SELECT * FROM expenditure where expName='" + expName.replace("'", "''") + "'");
            // Overwritten on every row, so the card shows the date and name of the last row read
            // for this name.
            String gExpName = "";
            String gExpDate = "";
            StringBuilder gExpNames = new StringBuilder();
            StringBuilder gExpAmount = new StringBuilder();
            while (peopleCursor.moveToNext()) {
                gExpName = peopleCursor.getString(peopleCursor.getColumnIndex("expName"));
                String expNames = peopleCursor.getString(peopleCursor.getColumnIndex("expPeople"));
                gExpDate = peopleCursor.getString(peopleCursor.getColumnIndex("expDate"));
                // One SUM query per person row, totalling the expenditurePeople amounts for this
                // name and this person.
                Cursor cursor = placeDatabase.readExpenditureWithQuery("SELECT SUM(expAmount) FROM expenditurePeople WHERE expName='" + gExpName.replace("'", "''") + "' and expPeople='" + expNames.replace("'", "''") + "'");
                cursor.moveToFirst();
                int gSum = cursor.getInt(0);
                cursor.close();

                // Each person adds one line to both builders, which keeps names and totals aligned
                // line by line: people A and B, with amounts 100 and 50 for A and 200 for B, give
                // "A\nB\n" and "₹150\n₹200\n".
                gExpNames.append(expNames).append("\n");
                gExpAmount.append("\u20B9").append(gSum).append("\n");
            }
            peopleCursor.close();
            listItem.add(new FourItemModel(gExpDate, gExpName, gExpNames.toString(), gExpAmount.toString()));
        }
        cursor1.close();

        // Built even when the list is empty; the check below leaves for EmptyScreen only after
        // setup.
        adapter = new ExpenditureActivityListAdapter(getApplication(), listItem);
        RecyclerView recyclerView = findViewById(R.id.favRecyclerView);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        // One column with zero spacing, since dpToPx(0) is 0 pixels.
        recyclerView.addItemDecoration(new Config.GridSpacingItemDecoration(1, dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // finish removes this activity, so Back from EmptyScreen does not return to an empty list.
        if (!hasItems) {
            Intent intent = new Intent(ExpenditureActivity.this, EmptyScreen.class);
            intent.putExtra("keyPage", "Expend");
            startActivity(intent);
            finish();

        }
        // All cursors are closed above, so the database can be closed once loading is done.
        placeDatabase.closeDB();
    }

    /**
     * Same name prompt as on EmptyScreen, but AddExpenditureActivity is started without task
     * flags, so this list stays below it.
     */
    private void getNameDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.create_exp, viewGroup, false);
        final EditText expName = dialogView.findViewById(R.id.exp_name);

        dialog.setView(dialogView)
                .setNegativeButton("Cancel", (dialog1, which) -> {
                })
                .setPositiveButton("Create Trip", (dialog1, which) -> {
                    // Only an exactly empty name is rejected; spaces pass.
                    if (expName.getText().toString().equals("")) {
                        expName.setError("Name should not be blank");
                        new AlertDialog.Builder((ExpenditureActivity.this)).setTitle("Name Expenditure").setMessage("Please give name before move forward").setPositiveButton("OK", (dialog11, which1) -> {
                        }).create().show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), AddExpenditureActivity.class);
                        Bundle bundle = new Bundle();

                        intent.putExtra("expName", expName.getText().toString());

                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                });
        dialog.create().show();
    }

    /**
     * Converts density-independent pixels to whole pixels for the current display, rounding to
     * nearest: 8 dp at density 2.0 gives 16.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the PlaceDatabase field opened in onCreate when the activity leaves the screen.
        placeDatabase.closeDB();
    }
}
