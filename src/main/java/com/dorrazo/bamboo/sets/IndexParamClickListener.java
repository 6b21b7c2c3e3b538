package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.bamboo.R;

/**
 * Opens the parameter input for the tapped field. Each row has a plain field and an _2 field, and
 * both share that row's layout shift.
 */
class IndexParamClickListener implements View.OnClickListener {
    final ConfigIndexParamActitiy activity;

    IndexParamClickListener(ConfigIndexParamActitiy activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Rows 1 to 3 leave topMargin unchanged, so a shift made by an earlier tap on a deeper row
        // stays in place.
        switch (view.getId()) {
            case R.id.edt_number_1:
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber1, null);
                break;
            case R.id.edt_number_1_2:
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber1_2, null);
                break;
            case R.id.edt_number_2:
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber2, null);
                break;
            case R.id.edt_number_2_2:
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber2_2, null);
                break;
            case R.id.edt_number_3:
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber3, null);
                break;
            case R.id.edt_number_3_2:
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber3_2, null);
                break;
            case R.id.edt_number_4:
                // Rows 4 to 8 move the content up by a growing negative top margin: 40, 120, 190,
                // 260 and 330 pixels. Deeper rows move further.
                activity.contentParams.topMargin = -40;
                // requestLayout is needed for the changed margin to take effect.
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber4, null);
                break;
            case R.id.edt_number_4_2:
                activity.contentParams.topMargin = -40;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber4_2, null);
                break;
            case R.id.edt_number_5:
                activity.contentParams.topMargin = -120;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber5, null);
                break;
            case R.id.edt_number_5_2:
                activity.contentParams.topMargin = -120;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber5_2, null);
                break;
            case R.id.edt_number_6:
                activity.contentParams.topMargin = -190;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber6, null);
                break;
            case R.id.edt_number_6_2:
                activity.contentParams.topMargin = -190;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber6_2, null);
                break;
            case R.id.edt_number_7:
                activity.contentParams.topMargin = -260;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber7, null);
                break;
            case R.id.edt_number_7_2:
                activity.contentParams.topMargin = -260;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber7_2, null);
                break;
            case R.id.edt_number_8:
                activity.contentParams.topMargin = -330;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber8, null);
                break;
            case R.id.edt_number_8_2:
                activity.contentParams.topMargin = -330;
                activity.contentLayout.requestLayout();
                ConfigIndexParamActitiy.showParamInput(activity, 1, activity.edtNumber8_2, null);
                break;
            // Clicks on ids that are not listed do nothing.
            default:
                break;
        }
    }
}
