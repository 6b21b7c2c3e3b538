package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选择自定义指标界面的一行：打开该指标（modyfied_index_list 的第 index 项）的参数修改界面
 */
class IndexItemClickListener implements AdapterView.OnItemClickListener {

    final ConfigSelectModifyIndexActitiy activity;

    final int index;

    IndexItemClickListener(ConfigSelectModifyIndexActitiy activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ModifyIndexActivity.class);
        intent.putExtra("witchIndex", index);
        activity.startActivity(intent);
    }
}
