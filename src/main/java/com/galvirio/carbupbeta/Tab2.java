package com.galvirio.carbupbeta;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * This class represents the creation of items for the list.  The user can either create an item
 * or choose one to edit.
 */
public class Tab2 extends Activity {
	private DALIH dalih;
	ArrayList<ListItem> items = new ArrayList<ListItem>();
	Context context;
	/**
	 * The list area is a layout that gets dynamically populated with the list of items for the
	 * current list.  It is at the bottom of the tab2 layout.  This is the holder.
	 */
	LinearLayout layListArea;
	AdView mAdView;
	/**
	 * Typical text input fields.
	 */
	EditText txtName, txtCost, txtServings, txtCalories, txtCarbs, txtFiber;
	/**
	 * The button either inserts an item or updates a list, depending on which item you are modifying.
	 */
	Button btnClear, btnAdd;

	/**
	 * This is where all the View information gets assigned to program variables.  Also, as soon as
	 * the View has been created, it sets up an OnClickListener for the Clear button, which removes
	 * the item being modified, clears all input boxes and sets the button to Insert mode.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab2);		
		context = this;
		dalih = new DALIH (context);
		
		layListArea = (LinearLayout) findViewById (R.id.layTab2ListArea);
		txtName = (EditText) findViewById (R.id.etItemName);
		txtCost = (EditText) findViewById (R.id.etItemCost);
		txtServings = (EditText) findViewById (R.id.etItemServs);
		txtCalories = (EditText) findViewById (R.id.etItemCals);
		txtCarbs = (EditText) findViewById (R.id.etItemCarbs);
		txtFiber = (EditText) findViewById (R.id.etItemFiber);
		btnClear = (Button) findViewById (R.id.btnClear);
		btnAdd = (Button) findViewById (R.id.btnAddToList);
	    mAdView = (AdView) findViewById(R.id.adView);
		
		btnClear.setOnClickListener (new View.OnClickListener() { public void onClick(View v) {
			// This deletes the stored item being modified, so an item in Update mode is removed
			// rather than put back.
			removeItem();
			txtName.setText("");
			txtCost.setText("");
			txtServings.setText("");
			txtCalories.setText("");
			txtCarbs.setText("");
			txtFiber.setText("");
			setButtonInsert();
		}});
	}
	
	/**
	 * At onResume we must take care of the following: Open the database, beckon ads (API level 9
	 * and up only), and reset the button to Insert mode.
	 */
	@Override
	protected void onResume() { dalih.open();
		// Versions above Froyo (API level 8) mean API level 9 and up. An ad is only requested when
		// the view is not already visible, so resuming does not reload it.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) { if (dalih.getAdsEnabled()) { 
  			if (mAdView.getVisibility() != View.VISIBLE) {
  				AdRequest adRequest = new AdRequest.Builder()
  	    				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR) // emulator. for testing
  	    				.addTestDevice("C67ECCB8B9C5E691D5F4CA97F0E15D27") // For testing
  	    				.addTestDevice("B8466BFE63D9CE0B0C23CD405955955D") // For testing
  	    				.addTestDevice("") // For testing
  	    	    		.build();
  	      		mAdView.setVisibility(View.VISIBLE);
  				mAdView.loadAd(adRequest);
  			} }
  			else { if (mAdView.getVisibility() == View.VISIBLE) {
  				mAdView.setVisibility(View.GONE); } } }
		// This reads items from the database, so it must run after dalih.open().
		setButtonInsert();
		super.onResume();
	}
	
	/**
	 * When leaving, always must close the database.
	 */
	@Override
	protected void onPause() { dalih.close(); 
		hideKeyboard();
		super.onPause(); }
	
	/**
	 * Checks newly created items' attributes to determine if they are valid and able to be inserted
	 * @param newItem - Item being created or updated is passed in as a ListItemInfo and the object is
	 * 		modified with the Inputted attributes
	 * @return - Boolean of whether or not item was valid.
	 */
	public boolean validateItem(ListItemInfo newItem) {
		boolean valid = false;
		
		if (txtName.getText().toString().equals("")) {
			Toast.makeText (context, "Item must have a name!", Toast.LENGTH_SHORT).show(); }
		else if (txtCost.getText().toString().equals("") || txtCost.getText().toString().equals(".")) {
			Toast.makeText (context, "Item must have a cost!", Toast.LENGTH_SHORT).show(); }
		else if (txtServings.getText().toString().equals("") || txtServings.getText().toString().equals(".")) {
			Toast.makeText (context, "Item must have servings!", Toast.LENGTH_SHORT).show(); }
		else if (txtCalories.getText().toString().equals("") || txtCalories.getText().toString().equals(".")) {
			Toast.makeText (context, "Item must have calories!", Toast.LENGTH_SHORT).show(); }
		else if (txtCarbs.getText().toString().equals("") || txtCarbs.getText().toString().equals(".")) {
			Toast.makeText (context, "Item must have carbohydrates!", Toast.LENGTH_SHORT).show(); }
		else if (txtFiber.getText().toString().equals("") || txtFiber.getText().toString().equals(".")) {
			Toast.makeText (context, "Item must have fiber!", Toast.LENGTH_SHORT).show(); }
		else {
			double carbs, fiber, cal;
			// The passed-in item is changed here even when a later check rejects it, so in Update
			// mode the shown item object already carries the rejected values.
			newItem.setName(txtName.getText().toString());
			newItem.setCost(Double.parseDouble(txtCost.getText().toString()));
			newItem.setServings(Double.parseDouble(txtServings.getText().toString()));
			newItem.setCalories(Double.parseDouble(txtCalories.getText().toString()));
			newItem.setCarbs(Double.parseDouble(txtCarbs.getText().toString()));
			newItem.setFiber(Double.parseDouble(txtFiber.getText().toString()));
			newItem.setListID(dalih.getLastList());
			carbs = newItem.getCarbs(); fiber = newItem.getFiber(); cal = newItem.getCalories();
			
			valid = true;
			for (ListItem li : items) {
				// The items list never holds the item being edited, because createItems leaves it
				// out, so an update may keep its own name.
				if ((newItem.getName().equals(li.getName())) || (newItem.getName().equals(""))) {
					valid = false; } }
			if (!valid) { Toast.makeText (context, "Name must be unique!", Toast.LENGTH_SHORT).show(); }
			else if (newItem.getCost() <= 0) { valid = false; 
				Toast.makeText (context, "Cost must be greater than 0!", Toast.LENGTH_SHORT).show(); }
			else if (newItem.getServings() <= 0) { valid = false; 
				Toast.makeText (context, "Servings must be greater than 0!", Toast.LENGTH_SHORT).show(); }
			else if (newItem.getCalories() <= 0) { valid = false; 
				Toast.makeText (context, "Calories must be greater than 0!", Toast.LENGTH_SHORT).show(); }
			else if (fiber > carbs) { valid = false; 
				Toast.makeText (context, "Cannot have more fiber than carbs!", Toast.LENGTH_SHORT).show(); }
			else if ((carbs - fiber)*3.5 > cal) { valid = false; 
				Toast.makeText (context, "Too many carbs, not enough calories!", Toast.LENGTH_SHORT).show(); }
		}
		return (valid);
	}
	
	/**
	 * Set the button to Insert mode and assign it to do so, clear all input fields, 
	 * and update the list
	 */
	public void setButtonInsert() {
		btnAdd.setText(R.string.item_create_button_insert);
		// With no ID given, no item counts as being modified, so createItems shows every item of
		// the list.
		dalih.setLastItem();
		createItems();
		btnAdd.setOnClickListener(new View.OnClickListener() { public void onClick (View v) {
			ListItemInfo newItem = new ListItemInfo();
			if (validateItem (newItem)) {
				hideKeyboard();
				dalih.insertItem (newItem); 
				createItems(); 
				// After a successful insert, tab 1 is recorded as the open tab.
				dalih.setOpenTab(1); } } });
	}
	
	/**
	 * Sets button to Update mode and assigns it to do so, set the last item to the
	 * item being updated, set the input fields to the values to be updated, and update the list
	 * @param listItem the list item that will be updated
	 */
	public void setButtonUpdate(final ListItem listItem) {
		btnAdd.setText(R.string.item_create_button_update);
		// This must come before createItems, which leaves this item out of the list and also
		// clears the fields filled in below.
		dalih.setLastItem(listItem.getID()); 
		createItems();
		txtName.setText(listItem.getName());
		txtCost.setText(Double.toString(listItem.getCost()));
		txtServings.setText(Double.toString(listItem.getServings()));
		txtCalories.setText(Double.toString(listItem.getCalories()));
		txtCarbs.setText(Double.toString(listItem.getCarbs()));
		txtFiber.setText(Double.toString(listItem.getFiber()));
		showKeyboard();
		btnAdd.setOnClickListener(new View.OnClickListener() { public void onClick (View v) {
			if (validateItem (listItem)) {
				hideKeyboard();
				dalih.updateItem (listItem); 
				setButtonInsert(); } } });
	}
	
	/**
	 * Creates ListItems out of the ListItemInfos of the current list
	 * @see		ListItem, ListItemInfo
	 * <p>Clears all text input, creates items ArrayList of ListItems (leaving out the item being
	 * modified), and creates holders for each item with the expandable details of each.</p>
	 */
	public void createItems() {
		txtName.setText("");
		txtCost.setText("");
		txtServings.setText("");
		txtCalories.setText("");
		txtCarbs.setText("");
		txtFiber.setText("");
		
		// This field is replaced on every rebuild, and validateItem checks names against it.
		items = new ArrayList<ListItem>();
		// The item being modified is skipped so that it only appears in the input fields.
		for (ListItemInfo li : dalih.getItems(dalih.getLastList())) { if (li.getID() != dalih.getLastItem()) {
			items.add(new ListItem(context, li)); } }
		items = orderList(items);
		
		for (final ListItem li: items) {
			li.btnEdit.setOnClickListener (new View.OnClickListener() { public void onClick (View v) {
				setButtonUpdate(li); } });
			li.btnDelete.setOnClickListener (new View.OnClickListener() { public void onClick (View v) {
				// The list is rebuilt after the delete so the removed item's view goes away.
				dalih.deleteItem(li);
				createItems(); } });
		}
		layListArea.removeAllViews();
		for (ListItem li: items) {
			layListArea.addView(li.getView()); }
	}
	
	/**
	 * This method orders the provided list of ListItems by calories per dollar, highest first.
	 * Items with equal calories per dollar keep the order they were passed in.  The passed in
	 * list is emptied.
	 * @param unorderedList ArrayList of ListItem items that are to be ordered
	 * @return	ArrayList of ListItems ordered by calories per dollar
	 */
	public ArrayList<ListItem> orderList(ArrayList<ListItem> unorderedList) {
		ArrayList<ListItem> orderedList;
		
		orderedList = new ArrayList<ListItem>();
		while (!unorderedList.isEmpty()) {
			// Because biggest starts at 0, an item is only picked by value if its calories per
			// dollar are above 0. When none are, index 0 is taken, so such items keep their
			// passed-in order at the end.
			double biggest = 0;
			int biggestItem = 0;
			
			for (ListItem j : unorderedList) {
				double cpd = j.getCalPerDol();
				// The strict comparison keeps the earlier item on ties; for example, values 2, 5,
				// 5 come out as the first 5, then the second 5, then 2.
				if (cpd > biggest) { biggest = cpd; biggestItem = unorderedList.indexOf(j); } }
			orderedList.add(unorderedList.get(biggestItem));
			unorderedList.remove(biggestItem);
		}
		return orderedList;
	}
	
	/**
	 * Removes a database item if it matches the item being modified (it wipes out changes)
	  */
	public void removeItem () { int deleteID = dalih.getLastItem();
		for (ListItemInfo item : dalih.getItems(dalih.getLastList())) { if (item.getID() == deleteID) {
			dalih.deleteItem(item);
			break; } } }
	
	/**
	 * This snippet forces keyboard to hide
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// The button's window token is used because it stays in the same window as the input
		// fields.
		imm.hideSoftInputFromWindow(btnAdd.getWindowToken(), 0);
	}
	
	/**
	 * This snippet forces keyboard to show
	 */
	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(txtName, 0);
	}
}
