package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

/**
 * 钱包页的行：0 充值卡、1 年卡、2 Dorrazo豆，各打开钱包账户页的对应模式
 */
class ItemClickListener2 implements View.OnClickListener {

    final DorrazoWalletActivity.WalletAdapter adapter;
    final int position;

    ItemClickListener2(DorrazoWalletActivity.WalletAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String fromWhere;
        switch (position) {
            case 0:
                fromWhere = DorrazoWalletAccountActivity.FROM_TRAFFIC;
                break;
            case 1:
                fromWhere = DorrazoWalletAccountActivity.FROM_YEAR;
                break;
            case 2:
                fromWhere = DorrazoWalletAccountActivity.FROM_GAME;
                break;
            default:
                return;
        }
        DorrazoWalletActivity activity = (DorrazoWalletActivity) v.getContext();
        Intent intent = new Intent(activity, DorrazoWalletAccountActivity.class);
        intent.putExtra("fromwhere", fromWhere);
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
