/*
 * Spinner selection listener whose two callbacks do nothing; the constructor ignores the
 * SelectIpView it is given.
 */
package com.dorrazo.bamboo.selectip;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemListener implements AdapterView.OnItemSelectedListener {

	EmptyItemListener(SelectIpView ipView) {}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	}

	//未选中任何项
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
