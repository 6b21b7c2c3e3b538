package com.dorrazo.bamboo.screen.common;

import android.widget.PopupWindow;

class PopupDismissRefresh implements PopupWindow.OnDismissListener
{
	final DrawLineLayout	owner;

	PopupDismissRefresh(DrawLineLayout o)
	{
		owner = o;
	}

	@Override
	public void onDismiss()
	{
		// When the popup closes with nothing selected (-1), the saved spinner position is restored
		// and the buttons are redrawn.
		if (owner.spinner.getSelectedPosition() == -1)
		{
			owner.spinner.setSelectedPosition(owner.savedPosition);
			owner.refreshButtons();
		}
	}

}
