/*
 * Holds a named account group whose product groups sit in a list that starts empty; callers add to
 * it through getEntries.
 */
package com.dorrazo.advanced.communication.trade.struct;

import java.util.ArrayList;
import java.util.List;

//账户大类组
public class AccountGroup {
	private String name;
	private List<ProductGroup> entries = new ArrayList<ProductGroup>();

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<ProductGroup> getEntries() {
		return entries;
	}
}
