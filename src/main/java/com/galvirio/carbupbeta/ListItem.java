package com.galvirio.carbupbeta;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An item as a row of Tab2's list: its name, which shows or hides its details when tapped, and
 * the Edit and Delete buttons, whose listeners Tab2 sets.
 */
public class ListItem extends ListItemInfo {
	Button btnEdit, btnDelete;
	private LinearLayout view;

	public ListItem(Context context, ListItemInfo info) {
		setID(info.getID());
		setListID(info.getListID());
		setName(info.getName());
		setCost(info.getCost());
		setServings(info.getServings());
		setCalories(info.getCalories());
		setCarbs(info.getCarbs());
		setFiber(info.getFiber());

		TextView txtName = new TextView(context);
		txtName.setText(getName());
		final TextView txtDetails = new TextView(context);
		txtDetails.setText("Cost: " + getCost() + "\nServings: " + getServings() + "\nCalories: "
				+ getCalories() + "\nCarbs: " + getCarbs() + "\nFiber: " + getFiber()
				+ "\nCalories per dollar: " + getCalPerDol());
		txtDetails.setVisibility(View.GONE);
		txtName.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
			txtDetails.setVisibility(txtDetails.getVisibility() == View.GONE ? View.VISIBLE : View.GONE); } });

		btnEdit = new Button(context);
		btnEdit.setText("Edit");
		btnDelete = new Button(context);
		btnDelete.setText("Delete");
		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(btnEdit);
		buttons.addView(btnDelete);

		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.addView(txtName);
		view.addView(buttons);
		view.addView(txtDetails);
	}

	public View getView() { return view; }

	/**
	 * @return the calories of the whole item (calories per serving times servings) per dollar
	 */
	public double getCalPerDol() { return getCalories() * getServings() / getCost(); }
}
