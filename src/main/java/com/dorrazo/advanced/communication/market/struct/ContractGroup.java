/*
 * Models a contract category whose value is a pipe-delimited list of "code,number" entries such as
 * "|a,1|b,2|". A group with an empty value can take one built from its children by resolveValue,
 * which findMatch calls before it searches. Entries added through addEntry are kept in insertion
 * order and parsed once by loadItems into ContractItem objects. loadItems looks each item's detail
 * up in AppConstants.breedNameMap.
 */
package com.dorrazo.advanced.communication.market.struct;

import com.dorrazo.advanced.common.constants.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractGroup {
	private String code;
	private String name;
	private String value;
	public List<ContractItem> items = null;
	private String defaultValue = "0";
	/** 新闻分类是否隐藏，"1" 为隐藏 */
	private String hidden = "0";
	/**
	 * 子类别
	 */
	private List<ContractGroup> children = new ArrayList<ContractGroup>();
	/**
	 * value拆分后的各项
	 */
	private String[] parts = null;
	private boolean selected = false;
	public class ContractItem{
		public ContractItem(String key, String code, String name, String decimals) {
			this.key = key;
			this.code = code;
			this.name = name;
			this.detail = decimals;
		}
		public String key = "";
		public String code = "";
		public String name = "";
		public String detail = "";
		public boolean enabled = false;
		public String getCodeName(){
			return this.code + "," + this.name;
		}
	}

	/**
	 * 后两个参数未使用
	 */
	public ContractGroup(String code, String name, String value, String simpleName, String tradeName) {
		this.code 	= code;
		this.name	= name;
		this.value	= value;
	}
	/**
	 * Divides n by 100 with integer division, then looks for "|c,n/100|" or the catch-all "|c,0|"
	 * in value, e.g. c "x" and n 1234 give mt "12" and match "|x,12|". On a hit it returns this
	 * group's "code,name", otherwise null.
	 */
	public String findMatch(String c, int n){
		n = n / 100;
		String mt = "" + n;
		resolveValue();
		if (value.contains("|"+c+","+mt+"|") || value.contains("|"+c+","+0+"|")){
			return getCodeName();
		}
		return null;
	}
	public  synchronized String getCode() {
		return this.code;
	}
	public String getHidden() {
		return hidden;
	}
	public void setHidden(String hidden) {
		this.hidden = hidden == null ? "0" : hidden;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public synchronized String getName() {
		return this.name;
	}
	public String[] getParts(){
		// parts is computed once and cached, so a later change to value, such as one made by
		// resolveValue, does not refresh it. Outer pipes are stripped before the split, so
		// "|a,1|b,2|" gives ["a,1", "b,2"], and an empty value returns null.
		if (parts == null &&  !"".equals(value)) {
			parts = value.replaceAll("(^\\||\\|$)", "").split("\\|");
		}
		return parts;
	}
	public  synchronized String getValue() {
		return this.value;
	}
	public String getCodeName(){
		return this.code +","+this.name;
	}
	public List<ContractGroup> getChildren() {
		return children;
	}
	public boolean hasEnabledItem() {
		if (null != items) {
			for (ContractItem item : items) {
				if (item != null && item.enabled){
					return true;
				}
			}
		}
		return false;
	}
	public boolean isSelected() {
		return selected;
	}
	public void resolveValue(){
		// Acts only when value is empty and there are children. Child values "|a,1|" and "|b,2|"
		// join as "|a,1||b,2|", and the doubled pipe collapses to "|a,1|b,2|".
		if (children.size() > 0 && "".equals(value)){
			StringBuffer sb = new StringBuffer();
			for (ContractGroup group: children){
				sb.append(group.getValue());
			}
			value = sb.toString().replaceAll("\\|\\|", "|");
		}
	}
	public void setDefaultValue(String value) {
		this.defaultValue = value;
	}
	/**
	 * 加入子类别
	 * @param group 合约类别
	 */
	public void addChild(ContractGroup group) {
		this.children.add(group);
	}
	@SuppressWarnings("unused")
	private Map<String, String> valueMap = new HashMap<String, String>();
	private ArrayList<String> keyOrder = new ArrayList<String>();

	/**
	 * A repeated key replaces the map entry but is appended to keyOrder again, so loadItems parses
	 * that key once per occurrence.
	 */
	public void addEntry(String key, String value) {
		valueMap.put(key, value);
		keyOrder.add(key);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * 加载合约项
	 */
	public void loadItems() {
		// items is built once only; entries added after the first call are not picked up.
		if (items == null) {
			items = new ArrayList<ContractItem>();
			for (String key : keyOrder) {
				String entryValue = valueMap.get(key);
				entryValue = entryValue.replaceAll("(^\\||\\|$)", "");
				
				String splites[] = entryValue.split("\\|");
				for (String loop : splites) {
					// Each piece reads "first,second": the first part becomes the item code and
					// the second its name, and together they select the detail from breedNameMap.
					String newName = loop.split(",")[0];
					String newValue = loop.split(",")[1];
					ContractItem item = new ContractItem(key, newName, newValue, AppConstants.breedNameMap.get(newName).get(newValue));
					items.add(item);
				}
			}
		}
	}
}
