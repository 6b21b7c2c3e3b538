/*
 * Keeps activity.selectedBeans in step with the check state of tapped option title rows, matching
 * beans by content key. Any exception during a tap is caught and logged under the page's logTag.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.draw.util.common.AppUtils;

class SelectOptionTitleItemClickListener implements AdapterView.OnItemClickListener  {

    final SelectOptionTitleItemActivity activity;

    SelectOptionTitleItemClickListener(SelectOptionTitleItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            int flag = position;
            OptionQuoteListTitleBean optionTitle = (OptionQuoteListTitleBean) parent.getAdapter().getItem(position);
            //点击的item已经选中并且只剩这一个item的时候 不让其取消
            if (activity.selectedBeans.size() == 1 && optionTitle.getContentKey().equals(activity.selectedBeans.get(0).getContentKey())) {
                // The toast is shown and the method returns before toggling, so the adapter's
                // check state stays unchanged.
                activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.please_atLeast_keepATitle) + "！", 2000);
                return;
            }
            ((SelectOptionTitleItemActivity.TitleAdapter) parent.getAdapter()).toggleItem(flag);


            // After the toggle, isChecked gives the row's new state. An empty selection can only
            // grow; otherwise the loop below decides.
            boolean check = ((SelectOptionTitleItemActivity.TitleAdapter) parent.getAdapter()).isChecked(flag);
            if (activity.selectedBeans.size() == 0 && check) {
                activity.selectedBeans.add(optionTitle);
            } else {
                // A newly checked bean is appended on the first pass and the method returns. An
                // unchecked bean is searched for by content key and removed by index. For example,
                // with [A,B] selected, unchecking B skips A and removes index 1, while checking C
                // appends it at i = 0.
                for (int i = 0; i < activity.selectedBeans.size(); i++) {
                    if (activity.selectedBeans.get(i).getContentKey().equals(optionTitle.getContentKey()) && !check) {
                        activity.selectedBeans.remove(i);
                        return;
                    } else if (check) {
                        activity.selectedBeans.add(optionTitle);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            String errorMsg = "_item点击事件错误";
            AppUtils.logAppendException(new StringBuilder(), activity.logTag, errorMsg, e, false);
        }
    }
}
