/*
 * Records which password type the user picked on the tab bar: a flag equal to
 * ModifyPasswordActivity.FUNDTYPE sets activity.fundOrTrade to 2, and any other flag sets it to 1.
 * The flag and index are then logged.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

import app.common.log.AppLogger;

class FundTypeTabListener implements CustomTabLayoutCommon.OnTabSelectListener{
    final ModifyPasswordActivity activity;
    FundTypeTabListener(ModifyPasswordActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem item, int index, String flag) {
        if (flag.equals(ModifyPasswordActivity.FUNDTYPE)){
            activity.fundOrTrade = 2;
        } else {
            activity.fundOrTrade = 1;
        }
        AppLogger.enqueueLog("Trade", "Other",
                "用户修改密码类型列表,Flag:"+flag+",index:"+index);
    }
}
