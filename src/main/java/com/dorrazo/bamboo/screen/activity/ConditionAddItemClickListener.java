/*
 * Item clicks are accepted and ignored: the constructor keeps no reference to the activity, and
 * onItemClick has an empty body.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

class ConditionAddItemClickListener implements android.widget.AdapterView.OnItemClickListener {
  ConditionAddItemClickListener(final ConditionAddAndModActivity activity) {
  }

  @Override
  public void onItemClick(AdapterView<?> adapter, View view,
                          int position, long id) {
  }
}
