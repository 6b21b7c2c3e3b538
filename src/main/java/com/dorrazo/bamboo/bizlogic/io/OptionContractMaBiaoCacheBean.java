/*
 * Pairs a list of OptionContractResBean entries with an optionUnderlying string. The list starts
 * empty, and the getter returns that same list, so callers can fill it in place.
 */
package com.dorrazo.bamboo.bizlogic.io;

import com.dorrazo.advanced.bambooutils.utils.OptionContractResBean;
import com.dorrazo.advanced.communication.market.struct.EmptyBean;

import java.util.ArrayList;

public class OptionContractMaBiaoCacheBean extends EmptyBean {
	private ArrayList<OptionContractResBean> contractBeans = new ArrayList<OptionContractResBean>();
	private String optionUnderlying;

	public ArrayList<OptionContractResBean> getContractBeans() {
		return contractBeans;
	}

	public void setContractBeans(ArrayList<OptionContractResBean> contractBeans) {
		// Replaces the list outright, and null is accepted.
		this.contractBeans = contractBeans;
	}

	public String getOptionUnderlying() {
		return optionUnderlying;
	}

	public void setOptionUnderlying(String optionUnderlying) {
		this.optionUnderlying = optionUnderlying;
	}

}
