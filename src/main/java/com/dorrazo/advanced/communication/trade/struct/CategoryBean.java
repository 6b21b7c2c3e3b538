/*
 * Holds a named category whose account groups sit in a list that starts empty; callers add to it
 * through getGroups.
 */
package com.dorrazo.advanced.communication.trade.struct;

import java.util.ArrayList;
import java.util.List;

//账户类别定义
public class CategoryBean {
	private String name;
	private List<AccountGroup> groups = new ArrayList<AccountGroup>();

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<AccountGroup> getGroups() {
		return groups;
	}
}
