/*
 * Result holder that pairs a list of option code beans with one option rule bean, on top of
 * BaseEntity. The list starts empty, and the rule bean stays null until it is set.
 */
package com.dorrazo.bamboo.bizlogic.io;

import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;

import java.util.ArrayList;
import java.util.List;

public class OptionContractResBean extends BaseEntity
{

	private List<OptionCodeBean> optionCodeBeans;
	private OptionRuleBean optionRuleBean;
	public OptionContractResBean()
	{
		optionCodeBeans = new ArrayList<OptionCodeBean>();
	}
	public List<OptionCodeBean> getOptionCodeBeans()
	{
		return optionCodeBeans;
	}
	/**
	 * Stores the caller's list itself, so the field can become null.
	 */
	public void setOptionCodeBeans(List<OptionCodeBean> optionCodeBeans)
	{
		this.optionCodeBeans = optionCodeBeans;
	}
	public OptionRuleBean getOptionRuleBean()
	{
		return optionRuleBean;
	}
	public void setOptionRuleBean(OptionRuleBean optionRuleBean)
	{
		this.optionRuleBean = optionRuleBean;
	}

	
		
		
}
