/*
 * Wraps a single boolean that is set in the constructor and read back through getFlag.
 */
package com.dorrazo.bamboo.bizlogic.io.holder;

public class FlagHolder {
	private boolean flag ;

	public FlagHolder(boolean flag) {
		super();
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}
}
