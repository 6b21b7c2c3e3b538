/*
 * Updates the transfer activity's source fund type when the toggle selection changes, after first
 * hiding the soft keyboard.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.screen.common.ToggleButton;

class FundTypeSelectListener implements ToggleButton.SelectionListener
{
    final TransferHKEXFundsActivity activity;
    
    FundTypeSelectListener(TransferHKEXFundsActivity hkextransferfundsactivity)
    {
        activity = hkextransferfundsactivity;
    }

    @Override
    public void onSelectionChanged(String as[], int i, int j)
    {
        activity.dismissInputMethod();
        // Each entry is read as "id,name"; when the id equals the selected index i, the name is
        // mapped through the contract name table into fromFundType. No match leaves fromFundType
        // unchanged, and a non-numeric id throws NumberFormatException.
        for (int k = 0; k < activity.fromFundtypeData.length; k++)
            if (i == Integer.parseInt(activity.fromFundtypeData[k].split(",")[0]))
                activity.fromFundType = activity.getFundty(TradeDataManager.contractNameMap, activity.fromFundtypeData[k].split(",")[1]);

    }
}
