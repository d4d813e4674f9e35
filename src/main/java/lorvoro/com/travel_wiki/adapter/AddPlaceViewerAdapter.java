/*
 * Feeds a ViewPager with one page per AddPlaceItem, each showing a place's thumbnail and name.
 * Tapping the image opens SearchPlaceActivity for that place. The add button opens a dialog where
 * a time is picked with a TimePickerDialog. On Submit, the place's trip, name, thumbnail and the
 * picked time are written through PlaceDatabase. The time lives in an adapter field shared by all
 * pages, and validateTripPlace decides whether Submit creates or updates the trip-place record.
 */
package lorvoro.com.travel_wiki.adapter;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.List;

import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.activities.SearchPlaceActivity;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.AddPlaceItem;

public class AddPlaceViewerAdapter extends PagerAdapter {

    private List<AddPlaceItem> models;
    private Context context;
    private int mHour, mMinute;
    private PlaceDatabase placeDatabase;
    /**
     * Last time chosen in any page's picker, kept across pages and dialogs, so Submit saves the
     * most recent pick or the initial value if nothing was picked.
     */
    private String time = "";

    public AddPlaceViewerAdapter(List<AddPlaceItem> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so a view matches only its own
        // object.
        return view.equals(o);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.add_place_item, container, false);
        placeDatabase = new PlaceDatabase(context);

        TextView nearByPlaceName = view.findViewById(R.id.nearByPlaceName);
        ImageView image = view.findViewById(R.id.image);

        // With no name, the thumbnail is not loaded and the layout defaults stay, but both click
        // listeners below are still set.
        if (models.get(position).getIndex_name() != null) {
            Glide.with(context).load(models.get(position).getIndex_thumbnail()).into(image);
            nearByPlaceName.setText(models.get(position).getIndex_name());
        }

        image.setOnClickListener(v -> {
            Intent intent = new Intent(context, SearchPlaceActivity.class);
            // The place name goes under keyPlaceName, the same key CategoryViewerAdapter sends.
            intent.putExtra("keyPlaceName", models.get(position).getIndex_name());
            context.startActivity(intent);
        });

        Button button = view.findViewById(R.id.addPlaceButton);
        button.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            ViewGroup viewGroup = view.findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.show_time_in_place, viewGroup, false);

            Button btn_time = dialogView.findViewById(R.id.btn_time);
            EditText in_time = dialogView.findViewById(R.id.in_time);
            btn_time.setOnClickListener(view1 -> {
                final Calendar c = Calendar.getInstance();
                // The picker opens at the current hour and minute, and the final false shows it in
                // 12-hour mode while the callback still gets a 24-hour value.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                        (timePicker, hourOfDay, minute) -> {
                            // Zero-padded 24-hour text, e.g. hour 9 and minute 5 give 09:05, both
                            // shown in the field and kept for Submit.
                            time = String.format("%02d:%02d", hourOfDay, minute);
                            in_time.setText(time);
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            });

            builder.setView(dialogView)
                    .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss())
                    .setPositiveButton("Submit", (dialog, id) -> {
                        // A result of 0 for this name and trip leads to createTripPlace, and any
                        // other result to updateTripPlace with the same four values.
                        if (placeDatabase.validateTripPlace(models.get(position).getIndex_name(), models.get(position).getIndex_trip()) == 0) {
                            placeDatabase.createTripPlace(models.get(position).getIndex_trip(),
                                    models.get(position).getIndex_name(),
                                    models.get(position).getIndex_thumbnail(),
                                    time);
                        } else {
                            placeDatabase.updateTripPlace(models.get(position).getIndex_trip(),
                                    models.get(position).getIndex_name(),
                                    models.get(position).getIndex_thumbnail(),
                                    time);
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        });
        placeDatabase.closeDB();
        // destroyItem later removes this same view object.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
