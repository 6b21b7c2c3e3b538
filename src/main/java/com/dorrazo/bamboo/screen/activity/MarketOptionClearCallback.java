/*
 * Action callback that empties the three given edit fields once a boolean result arrives, whatever
 * its success flag, name or code are; integer results are ignored. The two texts are handed to the
 * ActionCallback constructor.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.EditText;

import com.dorrazo.bamboo.screen.common.ActionCallback;

class MarketOptionClearCallback extends ActionCallback {
	final EditText editFirst;
	final EditText editSecond;
	final EditText editThird;

	MarketOptionClearCallback(MarketOptionActivity marketOptionActivity, String firstText, String secondText, EditText editFirst, EditText editSecond, EditText editThird) {
		super(firstText, secondText);
		this.editFirst = editFirst;
		this.editSecond = editSecond;
		this.editThird = editThird;
	}

	@Override
	public void onBoolResult(boolean success, String name, String code) {
		this.editFirst.setText("");
		this.editSecond.setText("");
		this.editThird.setText("");
	}

	@Override
	public void onIntResult(int out, String name, String code) {
	}
}
