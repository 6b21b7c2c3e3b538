/*
 * Top of the account tree: a coded, named account type that holds CategoryBean entries, each of
 * which holds AccountGroup, then ProductGroup, then FutureInterfaceBean lists.
 */
package com.dorrazo.advanced.communication.trade.struct;

import java.util.ArrayList;
import java.util.List;

//交易账户类型
public class TradeAccountType {
	private String code;
	private String name;
	private List<CategoryBean> categories = new ArrayList<CategoryBean>();

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public List<CategoryBean> getCategories() {
		return categories;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

}
