package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;

/** AgencyActivity: 快速检索结果的点击，同公司列表的点击打开交易登录 */
class AgencySearchItemClickListener implements AdapterView.OnItemClickListener {
    final AgencyActivity activity;

    AgencySearchItemClickListener(AgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FutureInterfaceBean company = (FutureInterfaceBean) ((SearchItem) activity.searchlistView.getItemAtPosition(position)).getObject();
        Intent intent = new Intent(activity, TradingLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("companys", company.toString());
        bundle.putString("companyId", company.getFutureId());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
