/*
 * Handles the popup for choosing a favourites page for one contract, and both callbacks can close
 * that popup. When a page index is picked, it takes the page from the static page list on
 * MarketOptionActivity and checks whether the market and contract type are already on it. It then
 * passes the contract and index to regContract and shows a two-second message saying the contract
 * was added or removed. The membership check runs before regContract, so the message reflects the
 * state before the call.
 */
package com.dorrazo.bamboo.screen.activity;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.screen.common.QuotePanel;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class FavouriteContractSelectHandler implements QuotePanel.OnContractSelectListener {
    final String contractCode;
    final int contractType;
    final QuoteRankingActivity activity;
    final  int market;

    FavouriteContractSelectHandler(QuoteRankingActivity quoteRankingActivity,
                                   int market,
                                   int contractType,
                                   String contractCode) {
        this.activity = quoteRankingActivity;
        this.market = market;
        this.contractType = contractType;
        this.contractCode = contractCode;
    }

    @Override
    public void onContractSelected(int marketId, int nameId, int idx, String quoteName) {
        // Picking a contract only closes the popup, and all of its arguments are ignored.
        this.activity.selectMyFavouriteContractPop.dismiss();
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Out-of-range indexes, including negative ones, are ignored entirely, so the popup stays
        // open.
        if ((pageIndex >= 0) && (pageIndex < MarketOptionActivity.quotePageList.size())) {
            this.activity.selectMyFavouriteContractPop.dismiss();

            QuotePage qp = MarketOptionActivity.quotePageList.get(pageIndex);
            boolean isInPage = qp.isContainsZixuan(market, contractType);
            String pageName = AppUtils.getAppString(R.string.ziXuan);
            // Flag 1 uses the folder name and flag 2 uses the page name. Any other flag keeps the
            // default favourites label.
            if (qp.getPageFlag() == 1) {
                pageName = qp.getFolderName();
            } else if (qp.getPageFlag() == 2) {
                pageName = qp.getPageName();
            }
            MarketOptionActivity.regContract(market, contractType, this.contractCode,
                    pageIndex);
            // When isInPage is true, the text is the code, then already_from, the page name and
            // remove. Otherwise it is the code, already_join and the page name.
            if (isInPage) {
                TradeUtils.showMinMessage(0, this.activity,
                        this.contractCode + MyApplication.getAppContext().getResources().getString(R.string.already_from) + pageName
                                + MyApplication.getAppContext().getResources().getString(R.string.remove),
                        2000, 0);
            } else {
                TradeUtils.showMinMessage(0, this.activity,
                        this.contractCode + MyApplication.getAppContext().getResources().getString(R.string.already_join) + pageName,
                        2000, 0);
            }
        }
    }
}
