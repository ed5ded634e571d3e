/*
 * Robolectric tests that drive the Tab2 activity through its text fields and buttons. Each test
 * starts a fresh activity, then checks two things: the names shown in layListArea, and the names
 * and costs DALIH holds for list 1. Together they show that what is stored and what is displayed
 * stay in step.
 */
package com.galvirio.carbupbeta;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Tab2Test {
	private ActivityController<Tab2> controller;
	private Tab2 tab2;

	@Before
	public void start() { controller = Robolectric.buildActivity(Tab2.class).setup(); tab2 = controller.get(); }

	/** Types name, cost, servings, calories, carbs and fiber, then clicks the Add/Update button. */
	private void enter(String... values) {
		// The field order matches the order of the values. Any value past the sixth is ignored,
		// such as the expected message in the invalid cases.
		EditText[] fields = { tab2.txtName, tab2.txtCost, tab2.txtServings, tab2.txtCalories, tab2.txtCarbs, tab2.txtFiber };
		for (int i = 0; i < fields.length; i++) { fields[i].setText(values[i]); }
		tab2.btnAdd.performClick();
	}

	/**
	 * Each row is a ListItem view: child 0 is the name, child 1 the buttons and child 2 the
	 * details.
	 */
	private ViewGroup row(int i) { return (ViewGroup) tab2.layListArea.getChildAt(i); }

	private List<String> shown() {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tab2.layListArea.getChildCount(); i++) {
			names.add(((TextView) row(i).getChildAt(0)).getText().toString()); }
		return names;
	}

	private List<String> stored() {
		// Opens a second helper on the same database file, so it reads only what Tab2 actually
		// wrote.
		DALIH dalih = new DALIH(tab2);
		dalih.open();
		List<String> names = new ArrayList<String>();
		// List 1 is used because getLastList always returns 1. The cost is appended so that an
		// update to it shows up.
		for (ListItemInfo item : dalih.getItems(1)) { names.add(item.getName() + " " + item.getCost()); }
		dalih.close();
		return names;
	}

	private String text(TextView view) { return view.getText().toString(); }

	@Test
	public void startShowsStoredItemsHighestCaloriesPerDollarFirst() {
		// Calories per dollar is calories × servings / cost. Rice is 20×10/2=100, Oats 20×10/1=200
		// and Beans 20×20/2=200, so Rice comes last and Oats leads the tie.
		enter("Rice", "2", "10", "20", "5", "1");
		enter("Oats", "1", "10", "20", "5", "1");
		enter("Beans", "2", "20", "20", "5", "1");
		controller.pause();
		// A new activity must rebuild the list from storage alone, and must start with no item
		// being modified.
		controller = Robolectric.buildActivity(Tab2.class).setup();
		tab2 = controller.get();
		assertEquals("Add", text(tab2.btnAdd));
		assertEquals(Arrays.asList("Oats", "Beans", "Rice"), shown());
		// A pause and resume must not duplicate or reorder the rows.
		controller.pause().resume();
		assertEquals(Arrays.asList("Oats", "Beans", "Rice"), shown());
	}

	@Test
	public void addStoresItemInCurrentListAndClearsFields() {
		enter("Rice", "2", "4", "200", "40", "2");
		assertEquals(Arrays.asList("Rice 2.0"), stored());
		assertEquals(Arrays.asList("Rice"), shown());
		assertEquals("", text(tab2.txtName));
		assertEquals("", text(tab2.txtFiber));
	}

	@Test
	public void invalidItemsShowWhyAndAreNotStored() {
		enter("Rice", "2", "4", "200", "40", "2");
		// Each case holds six inputs and then the toast text expected for its single fault.
		String[][] cases = {
				{ "", "2", "4", "200", "40", "2", "Item must have a name!" },
				{ "Oats", ".", "4", "200", "40", "2", "Item must have a cost!" },
				{ "Rice", "2", "4", "200", "40", "2", "Name must be unique!" },
				{ "Oats", "0", "4", "200", "40", "2", "Cost must be greater than 0!" },
				{ "Oats", "2", "4", "200", "40", "", "Item must have fiber!" },
				{ "Oats", "2", "4", "200", "40", "41", "Cannot have more fiber than carbs!" },
				{ "Oats", "2", "4", "100", "40", "2", "Too many carbs, not enough calories!" } };
		for (String[] c : cases) {
			enter(c);
			assertEquals(c[6], ShadowToast.getTextOfLatestToast());
			// After every rejected case, storage still holds only the first Rice.
			assertEquals(Arrays.asList("Rice 2.0"), stored()); }
	}

	@Test
	public void editThenUpdateStoresChangeAndReturnsToInsert() {
		enter("Rice", "2", "4", "200", "40", "2");
		tab2.items.get(0).btnEdit.performClick();
		assertEquals("Rice", text(tab2.txtName));
		assertEquals("2.0", text(tab2.txtCost));
		assertEquals("Update", text(tab2.btnAdd));
		// While an item is being edited, the list area is empty.
		assertEquals(0, tab2.layListArea.getChildCount());
		tab2.txtCost.setText("3");
		tab2.btnAdd.performClick();
		assertEquals(Arrays.asList("Rice 3.0"), stored());
		assertEquals(Arrays.asList("Rice"), shown());
		assertEquals("Add", text(tab2.btnAdd));
	}

	@Test
	public void deleteRemovesItem() {
		enter("Rice", "2", "4", "200", "40", "2");
		enter("Oats", "1", "4", "200", "40", "2");
		// Oats scores 200×4/1=800 against Rice's 400, so items.get(0) is Oats.
		tab2.items.get(0).btnDelete.performClick();
		assertEquals(Arrays.asList("Rice 2.0"), stored());
		assertEquals(Arrays.asList("Rice"), shown());
	}

	@Test
	public void clearDeletesOnlyTheItemBeingModified() {
		enter("Rice", "2", "4", "200", "40", "2");
		tab2.txtName.setText("Oats");
		// With no item being modified, Clear only empties the fields; after Edit, it also deletes
		// the item.
		tab2.btnClear.performClick();
		assertEquals("", text(tab2.txtName));
		assertEquals(Arrays.asList("Rice 2.0"), stored());
		tab2.items.get(0).btnEdit.performClick();
		tab2.btnClear.performClick();
		assertEquals("", text(tab2.txtName));
		assertEquals("Add", text(tab2.btnAdd));
		assertEquals(Arrays.asList(), stored());
	}

	@Test
	public void adShowsWhileAdsAreOn() { assertEquals(View.VISIBLE, tab2.mAdView.getVisibility()); }

	@Test
	public void tappingNameShowsAndHidesDetails() {
		enter("Rice", "2", "4", "200", "40", "2");
		// The details start hidden, so the first tap shows them.
		View details = row(0).getChildAt(2);
		row(0).getChildAt(0).performClick();
		assertEquals(View.VISIBLE, details.getVisibility());
		row(0).getChildAt(0).performClick();
		assertEquals(View.GONE, details.getVisibility());
	}
}
