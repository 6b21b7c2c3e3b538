package com.dorrazo.bamboo.screen.activity;

import android.widget.EditText;

import com.dorrazo.bamboo.screen.common.ActionCallback;

/**
 * The activity argument is not kept; only the three fields are.
 */
class MarketOptionClearCallback extends ActionCallback {
	final EditText editFirst;
	final EditText editSecond;
	final EditText editThird;

	MarketOptionClearCallback(MarketOptionActivity marketOptionActivity, String str, String str2, EditText editText, EditText editText2, EditText editText3) {
		super(str, str2);
		this.editFirst = editText;
		this.editSecond = editText2;
		this.editThird = editText3;
	}

	@Override
	public void onBoolResult(boolean success, String name, String code) {
		// Clears regardless of success.
		this.editFirst.setText("");
		this.editSecond.setText("");
		this.editThird.setText("");
	}

	/**
	 * Int results are ignored.
	 */
	@Override
	public void onIntResult(int out, String name, String code) {
	}
}
