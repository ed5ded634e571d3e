package com.galvirio.carbupbeta;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The data layer: the items of each list and the app's settings, in one SQLite database.
 */
public class DALIH extends SQLiteOpenHelper {
	/** No item ID takes this value, so it marks that no item is being modified. */
	static final int NO_ITEM = -1;
	private SQLiteDatabase db;

	public DALIH(Context context) { super(context, "carbup.db", null, 1); }

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY AUTOINCREMENT, list INTEGER, name TEXT,"
				+ " cost REAL, servings REAL, calories REAL, carbs REAL, fiber REAL)");
		db.execSQL("CREATE TABLE settings (key TEXT PRIMARY KEY, value INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

	public void open() { db = getWritableDatabase(); }

	/**
	 * @return the items of the given list, in the order they were stored
	 */
	public ArrayList<ListItemInfo> getItems(int list) {
		ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
		Cursor c = db.rawQuery("SELECT id, name, cost, servings, calories, carbs, fiber FROM items"
				+ " WHERE list = ? ORDER BY id", new String[] { Integer.toString(list) });
		while (c.moveToNext()) {
			ListItemInfo item = new ListItemInfo();
			item.setID(c.getInt(0));
			item.setListID(list);
			item.setName(c.getString(1));
			item.setCost(c.getDouble(2));
			item.setServings(c.getDouble(3));
			item.setCalories(c.getDouble(4));
			item.setCarbs(c.getDouble(5));
			item.setFiber(c.getDouble(6));
			items.add(item); }
		c.close();
		return items;
	}

	public void insertItem(ListItemInfo item) { db.insert("items", null, values(item)); }

	public void updateItem(ListItemInfo item) { db.update("items", values(item), "id = ?", id(item)); }

	public void deleteItem(ListItemInfo item) { db.delete("items", "id = ?", id(item)); }

	private String[] id(ListItemInfo item) { return new String[] { Integer.toString(item.getID()) }; }

	private ContentValues values(ListItemInfo item) {
		ContentValues values = new ContentValues();
		values.put("list", item.getListID());
		values.put("name", item.getName());
		values.put("cost", item.getCost());
		values.put("servings", item.getServings());
		values.put("calories", item.getCalories());
		values.put("carbs", item.getCarbs());
		values.put("fiber", item.getFiber());
		return values;
	}

	/** @return the current list: nothing changes it yet, so it is always list 1 */
	public int getLastList() { return 1; }

	/** Stores the ID of the item being modified. */
	public void setLastItem(int id) { setSetting("lastItem", id); }

	/** Stores that no item is being modified. */
	public void setLastItem() { setLastItem(NO_ITEM); }

	public int getLastItem() { return getSetting("lastItem", NO_ITEM); }

	public void setOpenTab(int tab) { setSetting("openTab", tab); }

	/** @return whether ads show: true until the stored value turns them off */
	public boolean getAdsEnabled() { return getSetting("adsEnabled", 1) != 0; }

	private int getSetting(String key, int defaultValue) {
		Cursor c = db.rawQuery("SELECT value FROM settings WHERE key = ?", new String[] { key });
		int value = c.moveToFirst() ? c.getInt(0) : defaultValue;
		c.close();
		return value;
	}

	private void setSetting(String key, int value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		db.insertWithOnConflict("settings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
