/*
 * Item-click listener for the condition insert screen; its handler takes no action, and the
 * constructor's activity argument is not stored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

class ConditionItemClickListener implements AdapterView.OnItemClickListener {
    ConditionItemClickListener(ConditionInsertActivity conditionInsertActivity) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
