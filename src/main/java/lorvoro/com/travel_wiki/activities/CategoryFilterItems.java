/*
 * Lets the user tick filter values on four tabs (state, district, season and place type) and turns
 * the ticks into an SQL query over placeValueTable. The four FilterItems lists come in through the
 * calling intent and are passed on again when results open, so the ticks travel with them. Each
 * tab click restyles the four tab labels and puts a new adapter into the one shared RecyclerView.
 * The district tab first queries the database for the districts of the ticked states. Apply builds
 * a WHERE clause, checks that at least one row matches, then starts ShowActivityOnQuery, while
 * Clear reloads fresh lists from Config.
 */
package lorvoro.com.travel_wiki.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.FilterAdapter;
import lorvoro.com.travel_wiki.adapter.StateFilterAdapter;
import lorvoro.com.travel_wiki.database.PlaceDatabase;
import lorvoro.com.travel_wiki.model.FilterItems;

/**
 * Show State names by default.
 * If user selects a filter category, show its items.
 * Here user can search for district.
 * Also user can select multiple item from the list.
 * Finally if user clicks on apply, all the selected item will be taken as
 * query and place will be shown according to the query condition.
 */
public class CategoryFilterItems extends AppCompatActivity {
	/**
	 * Last query built by Apply; because it is static, every instance of this screen shares it,
	 * and it keeps its old value until Apply runs again.
	 */
	static String sqlQuery = "SELECT * FROM placeValueTable";
	PlaceDatabase placeDatabase;
	/**
	 * districtSelectedItems is the subset of districtItems whose state is ticked, and
	 * districtSearchedItems narrows that further to the search text. Both subsets hold the same
	 * FilterItems objects as districtItems, so a change to an item's filter flag made through
	 * either subset is seen when Apply reads districtItems.
	 */
	List<FilterItems> stateItems, districtItems, districtSelectedItems,
			placeTypeItems, seasonItems, districtSearchedItems;
	List<String> placeList, stateList, distList, seasonList, typeList;
	StateFilterAdapter stateFilterAdapter, districtFilterAdapter;
	FilterAdapter filterSeasonAdapter, filterTypeAdapter;
	android.support.v7.widget.RecyclerView filterRecyclerView;
	RecyclerView.LayoutManager sLayoutManager;
	AppCompatAutoCompleteTextView searchPlace;
	Cursor district;
	TextView stateFilter, districtFilter, seasonFilter, placeTypeFilter,
			more_text, clear_text;
	/**
	 * Current search text; it is reset to "" each time the district tab opens.
	 */
	String searchPlaceName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_filter_items);
		placeDatabase = new PlaceDatabase(this);

		//init all arrayList
		seasonItems = new ArrayList<>();
		placeTypeItems = new ArrayList<>();
		districtItems = new ArrayList<>();
		districtSelectedItems = new ArrayList<>();
		stateItems = new ArrayList<>();
		districtSearchedItems = new ArrayList<>();
		seasonList = new ArrayList<>();
		typeList = new ArrayList<>();
		distList = new ArrayList<>();
		stateList = new ArrayList<>();
		placeList = new ArrayList<>();

		seasonFilter = findViewById(R.id.seasonFilter);
		districtFilter = findViewById(R.id.districtFilter);
		placeTypeFilter = findViewById(R.id.placeTypeFilter);
		stateFilter = findViewById(R.id.stateFilter);
		clear_text = findViewById(R.id.clear_text);
		clear_text.setVisibility(View.GONE);
		searchPlace = findViewById(R.id.searchPlace);
		searchPlace.setVisibility(View.GONE);
		Intent intent = getIntent();
		// Unchecked casts: the caller is expected to put a List<FilterItems> under each key, and
		// these lists replace the empty ones created above.
		stateItems = (List<FilterItems>) intent.getSerializableExtra("keyStateList");
		districtItems = (List<FilterItems>) intent.getSerializableExtra("keyDistrictList");
		seasonItems = (List<FilterItems>) intent.getSerializableExtra("keySeasonList");
		placeTypeItems = (List<FilterItems>) intent.getSerializableExtra("keyTypeList");
		// The search suggestions come from Config's district list; a threshold of 1 shows them
		// after the first typed character.
		placeList = Config.getDistrictList(getApplicationContext());
		ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_text_view, placeList);
		searchPlace.setThreshold(1);
		searchPlace.setAdapter(arrayAdapter);
		// The state tab is the one shown when the screen opens.
		loadDefault();
		stateFilter.setOnClickListener(view -> {
			loadDefault();
		});

		seasonFilter.setOnClickListener(view -> {
			// Highlights season and resets the other three labels; the same four-label pattern
			// repeats in each tab handler, in loadDefault and in loadDistrict.
			stateFilter.setBackgroundResource(R.color.colorWhite);
			stateFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
			districtFilter.setBackgroundResource(R.color.colorWhite);
			districtFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
			seasonFilter.setBackgroundResource(R.color.holo_blue_dark);
			seasonFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
			placeTypeFilter.setBackgroundResource(R.color.colorWhite);
			placeTypeFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
			searchPlace.setVisibility(View.GONE);
			clear_text.setVisibility(View.GONE);
			filterRecyclerView = findViewById(R.id.filterRecyclerView);
			// Season values use two columns, while states and districts use one.
			sLayoutManager = new GridLayoutManager(this, 2);
			filterRecyclerView.setLayoutManager(sLayoutManager);
			filterRecyclerView.addItemDecoration(new Config.GridSpacingItemDecoration(2, dpToPx(0),
					true));
			filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
			filterRecyclerView.setNestedScrollingEnabled(false);
			//show the item to the view
			filterSeasonAdapter = new FilterAdapter(seasonItems, this);
			filterRecyclerView.setAdapter(filterSeasonAdapter);
		});
		placeTypeFilter.setOnClickListener(view -> {
			stateFilter.setBackgroundResource(R.color.colorWhite);
			stateFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
			districtFilter.setBackgroundResource(R.color.colorWhite);
			districtFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
			seasonFilter.setBackgroundResource(R.color.colorWhite);
			seasonFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
			placeTypeFilter.setBackgroundResource(R.color.holo_blue_dark);
			placeTypeFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
			searchPlace.setVisibility(View.GONE);
			clear_text.setVisibility(View.GONE);
			filterRecyclerView = findViewById(R.id.filterRecyclerView);
			sLayoutManager = new GridLayoutManager(this, 2);
			filterRecyclerView.setLayoutManager(sLayoutManager);
			filterRecyclerView.addItemDecoration(new Config.GridSpacingItemDecoration(2, dpToPx(0),
					true));
			filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
			filterRecyclerView.setNestedScrollingEnabled(false);
			//show the item to the view
			filterTypeAdapter = new FilterAdapter(placeTypeItems, this);
			filterRecyclerView.setAdapter(filterTypeAdapter);
		});
		districtFilter.setOnClickListener(view -> {
			searchPlace.setVisibility(View.VISIBLE);
			clear_text.setVisibility(View.VISIBLE);
			// Clearing the text fires afterTextChanged below with an empty string, which brings
			// back the full state-limited district list.
			clear_text.setOnClickListener(view1 -> searchPlace.setText(""));
			// Emptied first so repeated taps on the tab rebuild the subset instead of adding to
			// it.
			districtSelectedItems.clear();
			List<String> selectedStateList = new ArrayList<>();
			//find district list and show it to the view
			for (FilterItems item : stateItems) {
				if (item.isFilter_value()) {
					selectedStateList.add(quote(item.getFilter_name()));
				}
			}
			// This local shadows the static sqlQuery field, so the district lookup leaves the
			// Apply query untouched.
			String sqlQuery;
			if (!selectedStateList.isEmpty()) {
				// The list's toString gives "['A', 'B']", and swapping the brackets yields "('A',
				// 'B'))", whose extra ")" closes the subquery: "... WHERE id_state in (SELECT
				// id_state FROM stateTable WHERE state_name in ('A', 'B'))". With no state ticked,
				// every district is listed.
				sqlQuery = "SELECT DISTINCT district_name FROM districtTable WHERE id_state in" +
						" (SELECT id_state FROM stateTable WHERE state_name in "
						+ selectedStateList.toString().replace("[", "(").replace("]", "))");
			} else {
				sqlQuery = "SELECT DISTINCT district_name FROM districtTable";
			}
			//find district from districtTable
			district = placeDatabase.readPlaceWithQuery(sqlQuery);
			// Keeps only the FilterItems whose name equals a returned district_name, so a district
			// missing from districtItems is dropped, and the order follows the cursor rows.
			while (district.moveToNext()) {
				String distName = district.getString(district.getColumnIndex("district_name"));
				for (FilterItems distItem : districtItems) {
					if (distName.equals(distItem.getFilter_name())) {
						districtSelectedItems.add(distItem);
					}
				}
			}
			district.close();
			loadDistrict(districtSelectedItems);
			searchPlaceName = "";
			//Implement search for district
			searchPlace.setOnItemClickListener((adapterView, view1, i, l) -> {
				searchPlaceName = adapterView.getItemAtPosition(i).toString();
				if (searchPlaceName.isEmpty()) {
					loadDistrict(districtSelectedItems);
				} else {
					districtSearchedItems.clear();
					for (FilterItems distItem : districtSelectedItems) {
						if (searchPlaceName.equals(distItem.getFilter_name())) {
							districtSearchedItems.add(distItem);
						}
					}
					loadDistrict(districtSearchedItems);
				}
			});
			// Typing works like picking: an empty box brings back districtSelectedItems, and any
			// other text keeps only the items whose name equals it exactly. Partial text such as
			// "Pu" therefore shows an empty list until a full name is typed.
			searchPlace.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}
				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}
				@Override
				public void afterTextChanged(Editable editable) {
					searchPlaceName = editable.toString();
					if (searchPlaceName.isEmpty()) {
						loadDistrict(districtSelectedItems);
					} else {
						districtSearchedItems.clear();
						for (FilterItems distItem : districtSelectedItems) {
							if (searchPlaceName.equals(distItem.getFilter_name())) {
								districtSearchedItems.add(distItem);
							}
						}
						loadDistrict(districtSearchedItems);
					}
				}
			});
		});
		// Collects the ticked names of all four lists, each quoted by quote(), and turns every
		// non-empty group into one condition.
		findViewById(R.id.button_apply).setOnClickListener(view -> {
			List<String> selectedStateList = new ArrayList<>();
			List<String> selectedDistList = new ArrayList<>();
			List<String> selectedSeasonList = new ArrayList<>();
			List<String> selectedTypeList = new ArrayList<>();
			List<String> queryList = new ArrayList<>();
			for (FilterItems item : stateItems) {
				if (item.isFilter_value()) {
					selectedStateList.add(quote(item.getFilter_name()));
				}
			}
			for (FilterItems item : districtItems) {
				if (item.isFilter_value()) {
					selectedDistList.add(quote(item.getFilter_name()));
				}
			}
			for (FilterItems item : placeTypeItems) {
				if (item.isFilter_value()) {
					selectedTypeList.add(quote(item.getFilter_name()));
				}
			}
			for (FilterItems item : seasonItems) {
				if (item.isFilter_value()) {
					selectedSeasonList.add(quote(item.getFilter_name()));
				}
			}

			// With ticked state 'A' this gives "id_dist in (SELECT DISTINCT id_dist FROM
			// districtTable WHERE id_state in (SELECT id_state FROM stateTable WHERE state_name in
			// ('A')))". The bracket swap closes the inner subquery and the added ")" closes the
			// outer one.
			if (!selectedStateList.isEmpty()) {
				queryList.add("id_dist in (SELECT DISTINCT id_dist FROM districtTable WHERE id_state in" +
						" (SELECT id_state FROM stateTable WHERE state_name in "
						+ selectedStateList.toString().replace("[","(").replace("]","))") + ")");
			}
			// Here "]" becomes a single ")", and the added ")" closes the district subquery.
			if (!selectedDistList.isEmpty()) {
				queryList.add("id_dist in (SELECT id_dist FROM districtTable WHERE district_name in "
						+ selectedDistList.toString().replace("[","(").replace("]",")") + ")");
			}
			if (!selectedSeasonList.isEmpty()) {
				queryList.add("best_season in " + selectedSeasonList.toString().replace
						("[", "(").replace("]", ")"));
			}
			if (!selectedTypeList.isEmpty()) {
				queryList.add("place_type in " + selectedTypeList.toString().replace
						("[", "(").replace("]", ")"));
			}
			// Conditions are joined with " and ", so a place must match every ticked group but
			// only one value within each group. For example, season 'S' plus type 'T' gives "WHERE
			// best_season in ('S') and place_type in ('T')". With nothing ticked, every place is
			// selected.
			if (queryList.isEmpty()) {
				sqlQuery = "SELECT * FROM placeValueTable";
			} else {
				sqlQuery = "SELECT * FROM placeValueTable WHERE ";
				if (!queryList.get(0).isEmpty()) {
					sqlQuery = sqlQuery + queryList.get(0);
				}
				for (int i = 1; i < queryList.size(); i++) {
					sqlQuery = sqlQuery + " and " + queryList.get(i);
				}
			}
			// Only checks whether at least one row exists; the cursor is closed after the check.
			Cursor placeCheck = placeDatabase.readPlaceWithQuery(sqlQuery);
			if(placeCheck.moveToNext()) {
				Intent intent1 = new Intent(getApplicationContext(), ShowActivityOnQuery.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// setFlags replaces the flags set by addFlags just above, so the intent ends with
				// NEW_TASK, CLEAR_TOP and CLEAR_TASK, which start the results screen on a cleared
				// task.
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// Grouping and ordering are added only to the query passed on, not to the
				// existence check above.
				intent1.putExtra("keySqlQuery", sqlQuery + " Group BY place_name ORDER BY place_name ASC");
				intent1.putExtra("keyFromPage", "CATEGORY");
				// All four lists go along with their ticks, under the same keys this screen reads
				// in onCreate.
				intent1.putExtra("keySeasonList", (Serializable) seasonItems);
				intent1.putExtra("keyStateList", (Serializable) stateItems);
				intent1.putExtra("keyDistrictList", (Serializable) districtItems);
				intent1.putExtra("keyTypeList", (Serializable) placeTypeItems);
				startActivity(intent1);
			} else {
				Toast.makeText(this,"No Place found with selected options", Toast.LENGTH_SHORT).show();
			}
			// Closed on both branches, after the intent has been started or the toast shown.
			placeCheck.close();
		});
		findViewById(R.id.button_clear).setOnClickListener(view -> {

			// Fresh lists from Config drop all selections; loadDefault then shows the fresh states.
			seasonItems = Config.getSeasonItems(this);
			placeTypeItems = Config.getTypeItems(this);
			stateItems = Config.getStateItems(this);
			districtItems = Config.getDistrictItems(this);
			loadDefault();
	});
		placeDatabase.closeDB();
	}

	/**
	 * Wraps a name in single quotes for use as an SQL string literal,
	 * doubling any quotes inside it.
	 */
	private static String quote(String name) {
		// A quote inside a name is doubled, e.g. Land's End becomes 'Land''s End'; String.valueOf
		// turns a null name into 'null'.
		return "'" + String.valueOf(name).replace("'", "''") + "'";
	}

	/**
	 * Shows the state tab with the states in stateItems, keeping their ticks.
	 */
	public void loadDefault() {
		searchPlace.setVisibility(View.GONE);
		clear_text.setVisibility(View.GONE);
		stateFilter.setBackgroundResource(R.color.holo_blue_dark);
		stateFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
		districtFilter.setBackgroundResource(R.color.colorWhite);
		districtFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
		seasonFilter.setBackgroundResource(R.color.colorWhite);
		seasonFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
		placeTypeFilter.setBackgroundResource(R.color.colorWhite);
		placeTypeFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
		filterRecyclerView = findViewById(R.id.filterRecyclerView);
		sLayoutManager = new GridLayoutManager(this, 1);
		filterRecyclerView.setLayoutManager(sLayoutManager);
		filterRecyclerView.addItemDecoration(
				new Config.GridSpacingItemDecoration(2, dpToPx(0),
						true));
		filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
		filterRecyclerView.setNestedScrollingEnabled(false);
		//show the item to view
		stateFilterAdapter = new StateFilterAdapter(stateItems, this);
		filterRecyclerView.setAdapter(stateFilterAdapter);
	}

	/**
	 * Shows the district tab over whichever list is passed in: the state-limited subset or the
	 * search matches. A new adapter is built on each call.
	 */
	public void loadDistrict(List<FilterItems> selectedDistrictItems) {
		stateFilter.setBackgroundResource(R.color.colorWhite);
		stateFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
		districtFilter.setBackgroundResource(R.color.holo_blue_dark);
		districtFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite));
		seasonFilter.setBackgroundResource(R.color.colorWhite);
		seasonFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
		placeTypeFilter.setBackgroundResource(R.color.colorWhite);
		placeTypeFilter.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Black));
		filterRecyclerView = findViewById(R.id.filterRecyclerView);
		sLayoutManager = new GridLayoutManager(this, 1);
		filterRecyclerView.setLayoutManager(sLayoutManager);
		filterRecyclerView.addItemDecoration(new Config.GridSpacingItemDecoration(2, dpToPx(0),
				true));
		filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
		filterRecyclerView.setNestedScrollingEnabled(false);
		//show district item to view
		districtFilterAdapter = new StateFilterAdapter(selectedDistrictItems, this);
		filterRecyclerView.setAdapter(districtFilterAdapter);
	}

	/**
	 * Method to convert dp value to px
	 */
	private int dpToPx(int dp) {
		// applyDimension scales by display density, e.g. 8 dp at density 2.0 gives 16 px; every
		// call in this class passes 0, which gives 0.
		Resources r = getResources();
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r
				.getDisplayMetrics()));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closed on stop as well as on pause; onPause runs first, so both calls happen when the
		// screen leaves view.
		placeDatabase.closeDB();
	}

	@Override
	protected void onPause() {
		super.onPause();
		placeDatabase.closeDB();
	}
}
