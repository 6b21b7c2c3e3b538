/*
 * Receives picks from the quote panel opened by the search adapter. Choosing a contract only
 * closes the popup. Choosing a page registers the adapter's selected contract against that page,
 * shows a three-second toast saying it was removed or added, closes the popup and redraws the
 * list.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;

class QuotePageSelectListener implements QuotePanel.OnContractSelectListener {
    final SearchListAdapter owner;

    QuotePageSelectListener(SearchListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onContractSelected(int groupId, int itemId, int operation, String result) {
        owner.contextPopup.dismiss();
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Out-of-range indexes are ignored and leave the popup open.
        if (pageIndex < 0 || pageIndex >= MarketOptionActivity.quotePageList.size()) {
            return;
        }
        QuotePage tmpPage = MarketOptionActivity.quotePageList.get(pageIndex);
        // Membership is read before regContract runs. True yields the removed message and false
        // the added one.
        boolean flag = tmpPage.isContainsZixuan(owner.selectedIndex, owner.selectedGroup);
        String folderName = "自选";
        // pageFlag 1 labels by folder name and 2 by page name; any other value keeps 自选.
        if (tmpPage.getPageFlag() == 1) {
            folderName = tmpPage.getFolderName();
        } else if (tmpPage.getPageFlag() == 2) {
            folderName = tmpPage.getPageName();
        }
        MarketOptionActivity.regContract(owner.selectedIndex, owner.selectedGroup, owner.groupName, pageIndex);
        if (flag) {
            owner.showToast(owner.groupName + "已从" + folderName + "移除", 3000);
        } else {
            owner.showToast(new StringBuilder().append(owner.groupName).append("已加入").append(folderName).toString(), 3000);
        }
        owner.contextPopup.dismiss();
        owner.notifyDataSetChanged();
    }
}
