/*
 * Shows one row per person of an expense group and works out what each person has paid and still
 * owes from the expenditurePeople table. Each model's first item is matched against the expName
 * column and its second against expPeople, and the second item is also the name shown. Binding a
 * row sums every amount in the group, divides the total by the group's people count and compares
 * that share with what this person paid. The add dialog writes a new entry and rebinds every row,
 * and the remove icon calls two delete methods for the pair before dropping the row from the list.
 */
package lorvoro.com.travel_wiki.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.FourItemModel;

public class ExpenditureListAdapter extends RecyclerView.Adapter<ExpenditureListAdapter.MyViewHolder> {
    /**
     * Replaced by a new PlaceDatabase on every bind; the click handlers read this field when they
     * run, not when they were set.
     */
    private PlaceDatabase database;
    /**
     * Rebuilt each time the add dialog opens, holding that person's existing entries for the
     * nested list.
     */
    private List<FourItemModel> recyclerItem;
    /**
     * Format used for every money figure, giving two decimals, so 150 becomes "150.00".
     */
    String decimalFormat = "%.2f";
    private Context context;
    /**
     * The list passed to the constructor, kept as is, so removeItem also shrinks the caller's
     * list.
     */
    private List<FourItemModel> peopleList;

    //Constructor
    public ExpenditureListAdapter(Context context, List<FourItemModel> mList) {
        this.context = context;
        peopleList = mList;
    }

    /**
     * Caches the row's views; viewGroup is only used as the parent passed when the dialog layouts
     * are inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView personName, spent, balance, exceedPayment, expDetails;
        private Button addExpButton;
        private ImageView removePeople;
        ViewGroup viewGroup;

        MyViewHolder(View view) {
            super(view);
            personName = view.findViewById(R.id.personName);
            spent = view.findViewById(R.id.spent);
            addExpButton = view.findViewById(R.id.addExpButton);
            viewGroup = view.findViewById(android.R.id.content);
            removePeople = view.findViewById(R.id.removePeople);
            exceedPayment = view.findViewById(R.id.exceedPayment);
            expDetails = view.findViewById(R.id.expDetails);
            balance = view.findViewById(R.id.balance);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.people_item, viewGroup, false));
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // String.valueOf turns a null into the text "null"; O'Neil becomes O''Neil, so the quote
        // does not end the literal.
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final FourItemModel model = peopleList.get(position);
        holder.personName.setText(model.getItem2());

        //Database Initiation
        database = new PlaceDatabase(context);

        holder.addExpButton.setOnClickListener(v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            View myView = LayoutInflater.from(context).inflate(R.layout.add_people_exp, holder.viewGroup, false);

            @SuppressLint("CutPasteId")
            EditText amtBox = myView.findViewById(R.id.amountSpent);
            @SuppressLint("CutPasteId")
            EditText objBox = myView.findViewById(R.id.amountSpentOn);

            recyclerItem = new ArrayList<>();
            LinearLayout updateExpLayout = myView.findViewById(R.id.updateExpLayout);

            // Starts hidden and is shown by the loop below only when the person already has at
            // least one entry.
            updateExpLayout.setVisibility(View.GONE);
            Cursor cursor1 = database.readTripPlaceWithQuery("SELECT * FROM "
                    + "expenditurePeople"
                    + " WHERE "
                    + "expName"
                    + "='" + escapeSql(model.getItem1())
                    + "' and "
                    + "expPeople"
                    + "='" + escapeSql(model.getItem2()) + "'"
            );

            // Each row found becomes a model carrying group, person, what the money went on and
            // the amount, listed in the dialog through PeopleExpAdapter.
            while (cursor1.moveToNext()) {
                updateExpLayout.setVisibility(View.VISIBLE);
                String objName = cursor1.getString(cursor1.getColumnIndex("expType"));
                String amount = cursor1.getString(cursor1.getColumnIndex(("expAmount")));

                recyclerItem.add(new FourItemModel(model.getItem1(), model.getItem2(), objName, amount));
            }
            cursor1.close();

            RecyclerView recyclerView = myView.findViewById(R.id.peopleExpRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            PeopleExpAdapter adapter1 = new PeopleExpAdapter(context, recyclerItem);
            recyclerView.setAdapter(adapter1);

            builder.setView(myView)
                    .setTitle("Add/Update Expenditure")
                    .setNegativeButton("Cancel", (dialog, which) -> {
                    })
                    .setPositiveButton("Submit", (dialog, which) -> {
                        // An empty amount saves nothing; the description box may be empty and is
                        // stored as given.
                        if (!amtBox.getText().toString().isEmpty()) {

                            database.createExpPeople(model.getItem1(), model.getItem2(),
                                    objBox.getText().toString(), amtBox.getText().toString(), "");

                            holder.exceedPayment.setText("");
                            // Every row is rebound, not just this one, because a new amount
                            // changes the group total and so every person's share.
                            updateItem();
                        }

                    });
            builder.create().show();

        });

        // Reads all entries of the group, not only this person's, since the share depends on the
        // total.
        Cursor cursorSpent = database.readExpenditureWithQuery("SELECT * FROM "
                + "expenditurePeople"
                + " WHERE "
                + "expName"
                + "='" + escapeSql(model.getItem1())
                + "'"
        );

        double balanceAmt = 0;
        double spentAmt = 0;
        double individualSpentAmt = 0;
        while (cursorSpent.moveToNext()) {
            // Amounts are parsed as whole numbers; each one adds to the group total, and only rows
            // whose person equals this row's name add to individualSpentAmt.
            spentAmt += Integer.parseInt(cursorSpent.getString(cursorSpent.getColumnIndex(("expAmount"))));
            if (cursorSpent.getString(cursorSpent.getColumnIndex(("expPeople")))
                    .equals(model.getItem2())) {
                individualSpentAmt += Integer.parseInt(cursorSpent.getString(cursorSpent.getColumnIndex(("expAmount"))));
            }
        }
        cursorSpent.close();


        double sharedAmt = 0;
        double finalRemAmt;
        // With a count of zero no division happens and the remainder is 0, so the row shows a
        // balance of 0.00 and no message. Example: a total of 900 among 3 people gives a share of
        // 300; having paid 200 leaves 100 owed, while having paid 450 gives minus 150.
        int noOfPeople = database.getPeopleCount(model.getItem1());
        if (noOfPeople != 0) {
            sharedAmt = spentAmt / noOfPeople;
            finalRemAmt = sharedAmt - individualSpentAmt;
        } else {
            finalRemAmt = 0;
        }

        // A remainder of 1 or less is not shown as a balance; only a negative one shows the
        // overpaid message, and any other clears the message a recycled row may still hold.
        if (finalRemAmt > 1) {
            balanceAmt = finalRemAmt;
            holder.exceedPayment.setText("");
        } else if (finalRemAmt < 0) {
            // The formatted figure keeps its sign, so the minus is removed: -150 gives "Paid
            // 150.00₹ Exceed Amount", and the balance stays 0.00.
            String paidExceedBy = String.format(decimalFormat, finalRemAmt);
            holder.exceedPayment.setText("Paid " + paidExceedBy.replace("-", "") + "" + "₹" + " " + "Exceed Amount");
        } else {
            holder.exceedPayment.setText("");
        }

        holder.spent.setText(String.format(decimalFormat, individualSpentAmt));
        holder.balance.setText(String.format(decimalFormat, balanceAmt));

        holder.removePeople.setOnClickListener(v -> {
            // The stored data for this group and person is deleted before the in-memory row is
            // removed.
            database.deleteExpPeople(model.getItem1(), model.getItem2());
            database.deleteExpenditure(model.getItem1(), model.getItem2());
            // The holder's current position is read at click time, since the bound position can be
            // stale after earlier removals.
            removeItem(holder.getAdapterPosition());
        });

        holder.expDetails.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            View myView = LayoutInflater.from(context).inflate(R.layout.expenditure_details, holder.viewGroup, false);
            TextView detailsView = myView.findViewById(R.id.expenditureDetails);

            StringBuilder text = new StringBuilder();
            // Same filter as the add dialog: only this person's entries in this group.
            Cursor cursor = database.readTripPlaceWithQuery("SELECT * FROM "
                    + "expenditurePeople"
                    + " WHERE "
                    + "expName"
                    + "='" + escapeSql(model.getItem1())
                    + "' and "
                    + "expPeople"
                    + "='" + escapeSql(model.getItem2()) + "'"
            );
            while (cursor.moveToNext()) {
                String objName = cursor.getString(cursor.getColumnIndex("expType"));
                String amount = cursor.getString(cursor.getColumnIndex(("expAmount")));
                // Each entry becomes one tab-indented line such as "Food : ₹200".
                text.append("\t").append(objName).append(" : ₹").append(amount).append("\n");
            }
            cursor.close();

            detailsView.setText(text);
            builder.setView(myView)
                    .setTitle(model.getItem2() + " Expenditure Details\n")
                    .setPositiveButton("OK", (dialog, which) -> {
                    });
            builder.create().show();
        });

        // Closes the database opened at the start of this bind once the totals are read.
        database.closeDB();
    }

    @Override
    public int getItemCount() {
        return peopleList.size();
    }

    /**
     * Removes only from the in-memory list; the caller deletes the stored rows. The other rows are
     * bound again, because one person fewer changes everyone's share.
     */
    private void removeItem(int adapterPosition) {
        peopleList.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(0, peopleList.size());
    }

    private void updateItem() {
        notifyDataSetChanged();
    }

}
