/*
 * Holds one item's values as plain fields with getters and setters, and no checks. DALIH fills it
 * from each row of the items table and writes it back field by field. ListItem copies it to build
 * a row.
 */
package com.galvirio.carbupbeta;

/**
 * The data of one item of a list, as it is stored.
 */
public class ListItemInfo {
	/**
	 * The id comes from the table's autoincrement key when read back, and listID names the list
	 * that getItems selects by.
	 */
	private int id, listID;
	private String name;
	private double cost, servings, calories, carbs, fiber;

	public int getID() { return id; }
	public void setID(int id) { this.id = id; }
	public int getListID() { return listID; }
	public void setListID(int listID) { this.listID = listID; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public double getCost() { return cost; }
	public void setCost(double cost) { this.cost = cost; }
	public double getServings() { return servings; }
	public void setServings(double servings) { this.servings = servings; }
	public double getCalories() { return calories; }
	public void setCalories(double calories) { this.calories = calories; }
	public double getCarbs() { return carbs; }
	public void setCarbs(double carbs) { this.carbs = carbs; }
	public double getFiber() { return fiber; }
	public void setFiber(double fiber) { this.fiber = fiber; }
}
