/*
 * Click handler for the index-parameter screen's numeric fields. Each of the 16 field ids opens
 * the shared input popup in mode 1, aimed at its matching input view. Ids for rows 4 to 8 first
 * move the content container up by giving it a negative top margin.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.bamboo.R;

class IndexParamClickListener implements View.OnClickListener {
    final ConfigIndexParamActitiy activity;

    IndexParamClickListener(ConfigIndexParamActitiy activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Each row has two ids. The plain id targets paramInputN and the _2 id targets
        // extraInputN, and both ids of a row get the same margin.
        switch (view.getId()) {
            // Rows 1 to 3 leave the container margin unchanged.
            case R.id.edt_number_1:
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.paramInput1, null);
                break;
            case R.id.edt_number_1_2:
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.extraInput1, null);
                break;
            case R.id.edt_number_2:
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.paramInput2, null);
                break;
            case R.id.edt_number_2_2:
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.extraInput2, null);
                break;
            case R.id.edt_number_3:
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.paramInput3, null);
                break;
            case R.id.edt_number_3_2:
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.extraInput3, null);
                break;
            case R.id.edt_number_4:
                // The margin grows with the row: -40 for row 4, -120 for row 5, -190 for row 6,
                // -260 for row 7 and -330 for row 8.
                activity.containerParams.topMargin = -40;
                // The margin is changed on the existing params object, so requestLayout is needed
                // to apply it; this happens before the popup opens.
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.paramInput4, null);
                break;
            case R.id.edt_number_4_2:
                activity.containerParams.topMargin = -40;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.extraInput4, null);
                break;
            case R.id.edt_number_5:
                // Example: tapping the second field of row 5 sets topMargin to -120, requests
                // layout, then opens the popup on extraInput5.
                activity.containerParams.topMargin = -120;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.paramInput5, null);
                break;
            case R.id.edt_number_5_2:
                activity.containerParams.topMargin = -120;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.extraInput5, null);
                break;
            case R.id.edt_number_6:
                activity.containerParams.topMargin = -190;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.paramInput6, null);
                break;
            case R.id.edt_number_6_2:
                activity.containerParams.topMargin = -190;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.extraInput6, null);
                break;
            case R.id.edt_number_7:
                activity.containerParams.topMargin = -260;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.paramInput7, null);
                break;
            case R.id.edt_number_7_2:
                activity.containerParams.topMargin = -260;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.extraInput7, null);
                break;
            case R.id.edt_number_8:
                activity.containerParams.topMargin = -330;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.paramInput8, null);
                break;
            case R.id.edt_number_8_2:
                activity.containerParams.topMargin = -330;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showInputPopup(activity, 1, activity.extraInput8, null);
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }
}
