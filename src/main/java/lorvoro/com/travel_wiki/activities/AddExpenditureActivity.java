/*
 * Lets the user build one named trip expenditure. It works out the expenditure name or generates
 * one, adds people to it through a dialog, and lists them in a one-column RecyclerView. A summary
 * dialog walks the people rows in the expenditure table, then each person's entries in
 * expenditurePeople. It totals amounts per person and for the whole trip, and offers the text for
 * sharing. All reads and writes go through the shared placeDatabase field, and the code calls
 * closeDB at the end of onCreate, in onStop and when the user confirms leaving.
 */
package lorvoro.com.travel_wiki.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.MainActivity;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.ExpenditureListAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.FourItemModel;

public class AddExpenditureActivity extends AppCompatActivity {

    /**
     * Rebuilt from scratch on every loadExpLayout call, so it holds the people rows for expName as
     * they were at the last reload.
     */
    List<FourItemModel> recyclerItem;
    ExpenditureListAdapter recyclerAdapter;
    RecyclerView recyclerView;
    RelativeLayout memberLayout;
    /**
     * Used only for the trip total and cost per person; per-person totals are appended as raw
     * doubles, so 150 shows as 150.0 there but 150.00 in the totals.
     */
    String decimalFormat ="%.2f";
    PlaceDatabase placeDatabase;
    String dateFormat = "dd/MM/yyyy";
    /**
     * Starting suffix handed to getExpName; 0 makes "exp0" the first candidate name.
     */
    int count =0;
    /**
     * Key for every row this screen reads or writes in both expenditure tables.
     */
    String expName="";
    /**
     * Set only when the summary dialog opens, where it divides the trip total.
     */
    int peopleCount =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expenditure);
        getSupportActionBar().setTitle("Travel Expenditure");
        // Taken once at creation, so every person added while the screen stays open is stored with
        // that same date.
        final String dateString = new SimpleDateFormat(dateFormat).format(Calendar.getInstance().getTime());
        // getStringExtra returns null when the extra is absent, and the check below would then
        // throw, so callers must always send "expName"; the value "EMPTY" asks for a freshly
        // generated name.
        expName = getIntent().getStringExtra("expName");
        // Must be created before getExpName runs, since that method queries it.
        placeDatabase= new PlaceDatabase(this);
       if(expName.equals("EMPTY")){
           expName = getExpName(count);
       }
        memberLayout = (RelativeLayout)findViewById(R.id.memberLayout);
        // Stays hidden until loadExpLayout finds at least one person row.
        memberLayout.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(),1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new Config.GridSpacingItemDecoration(1, dpToPx(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Button addPeopleBtn = findViewById(R.id.addPeopleButton);
        addPeopleBtn.setOnClickListener((v) -> {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.add_people, viewGroup, false);
            EditText peopleName = dialogView.findViewById(R.id.peopleName);
            alert.setView(dialogView)
                    .setTitle("Add People")
                    .setNegativeButton("Cancel", (dialog, which) -> {
                    })
                    .setPositiveButton("Submit", (dialog, which) -> {
                       // Only a non-empty name creates a row, and the list reloads straight after
                       // so the new person shows up.
                       if(!peopleName.getText().toString().isEmpty()){
                           placeDatabase.createExpenditure(expName,peopleName.getText().toString(),dateString);
                           loadExpLayout();
                       }else {
                           peopleName.setError("Name should not be blank");
                           AlertDialog.Builder alert2 = new AlertDialog.Builder(this);
                           alert2.setTitle("Empty Name!!!")
                                   .setMessage("Please Add Name..")
                                   .setPositiveButton("OK", (dialog1, which1) -> {
                                   }).create().show();
                       }
            });
            alert.create().show();
        });
        // Total Spent
        View spentTag = findViewById(R.id.spentTag);

        spentTag.setOnClickListener((v) ->{
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.expenditure_details, viewGroup, false);
            TextView expDetails = dialogView.findViewById(R.id.expenditureDetails);
            ImageView shareIcon = dialogView.findViewById(R.id.shareExp);

            StringBuilder expData = new StringBuilder();
            // Each row is one person of this expenditure and becomes a heading line with that
            // person's name.
            Cursor dataCursor = placeDatabase.readTripPlaceWithQuery("SELECT * FROM expenditure WHERE expName='"+escapeSql(expName)+"'");
            double sum=0.0;
            while(dataCursor.moveToNext()){
                // This local hides the field only inside the loop; the people-count lookup after
                // the loop uses the field again.
                String expName = dataCursor.getString(dataCursor.getColumnIndex("expName"));
                String expPeople = dataCursor.getString(dataCursor.getColumnIndex("expPeople"));
                expData.append(expPeople);
                expData.append("\n");
                double personSpent =0;
                // Both values go through escapeSql, so a quote in an expenditure or person name
                // stays inside its literal.
                Cursor expInnerCursor = placeDatabase.readTripPlaceWithQuery("SELECT * FROM expenditurePeople WHERE expName='"+escapeSql(expName)+"' and expPeople='"+escapeSql(expPeople)+"'");
                while(expInnerCursor.moveToNext()){
                    String expType = expInnerCursor.getString(expInnerCursor.getColumnIndex("expType"));
                    String expAmount = expInnerCursor.getString(expInnerCursor.getColumnIndex("expAmount"));
                    // Amounts are stored as text, and a non-numeric one makes parseDouble throw
                    // before the dialog shows. For example, A with 100 and 50 and B with 30 gives
                    // per-person totals 150.0 and 30.0 and a sum of 180.0.
                    personSpent+=Double.parseDouble(expAmount);
                    sum+=Double.parseDouble(expAmount);
                    expData.append("\t");
                    expData.append(expType);
                    expData.append(" : ₹");
                    expData.append(expAmount);
                    expData.append("\n");
                }
                expInnerCursor.close();
                expData.append("\n");
                expData.append("\t");
                expData.append("Total");
                expData.append(" : ₹");
                expData.append(personSpent);
                expData.append("\n");
                expData.append("\n");
            }
            dataCursor.close();
            peopleCount = placeDatabase.getPeopleCount(expName);
            double costPerPerson = 0.0;
            // With no people, cost per person stays 0.00 instead of dividing by zero. If
            // getPeopleCount returns 2 for a sum of 180, the result is 90.00.
            if(peopleCount!=0){
                costPerPerson = sum/peopleCount;
            }
            expData.append("\n");
            expData.append("Total Trip Expenditure");
            expData.append(": ₹");
            expData.append(String.format(decimalFormat,sum));
            expData.append("\n");
            expData.append("\n");
            expData.append("Cost/Person");
            expData.append(": ₹");
            expData.append(String.format(decimalFormat,costPerPerson));
            expData.append("\n");
            expDetails.setText(expData);

            // Shares the summary text as it was built when the dialog opened; it is not recomputed
            // on tap.
            shareIcon.setOnClickListener((li) -> {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String shareBody = "Travel Expenditure:\n\n"+expData+"\n\n";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(sharingIntent);
            });

            alert.setView(dialogView)
                    .setTitle("Expenditure Details\r\n")
                    .setPositiveButton("OK", (dialog, which) -> {
                    });
            alert.create().show();
        });

        loadExpLayout();

        View refreshlayout = findViewById(R.id.refreshLayout);

        refreshlayout.setOnClickListener((r) -> loadExpLayout());
        // Runs once setup is done; the click listeners registered above go on calling
        // placeDatabase later.
        placeDatabase.closeDB();
    }

    private void loadExpLayout() {
        recyclerItem = new ArrayList<>();
        // The list and the adapter are replaced as a whole instead of being updated in place.
        Cursor cursor = placeDatabase.readTripPlaceWithQuery("SELECT * FROM expenditure WHERE expName='"+escapeSql(expName)+"'");
        while (cursor.moveToNext()){
            // Set for each row found; nothing here hides the layout again if the rows later
            // disappear.
            memberLayout.setVisibility(View.VISIBLE);
            String expenditureName = cursor.getString(cursor.getColumnIndex("expName"));
            String peopleName = cursor.getString(cursor.getColumnIndex("expPeople"));
            recyclerItem.add(new FourItemModel(expenditureName,peopleName,"0","0"));
        }
        cursor.close();
        recyclerAdapter = new ExpenditureListAdapter(getApplication(),recyclerItem);
        recyclerView.setAdapter(recyclerAdapter);
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // With a String argument this picks valueOf(Object), which turns null into "null", so
        // replace never meets a null.
        return String.valueOf(value).replace("'", "''");
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // Rounds the density-scaled value; the spacing call above passes 0, which gives 0 px at
        // any density.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onBackPressed() {
                // Leaving needs confirmation; NO has a null listener, so it only dismisses the
                // dialog and the screen stays.
                new AlertDialog.Builder(AddExpenditureActivity.this)
                        .setTitle("Travel Expenditure")
                        .setMessage("Do you want to exit on Travel Expenditure?")
                        .setNegativeButton("NO", null)
                        .setPositiveButton("YES", (dialog, which) -> {
                            placeDatabase.closeDB();
                            Intent intent = new Intent(this, MainActivity.class);
                            // CLEAR_TOP removes any activities above an existing MainActivity in
                            // the task, and finish ends this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        })
                        .create()
                        .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Probes generated names until one has no expenditure row. The parameter hides the count
     * field, so the field itself stays 0.
     */
    private String getExpName(int count) {
        String expNameTemp = "exp"+count;
        Cursor cursor = placeDatabase.readExpenditureWithQuery("SELECT * FROM expenditure WHERE expName='"+expNameTemp+"'");
        // Trace with exp0 and exp1 taken: exp0 is found, so temp becomes exp0, count becomes 1 and
        // exp0 is probed again. That is found, so temp becomes exp1, count 2, and exp1 is found.
        // Then temp becomes exp2, count 3, and exp2 is empty, so the method returns exp2.
        while (cursor.moveToNext()) {
            expNameTemp="exp"+count;
            count++;
            // Each probe's cursor is closed before the variable is pointed at the next query.
            cursor.close();
            cursor = placeDatabase.readExpenditureWithQuery("SELECT * FROM expenditure WHERE expName='" + expNameTemp + "'");
        }
        cursor.close();
        return expNameTemp;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs every time the screen leaves the foreground, so closeDB is also reached when the
        // user leaves without going through the back-button dialog.
        placeDatabase.closeDB();
    }
}
