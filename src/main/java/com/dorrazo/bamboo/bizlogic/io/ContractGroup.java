/*
 * Holds a named list of market trade records so callers can read the trade name of the group's
 * first record.
 */
package com.dorrazo.bamboo.bizlogic.io;

import com.dorrazo.advanced.communication.market.struct.MarketTradeInfo;

import java.util.ArrayList;

public class ContractGroup
{
	public String groupName;
	public ArrayList<MarketTradeInfo> items = new ArrayList<>();

	public ContractGroup(String groupName)
	{
		this.groupName = groupName;
	}

	public String getFirstValue()
	{
		// The size check keeps get(0) from throwing on an empty group, so callers get a blank
		// string instead of an exception.
		if(items.size()>0)
			return items.get(0).tradeName;
		return "";
	}
}
