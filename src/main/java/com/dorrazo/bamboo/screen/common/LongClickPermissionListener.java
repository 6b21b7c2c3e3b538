/*
 * Long-click handler that consumes the event outright when no permission is required. Otherwise it
 * returns whatever BambooUtil.handleImageLongClick reports for the view.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;

import com.dorrazo.bamboo.trans.option.BambooUtil;

class LongClickPermissionListener implements View.OnLongClickListener {
	final boolean permissionRequired;
	final Context context;
	
	LongClickPermissionListener(MyWebView owner, boolean permissionRequired,
			Context context) {
		super();
		this.permissionRequired = permissionRequired;
		this.context = context;
	}

	@Override
	public boolean onLongClick(View v) {
		return !permissionRequired || BambooUtil.handleImageLongClick(v, context);
	}
	
}
