/*
 * Holds a named product group whose FutureInterfaceBean entries sit in a list that starts empty;
 * callers add to it through getItems.
 */
package com.dorrazo.advanced.communication.trade.struct;

import java.util.ArrayList;
import java.util.List;

//产品组

public class ProductGroup {
	private String name;
	private List<FutureInterfaceBean> items = new ArrayList<FutureInterfaceBean>();

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<FutureInterfaceBean> getItems() {
		return items;
	}
}
