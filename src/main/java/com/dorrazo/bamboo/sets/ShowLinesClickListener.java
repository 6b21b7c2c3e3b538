/*
 * Opens SetShowLinesActivity from the owning SettingAdapter's context, using a plain intent with
 * no extras and no result code.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;

class ShowLinesClickListener implements View.OnClickListener {

    final SettingAdapter owner;

    ShowLinesClickListener(SettingAdapter adapter)
    {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, SetShowLinesActivity.class);
        owner.context.startActivity(intent);
    }
}
