/*
 * Routes taps on the quote-header settings list. The adapter is told of the tap first, then the
 * row's nameId chooses the screen. Futures and stock rows both open QuoteListTitleSettingActivity
 * and are told apart by the QuoteHeadSettingType extra. Option rows open
 * OptionQuoteListTitleSettingActivity with no extra, and any other nameId opens nothing.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class QuoteHeadSettingItemClickListener implements AdapterView.OnItemClickListener {
  final QuoteHeadSettingActivity activity;

  QuoteHeadSettingItemClickListener(QuoteHeadSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SettingAdapter adapter = (SettingAdapter) parent.getAdapter();
    HashMap map = (HashMap) adapter.getItem(position);
    // This runs for every row, including rows that open no screen.
    adapter.onItemClick(position);
    if (((String) map.get("nameId")).equals("futuresTitleSetting")) {
      Intent intent = new Intent(this.activity, QuoteListTitleSettingActivity.class);
      intent.putExtra("QuoteHeadSettingType", "QuoteHeadSettingForFutures");
      this.activity.startActivtyImpl(intent, false);
      this.activity.animationActivityGoNext();
    } else if (((String) map.get("nameId")).equals("optionTitleSetting")) {
      Intent intent = new Intent(this.activity, OptionQuoteListTitleSettingActivity.class);
      this.activity.startActivtyImpl(intent, false);
      this.activity.animationActivityGoNext();
    } else if (((String) map.get("nameId")).equals("stockTitleSetting")) {
      Intent intent = new Intent(this.activity, QuoteListTitleSettingActivity.class);
      intent.putExtra("QuoteHeadSettingType", "QuoteHeadSettingForStock");
      this.activity.startActivtyImpl(intent, false);
      this.activity.animationActivityGoNext();
    }
  }
}
