/*
 * Forwards a click to the item's modCallback with the item's position, and does nothing when no
 * callback is set.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener
{
	final ListExpandDeleDragSortItem item;
	
	ItemClickListener2 (ListExpandDeleDragSortItem item)
	{
		this.item = item;
	}
	
	@Override
	public void onClick(View v) 
	{
		if (item.modCallback != null)
		{
			item.modCallback.onMod(item.position);
		}
	}
}
