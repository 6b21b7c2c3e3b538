/*
 * Click handler that opens the stop-loss parameter dialog on the condition add/modify screen,
 * using the record and dialog flag the activity holds in its fields.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

class ConditionStopLossClickListener implements View.OnClickListener {

    final ConditionAddAndModActivity conditionAddAndModActivity;

    ConditionStopLossClickListener(ConditionAddAndModActivity activity) {
        this.conditionAddAndModActivity = activity;
    }

    @Override
    public void onClick(View view) {
        conditionAddAndModActivity.dismissInputMethod();
        conditionAddAndModActivity.showStopLossParamDialog(conditionAddAndModActivity.condiRecorForStopLossDlg);
        // Data is collected after the dialog is shown and reads the same stored record, so both
        // calls work on one record.
        conditionAddAndModActivity.collectStopLossData(conditionAddAndModActivity.currentCondiDialogFlag, conditionAddAndModActivity.condiRecorForStopLossDlg);
    }

}
