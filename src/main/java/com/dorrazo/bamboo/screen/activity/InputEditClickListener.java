package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/**
 * 预警设置界面的输入框点击：价格、涨幅、成交量框弹出预警键盘，删除按钮清空对应框，
 * 合约名称弹出自选合约，搜索按钮跳转合约查询
 */
class InputEditClickListener implements View.OnClickListener {
    final PriceWarningSettingActivity activity;

    InputEditClickListener(PriceWarningSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PriceWarningSettingActivity a = activity;
        switch (v.getId()) {
            case R.id.edt_max:
            case R.id.edt_min:
            case R.id.edt_max2:
            case R.id.edt_min2:
                a.showEarlyWarningInputMethod(12, v, null, true);
                break;
            case R.id.edt_increasing_max:
            case R.id.edt_increasing_min:
            case R.id.edt_turnover:
                a.showEarlyWarningInputMethod(12, v, null, false);
                break;
            case R.id.edt_contracts_name:
                a.dismissInputWarningMethod();
                a.showZiXuanData(v);
                break;
            case R.id.btn_search_image:
                a.dismissInputMethod();
                a.dismissInputWarningMethod();
                MarketOptionActivity.goToSearchContract(BambooTradingService.currentContext,
                        MarketOptionActivity.curPageId, "warningSetting", "", false, null);
                break;
            case R.id.btn_del_price_max:
                a.edt_max.setText("");
                break;
            case R.id.btn_del_price_min:
                a.edt_min.setText("");
                break;
            case R.id.btn_del_increasing_max:
                a.edt_increasing_max.setText("");
                break;
            case R.id.btn_del_increasing_min:
                a.edt_increasing_min.setText("");
                break;
            case R.id.btn_del_price_max2:
                a.edt_max_2.setText("");
                break;
            case R.id.btn_del_price_min2:
                a.edt_min_2.setText("");
                break;
            case R.id.btn_del_price_turnover:
                a.edt_turnover.setText("");
                break;
            case R.id.btn_del_remark:
                a.edit_remark.getText().clear();
                break;
            default:
                break;
        }
    }
}
