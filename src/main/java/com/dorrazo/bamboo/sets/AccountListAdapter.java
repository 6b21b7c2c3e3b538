package com.dorrazo.bamboo.sets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

/**
 * 行情账号列表：每行一个账号（"账号,密码,是否当前"），当前登录的账号标出
 */
class AccountListAdapter extends BaseAdapter {
    final Context context;
    String[] accounts = new String[0];

    AccountListAdapter(Context context) {
        this.context = context;
    }

    void setData(String[] accounts) {
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.length;
    }

    @Override
    public Object getItem(int position) {
        return accounts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_market_account, null);
        }
        String[] fields = accounts[position].split(",");
        ((TextView) convertView.findViewById(R.id.item_account_text)).setText(fields[0]);
        convertView.findViewById(R.id.item_account_check).setVisibility(
                fields.length > 2 && fields[2].equals("1") ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
