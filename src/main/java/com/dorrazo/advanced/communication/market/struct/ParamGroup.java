/*
 * Holds an ordered list of name/value string pairs plus an int index. NameValue's no-argument
 * constructor leaves both strings null.
 */
package com.dorrazo.advanced.communication.market.struct;

import java.util.ArrayList;
import java.util.List;

public class ParamGroup {
	public static class NameValue {
		public String name;
		public String value;
		public NameValue(String n, String v) {
			super();
			this.name = n;
			this.value = v;
		}
		public NameValue() {
			super();
		}
	}
	public List<NameValue> pairs = new ArrayList<NameValue>();
	public int index;

}
