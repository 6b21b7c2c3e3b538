package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 钱包页更多菜单的项：0 发票、1 转账，各打开对应的网页
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final DorrazoWalletActivity activity;

    ItemClickListener(DorrazoWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.menuDialog != null) {
            activity.menuDialog.dismiss();
        }
        Intent intent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
        intent.putExtra("WEBVIEWINTENT_load_url", position == 0 ? "https://pay.example/Invoice/Index" : "https://pay.example/Transfer/Index");
        intent.putExtra("WEBVIEWINTENT_title_text", activity.menuText[position]);
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
