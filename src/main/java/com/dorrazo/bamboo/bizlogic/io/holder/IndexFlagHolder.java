/*
 * Pairs an int index with a boolean enabled state. Both are fixed in the constructor and only read
 * through the getters.
 */
package com.dorrazo.bamboo.bizlogic.io.holder;

/**
 * 存储序号与开关状态的 holder
 */
public class IndexFlagHolder {
	private int index;
	private boolean enabled;
	
	public IndexFlagHolder(int index, boolean enabled) {
		super();
		this.index = index;
		this.enabled = enabled;
	}

	public int getIndex() {
		return index;
	}

	public boolean getEnabled() {
		return enabled;
	}
}
