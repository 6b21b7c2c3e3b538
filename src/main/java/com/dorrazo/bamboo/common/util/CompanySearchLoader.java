/*
 * Builds the search index for picking a company, as a background task. It fetches the company list
 * and stores it in the shared static TradingLoginActivity.allCompanies. It then builds one
 * SearchItem per company, holding the full pinyin and the pinyin initials used for matching. The
 * finished list replaces TradingLoginActivity.allSearchItems only after every item has been built.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import app.serverip.ServerIpSelector;
import pinyin.PinyinConverter;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import com.dorrazo.bamboo.screen.activity.TradingLoginActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanySearchLoader extends ParallelTask<Integer, Void, Object> {
    private Context context;

    public CompanySearchLoader(Context context2) {
        this.context = context2;
    }

    @Override
    protected Object doInBackground(Integer... integers) {
        Context context2 = this.context;
        TradingLoginActivity.allCompanies = ServerIpSelector.getSdList();
        List<FutureInterfaceBean> companies = TradingLoginActivity.allCompanies;
        List<SearchItem> items = new ArrayList<>();
        PinyinConverter converter = PinyinConverter.getInstance(this.context);
        for (FutureInterfaceBean company : companies) {
            SearchItem item = new SearchItem();
            item.setCid(company.getFutureId());
            // Only the part before the first "_" is converted to pinyin, so "ABC_2" gives "ABC". A
            // name without "_" is used whole, and the stored display name keeps the full text.
            String filterRegExp = company.getFutureCName().split("_")[0];
            item.setPyName(converter.getPinyin(filterRegExp));
            item.setPyHeadName(converter.getInitials(filterRegExp));
            item.setStrName(company.getFutureCName());
            item.setObject(company);
            items.add(item);
        }
        TradingLoginActivity.allSearchItems = items;
        return true;
    }
}
