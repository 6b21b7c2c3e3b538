/*
 * Routes taps on the stop-loss settings list of ConfigSetStopLossParameterActivity by the row's
 * "nameId". Two rows close the input popup and open another screen. The two strategy rows open
 * input popup type 6 on their value view, colour that row's value and label with the accent
 * colour, and return the other row to hint and label colours. Rows with other ids do nothing.
 */
package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;

import java.util.HashMap;

class StopLossItemClickListener implements AdapterView.OnItemClickListener
{
    final ConfigSetStopLossParameterActivity activity;

    StopLossItemClickListener(ConfigSetStopLossParameterActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        SettingAdapter adapter = (SettingAdapter) adapterView.getAdapter();
        // Each row map must hold a String under "nameId"; a missing entry makes the equals call
        // throw on null.
        HashMap map = (HashMap) adapter.getItem(position);
        if (((String) map.get("nameId")).equals("stoplossPriceTypeNew"))
        {
            activity.closeInputPopup();
            // The price type row opens SettingCheckActivity through startActivtyImpl with false,
            // followed by the forward animation.
            Intent intent = new Intent(activity, SettingCheckActivity.class);
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
            return;
        }
        else if (((String) map.get("nameId")).equals("stopLossStrategy"))
        {
            // The strategy value view is taken from list position 2 and stored in firstValue;
            // bindListViews runs before the four views are recoloured.
            activity.firstValue = adapter.getInputView(2, activity.settingsListView);
            activity.bindListViews();
            activity.firstValue.setTextColor(activity.accentColor);
            activity.firstLabel.setTextColor(activity.accentColor);
            activity.secondValue.setTextColor(activity.hintColor);
            activity.secondLabel.setTextColor(activity.labelColor);
            ConfigSetStopLossParameterActivity.showInputPopup(activity, 6, activity.firstValue, null, activity.strategyBundle, activity.themeCallback);
        }
        else if (((String) map.get("nameId")).equals("basePriceStrategy"))
        {
            // This mirrors the strategy case: position 4 fills secondValue, and the popup edits
            // basePriceBundle with themeCallback2.
            activity.secondValue = adapter.getInputView(4, activity.settingsListView);
            activity.bindListViews();
            activity.secondValue.setTextColor(activity.accentColor);
            activity.secondLabel.setTextColor(activity.accentColor);
            activity.firstValue.setTextColor(activity.hintColor);
            activity.firstLabel.setTextColor(activity.labelColor);
            ConfigSetStopLossParameterActivity.showInputPopup(activity, 6, activity.secondValue, null, activity.basePriceBundle, activity.themeCallback2);
        }
        else if (((String) map.get("nameId")).equals("contractStopLossPriceSet"))
        {
            activity.closeInputPopup();
            // The contract stop-loss row opens ConfigSetTradeParam with two title strings and
            // activityFlag "openAutoStoploss".
            Intent intent = new Intent(activity, ConfigSetTradeParam.class);
            intent.putExtra("titleBreedContract", activity.getResources().getString(R.string.contractStopLossPrice));
            intent.putExtra("titleContract", activity.getResources().getString(R.string.setLossPriceContractTitle));
            intent.putExtra("activityFlag", "openAutoStoploss");
            activity.startActivtyImpl(intent, false);
            activity.animationActivityGoNext();
            return;
        }
    }

}
