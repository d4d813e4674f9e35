/*
 * Shows expenditure rows from FourItemModel objects, where item1 is the date, item2 the name,
 * item3 the people and item4 the amount. The name in item2 acts as the key. The view button opens
 * AddExpenditureActivity with it under expName. The delete icon, after a YES confirmation, removes
 * the matching people and expenditure records in PlaceDatabase and then the row itself. removeItem
 * and restoreItem keep the list and the RecyclerView in step.
 */
package lorvoro.com.travel_wiki.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.AddExpenditureActivity;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.FourItemModel;

public class ExpenditureActivityListAdapter extends RecyclerView.Adapter<ExpenditureActivityListAdapter.MyViewHolder> {

    private PlaceDatabase database;
    private Context context;
    private List<FourItemModel> expenditureList;

    public ExpenditureActivityListAdapter(Context context, List<FourItemModel> expenditureList) {
        this.context = context;
        this.expenditureList = expenditureList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.expenditure_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        FourItemModel data = expenditureList.get(position);
        // Only the date gets a label prefix, and the other three values are shown as stored.
        holder.createdDate.setText(("Date " + data.getItem1()));
        holder.expName.setText(data.getItem2());
        holder.expPeople.setText(data.getItem3());
        holder.expAmount.setText(data.getItem4());
        database = new PlaceDatabase(context);

        holder.viewExpenditure.setOnClickListener(v -> {
            Intent viewExpenditureIntent = new Intent(context, AddExpenditureActivity.class);
            // NEW_TASK lets the activity start from a context that is not an Activity.
            viewExpenditureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            viewExpenditureIntent.putExtra("expName", data.getItem2());
            viewExpenditureIntent.putExtras(bundle);
            context.startActivity(viewExpenditureIntent);
        });

        holder.removePeople.setOnClickListener(v -> new AlertDialog.Builder(v.getContext())
                .setTitle("Travel Expenditure")
                .setMessage("Do you want to Delete?")
                .setNegativeButton("NO", null)
                .setPositiveButton("YES", (arg0, arg1) -> {
                    // People records are deleted before the expenditure itself, both looked up by
                    // the same name.
                    database.deleteExpPeople(data.getItem2());
                    database.deleteExpenditure(data.getItem2());
                    // getAdapterPosition gives the row's current position, which can differ from
                    // the bound position once earlier removals shift the list.
                    removeItem(holder.getAdapterPosition());
                }).create().show());
        database.closeDB();
    }

    /**
     * Removes from the backing list first, then tells the RecyclerView so only that row is
     * animated out.
     */
    public void removeItem(int position) {
        expenditureList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Reverses removeItem by re-inserting at the given index, which must lie between 0 and the
     * list size.
     */
    public void restoreItem(FourItemModel item, int position) {
        expenditureList.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        return expenditureList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView expName, expPeople, expAmount, createdDate;
        private ImageView removePeople;
        private Button viewExpenditure;

        MyViewHolder(View view) {
            super(view);
            expName = view.findViewById(R.id.expName);
            expPeople = view.findViewById(R.id.expPeople);
            expAmount = view.findViewById(R.id.expAmount);
            createdDate = view.findViewById(R.id.createdDate);
            removePeople = view.findViewById(R.id.removePeople);
            viewExpenditure = view.findViewById(R.id.viewExpenditure);
        }
    }
}
