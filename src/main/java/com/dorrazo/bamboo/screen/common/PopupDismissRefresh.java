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
		// When the popup closes with nothing selected (-1), the current type is selected again
		// and the selection is re-read from the line.
		if (owner.spinner.getSelectedIndex() == -1)
		{
			owner.spinner.selectIndex(owner.drawLineType);
			owner.refreshSelection();
		}
	}

}
