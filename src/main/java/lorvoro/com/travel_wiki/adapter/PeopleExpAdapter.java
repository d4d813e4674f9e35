package lorvoro.com.travel_wiki.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.FourItemModel;

/**
 * List of people expense rows backed by PlaceDatabase; amount edits and deletions are written
 * through to the database.
 */
public class PeopleExpAdapter extends RecyclerView.Adapter<PeopleExpAdapter.MyViewHolder>{

    private List<FourItemModel> expenseList;
    private PlaceDatabase database;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView amountSpentOn;
        private ImageView deleteItem;
        private EditText amountSpent;
        private TextWatcher amountWatcher;

        ViewGroup viewGroup;
        MyViewHolder(View view) {
            super(view);
            amountSpentOn = (TextView) view.findViewById(R.id.amountSpentOn);
            // Looks up android.R.id.content inside a row, which only resolves if the row layout
            // contains that id.
            viewGroup = view.findViewById(android.R.id.content);
            deleteItem = view.findViewById(R.id.deleteItem);
            amountSpent = view.findViewById(R.id.amountSpent) ;
        }
    }

    public PeopleExpAdapter(Context context, List<FourItemModel> expenseList) {
        this.context = context;
        this.expenseList = expenseList;
    }

    @Override
    public PeopleExpAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new MyViewHolder(layoutInflater.inflate(R.layout.people_exp_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final PeopleExpAdapter.MyViewHolder holder,final int position) {

        final FourItemModel expenseItem = expenseList.get(position);

        holder.amountSpentOn.setText(expenseItem.getItem3());
        // The watcher of the item a recycled EditText showed before comes off first, so setting
        // the text does not write this amount into that item's record.
        holder.amountSpent.removeTextChangedListener(holder.amountWatcher);
        holder.amountSpent.setText(expenseItem.getItem4());

        // A new PlaceDatabase is opened on every bind and closed at the end of it, while the
        // listeners below keep using the field later.
        database = new PlaceDatabase(context);

        // The watcher is kept on the holder, so the next bind of this row can take it off.
        holder.amountSpent.addTextChangedListener(holder.amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Rows are identified in the database by item1, item2 and item3; the current text
                // is saved on every change, except an emptied field, which is ignored as in the
                // add dialog.
                if (!holder.amountSpent.getText().toString().isEmpty()) {
                    database.updateExpPeople(expenseItem.getItem1(), expenseItem.getItem2(), expenseItem.getItem3(),
                        holder.amountSpent.getText().toString());
                }
            }
        });

        holder.deleteItem.setOnClickListener(v -> {
            database.deleteExpPeopleItem(expenseItem.getItem1(), expenseItem.getItem2(), expenseItem.getItem3());
            // Uses getAdapterPosition, not the bound position, because earlier removals shift
            // indexes.
            removeItem(holder.getAdapterPosition());
        });

        database.closeDB();
    }

    /**
     * Removes from the shared list and notifies only that position, so the caller's list shrinks
     * too.
     */
    public void removeItem(int position) {
        expenseList.remove(position);
        notifyItemRemoved(position);
    }

    public void updateItem() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return expenseList.size();
    }
}
