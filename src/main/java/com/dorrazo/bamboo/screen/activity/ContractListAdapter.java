/*
 * Turns the activity's contractLstData into list rows: contract name, minimum price tick, and an
 * editable InputUseTextView. On each bind it reads the activity's curFlag and toggle selection, so
 * a rebound row always reflects the current mode. In "upper" mode the field holds a whole tick
 * count. In "loss" mode it holds a stop-loss or take-profit spread, stepped by the contract's
 * minimum price and shown to the contract's decimal places.
 */
package com.dorrazo.bamboo.screen.activity;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.SetInfoContractJson;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;

/**
 * 合约列表ListView的数据适配器
 */
public class ContractListAdapter extends BaseAdapter {

    final ConfigSetTradeParamContract contract;

    public ContractListAdapter(ConfigSetTradeParamContract contract) {
        this.contract = contract;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return contract.contractLstData == null ? 0 : contract.contractLstData.size();
    }

    @Override
    public SetInfoContractJson getItem(int position) {
        // Returns null instead of throwing when the list is null or the position is at or past its
        // end.
        return null != contract.contractLstData && position < contract.contractLstData.size() ? contract.contractLstData
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ContractListAdapterViewHolder holder = null;
        if (null == view) {
            view = contract.getLayoutInflater().inflate(
                    R.layout.list_item_set_contract, null);
            holder = new ContractListAdapterViewHolder(this);
            holder.name = (TextView) view.findViewById(R.id.name);// 合约名称
            holder.minPrice = (TextView) view.findViewById(R.id.minPrice);// 最小变动价位
            holder.superPriceDot = (InputUseTextView) view
                    .findViewById(R.id.superDot);// 超价或止损止盈价差输入框
            holder.superPriceDot.setLimitRange(true, 2.1474835E09F, 0.0f);
            view.setTag(holder);
        } else {
            holder = (ContractListAdapterViewHolder) view.getTag();
        }
        // Reads the activity's list directly, not through getItem, so it relies on the ListView
        // only asking for positions below getCount().
        SetInfoContractJson contractInfo = contract.contractLstData.get(position);
        holder.name.setText(contractInfo.cName);
        holder.minPrice.setText(contractInfo.minPrice);

        // Rows are recycled, so the click listener and the position tag are set again on every
        // bind to point at the current contract.
        holder.superPriceDot.setOnClickListener(contract.inputEditOnClickListener);
        holder.superPriceDot.setTagText(String.valueOf(position));
        // Over-price is a whole number of ticks: step 1, no decimal places, mode 1.
        if ("upper".equals(contract.curFlag)) {
            // 设置超价
            holder.superPriceDot.setText("" + contractInfo.bidSuperPrice);
            holder.superPriceDot.setStep(1);
            holder.superPriceDot.setDecimalDigits(0);
            holder.superPriceDot.setMode(1);
        } else if ("loss".equals(contract.curFlag)) {
            // If the toggle holds neither "1" nor "2", the text is not set, and a recycled field
            // keeps whatever it showed before.
            if ("1".equals(contract.toggleLossProfit.getSelectedValue())) {
                // 设置止损价
                holder.superPriceDot.setText(contract.priceToStr(contractInfo.stopLoss));
            } else if ("2".equals(contract.toggleLossProfit.getSelectedValue())) {
                // 设置止盈价
                holder.superPriceDot.setText(contract.priceToStr(contractInfo.stopWin));
            }
            // 以最小变动价位作为止损止盈的变动单位
            holder.superPriceDot.setStep(Float
                    .parseFloat(contractInfo.minPrice));
            // 设置止损止盈的小数位数
            holder.superPriceDot.setDecimalDigits(contractInfo.decimal);
            holder.superPriceDot.setMode(0);
        }
        // 合约名称过长 高度自适应
        SelfAdaptionTextView mName = (SelfAdaptionTextView) holder.name;
        // Long contract names are shrunk from 18 sp until they fit in one third of the list's
        // width.
        mName.adaptTextSize(TypedValue.COMPLEX_UNIT_SP, 18, parent.getWidth() / 3);
        return view;
    }
}
