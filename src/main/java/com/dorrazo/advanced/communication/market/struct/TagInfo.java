/*
 * Stores a label, a level, and two lists of strings set and read as whole objects. The lists stay
 * null until their setters are called. Getters return the stored lists themselves, so a caller's
 * changes are visible to every holder of this object.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.util.ArrayList;

public class TagInfo {

	private String label;
	private int level;
	private ArrayList<String> values;
	private ArrayList<String> names;

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns the stored list itself, or null if setValues was never called.
	 */
	public ArrayList<String> getValues() {
		return values;
	}

	public String getLabel() {
		return label;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Keeps the caller's list without copying it, so later changes made through that list show up
	 * here.
	 */
	public void setValues(ArrayList<String> values) {
		this.values = values;
	}

	public ArrayList<String> getNames() {
		return names;
	}

	public void setNames(ArrayList<String> names) {
		this.names = names;
	}
}
