/*
 * Shows a packing checklist in four groups: clothes, toiletries, miscellaneous and carry-on. Each
 * group's fixed string array becomes a list with one FilterItems per string. buildRecyclerView
 * then shows each list in its own single-column RecyclerView through a StateFilterAdapter. Nothing
 * in this class reads the item lists after they are given to the adapters.
 */
package lorvoro.com.travel_wiki.activities;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

import lorvoro.com.travel_wiki.Config;
import lorvoro.com.travel_wiki.R;
import lorvoro.com.travel_wiki.adapter.StateFilterAdapter;
import lorvoro.com.travel_wiki.model.FilterItems;

public class CheckListActivity extends AppCompatActivity {
	/**
	 * After onCreate these hold only the manager and adapter from the latest buildRecyclerView
	 * call, which is the carry-on list.
	 */
	RecyclerView.LayoutManager sLayoutManager;
	StateFilterAdapter itemFilterAdapter;
	List<FilterItems> clothesItem, toiletItem, miscItem, carryOnItem;
	/**
	 * Item labels for the clothes group; the other three arrays feed their own groups in the same
	 * way.
	 */
	String [] clothesItems = {"Laundry bag","Goggle", "Laundry kit (soap/stain remover)",
			"Umbrella", "Scarves", "Gloves", "Hats", "Coats/jackets/rainwear", "Skirts",
			"Sweaters/sweatshirts", "Formal wear", "Swimsuits/cover-ups", "Dresses",
			"Shorts", "Pants", "Jeans", "Casual shirts", "Dress shirts", "T-shirts",
			"Sleepwear", "Undershirts", "Socks/Stockings", "Underwear", "Leisure shoes",
			"Hiking/athletic shoes", "Walking shoes", "Dress shoes", "Sandals/flip-flops",
			"Belts","Ties", "Jewelry", "Purses", "Collapsible totes",
			"Under-clothing document"};
	String [] toiletriesItems = {"Vitamins", "Pain relievers", "Medications", "Insect repellent",
			"First-aid ointment", "Bandages", "Hand sanitizer", "Tweezers", "Nail file/clippers",
			"Birth control", "Feminine-hygiene products", "Makeup remover", "Makeup",
			"Shaving supplies", "Contact lenses/solution", "Moisturizer", "Sunscreen",
			"Face lotion/gel/etc.", "Face cleanser", "Hairstyling tools", "Brush/comb",
			"Shampoo/conditioner", "Deodorant", "Soap", "Dental floss", "Toothpaste",
			"Toothbrush"};
	String [] miscItems = {"Cell phone", "Laptop/tablet", "Electronic chargers",
			"Power bank/Portable Charger", "Plug adaptor", "Binoculars", "List of medications",
			"Emergency contacts", "Credit-card/bank contacts", "Copies of passport/Creditcard/etc"};
	String [] carryOnItems = {"Books or e-books", "Video/music player", "Pashmina/travel blanket",
			"Travel pillow", "Earbuds/headphones", "Ear plugs/eye mask", "Tissues", "Lip balm",
			"Change of clothes", "Food/snacks/gum", "Empty water bottle", "In-flight medications",
			"jewelry", "Camera/memory card", "Passport/visa/ID", "Paper/pen", "Cash", "Credit/ATM cards",
			"Insurance cards (medical/travel)", "Itinerary", "Maps/directions Guidebook", "Address book",
			"House/car keys"};
	@SuppressLint("RestrictedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checklist_activity);
		//Show a Title in Action Bar
		getSupportActionBar().setTitle("Checklist Items");
		clothesItem = new ArrayList<>();
		toiletItem = new ArrayList<>();
		miscItem = new ArrayList<>();
		carryOnItem = new ArrayList<>();

		//add clothes items into a list
		for (String str : clothesItems) {
			// Each string becomes a FilterItems through the one-argument constructor, and the list
			// keeps the array order.
			clothesItem.add(new FilterItems(str));
		}

		//add toiletries items into a list
		for (String str : toiletriesItems) {
			toiletItem.add(new FilterItems(str));
		}

		//add misc items into a list
		for (String str : miscItems) {
			miscItem.add(new FilterItems(str));
		}

		//add carry on items into a list
		for (String str : carryOnItems) {
			carryOnItem.add(new FilterItems(str));
		}

		//show the items to view
		RecyclerView clothesRecyclerView = findViewById(R.id.clothesRecyclerView);
		buildRecyclerView(clothesRecyclerView, clothesItem);

		RecyclerView toiletriesRecyclerView = findViewById(R.id.toiletriesRecyclerView);
		buildRecyclerView(toiletriesRecyclerView, toiletItem);

		RecyclerView miscRecyclerView = findViewById(R.id.miscRecyclerView);
		buildRecyclerView(miscRecyclerView, miscItem);

		RecyclerView carryOnRecyclerView = findViewById(R.id.carryOnRecyclerView);
		buildRecyclerView(carryOnRecyclerView, carryOnItem);
	}

	/**
	 * A new GridLayoutManager is needed per call because a RecyclerView will not accept a layout
	 * manager already attached to another one. The fields are overwritten on each call. Items show
	 * in one column, with a decoration span of 1 and 0 px spacing.
	 */
	private void buildRecyclerView(RecyclerView recyclerView, List<FilterItems> item) {
		sLayoutManager = new GridLayoutManager(this, 1);
		recyclerView.setLayoutManager(sLayoutManager);
		recyclerView.addItemDecoration(
				new Config.GridSpacingItemDecoration(1, dpToPx(0),
						true));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setNestedScrollingEnabled(false);
		itemFilterAdapter = new StateFilterAdapter(item, CheckListActivity.this);
		recyclerView.setAdapter(itemFilterAdapter);
	}

	/**
	 * Method to convert dp value to px
	 */
	private int dpToPx(int dp) {
		// Same density conversion as in the filter screen: 0 dp, the only value passed here, gives
		// 0 px.
		Resources r = getResources();
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r
				.getDisplayMetrics()));
	}
}
