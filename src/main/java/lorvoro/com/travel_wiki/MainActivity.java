package lorvoro.com.travel_wiki;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;

import lorvoro.com.travel_wiki.activities.CategoryActivity;
import lorvoro.com.travel_wiki.activities.CategoryFilterItems;
import lorvoro.com.travel_wiki.activities.CheckListActivity;
import lorvoro.com.travel_wiki.activities.ExpenditureActivity;
import lorvoro.com.travel_wiki.activities.IndiaMapActivity;
import lorvoro.com.travel_wiki.activities.SearchPlaceActivity;
import lorvoro.com.travel_wiki.activities.TripsActivity;
import lorvoro.com.travel_wiki.activities.VisitedActivity;
import lorvoro.com.travel_wiki.activities.WishlistActivity;

/**
 * Home screen: a travel quote, a search over every place name, and the entries to the other
 * screens.
 */
public class MainActivity extends Config {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TextView quote = findViewById(R.id.mainQuote);
        quote.setText(GetRandomQuotes.getSlogan());

        AppCompatAutoCompleteTextView search = findViewById(R.id.mainSearch);
        search.setThreshold(1);
        search.setAdapter(new ArrayAdapter<>(this, R.layout.simple_text_view, getPlaceList(this)));
        search.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, SearchPlaceActivity.class);
            intent.putExtra("keyPlaceName", parent.getItemAtPosition(position).toString());
            startActivity(intent);
        });

        findViewById(R.id.mainMap).setOnClickListener(v -> startActivity(new Intent(this, IndiaMapActivity.class)));
        findViewById(R.id.mainCategory).setOnClickListener(v -> startActivity(new Intent(this, CategoryActivity.class)));
        findViewById(R.id.mainChecklist).setOnClickListener(v -> startActivity(new Intent(this, CheckListActivity.class)));
        findViewById(R.id.mainTrips).setOnClickListener(v -> startActivity(new Intent(this, TripsActivity.class)));
        findViewById(R.id.mainExpenditure).setOnClickListener(v -> startActivity(new Intent(this, ExpenditureActivity.class)));
        findViewById(R.id.mainWishlist).setOnClickListener(v -> startActivity(new Intent(this, WishlistActivity.class)));
        findViewById(R.id.mainVisited).setOnClickListener(v -> startActivity(new Intent(this, VisitedActivity.class)));
        findViewById(R.id.mainFilter).setOnClickListener(v -> {
            Intent intent = new Intent(this, CategoryFilterItems.class);
            intent.putExtra("keyStateList", (Serializable) getStateItems(this));
            intent.putExtra("keyDistrictList", (Serializable) getDistrictItems(this));
            intent.putExtra("keyTypeList", (Serializable) getTypeItems(this));
            intent.putExtra("keySeasonList", (Serializable) getSeasonItems(this));
            startActivity(intent);
        });
    }
}
