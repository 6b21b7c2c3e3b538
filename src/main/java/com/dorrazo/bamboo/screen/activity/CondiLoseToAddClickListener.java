/*
 * Opens CondiLoseAddActivity from CondiLoseBeforeActivity, copying that activity's marketId,
 * nameId, pageId and mData into the intent extras, then plays the forward transition.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

class CondiLoseToAddClickListener implements View.OnClickListener {
	final CondiLoseBeforeActivity activity;

	CondiLoseToAddClickListener(CondiLoseBeforeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CondiLoseAddActivity.class);
		intent.putExtra("marketId", activity.marketId);
		intent.putExtra("nameId", activity.nameId);
		intent.putExtra("pageId", activity.pageId);
		// mData travels under the key data, so the receiving screen must read it under that name.
		intent.putExtra("data", activity.mData);
		activity.startActivtyImpl(intent, false);
		activity.animationActivityGoNext();
	}
}
