/*
 * Adds a user-named custom page to the custom-page list when the add button is tapped. The click
 * trims the typed name and rejects it with a toast when it is empty, too long or already used.
 * Otherwise it edits two lists together: the static MarketOptionActivity.quotePageList and the
 * activity's adapter. Any market quote page with the same show name is dropped from quotePageList,
 * a new QuotePage with a free negative id is appended, and a matching row map goes to the end of
 * the adapter. On success it sets isDataChange and clears the input box.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Click listener for the add button in ManageZiXuanSelfPagesActivity.
 * Validates the page name input, checks for duplicates and adds the page to the list.
 */
class AddZiXuanPageListener implements View.OnClickListener {
    final ManageZiXuanSelfPagesActivity activity;

    AddZiXuanPageListener(ManageZiXuanSelfPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        String zixuanName = activity.editText.getText().toString().trim();
        if ("".equals(zixuanName)) {
            activity.showMyCusttomToast("板块名称不能为空", 2000);
            return;
        }
        // The length is counted on the trimmed name, so 22 characters are accepted and 23 are
        // rejected.
        if (zixuanName.length() > 22) {
            activity.showMyCusttomToast("板块名称不能超过22个字符", 2000);
            return;
        }

        // Adapter rows are copied into a plain list of maps so the duplicate check can read
        // PAGE_NAME from each row.
        ArrayList<Map<String, String>> mArrayList = new ArrayList<Map<String, String>>();
        int size = activity.adapterForZiXuanList.getCount();
        for (int i = 0; i < size; i++) {
            @SuppressWarnings("unchecked")
            Map<String, String> mMap = (Map<String, String>) activity.adapterForZiXuanList.getItem(i);
            mArrayList.add(mMap);
        }

        // 判断是否存在同名自选板块或与自选合约列表同名
        boolean isContainSamePage = false;
        // The contract-list name check sits inside this loop and is repeated after it, so it also
        // applies when the adapter holds no items.
        for (int i = 0; i < mArrayList.size(); i++) {
            if (zixuanName.equals(mArrayList.get(i).get(activity.PAGE_NAME))
                    || zixuanName.equals(activity.getResources().getString(R.string.ziXuanContractList))) {
                activity.showMyCusttomToast("已经存在同名的自选板块，无法添加", 2000);
                isContainSamePage = true;
                break;
            }
        }
        if (!isContainSamePage
                && zixuanName.equals(activity.getResources().getString(R.string.ziXuanContractList))) {
            activity.showMyCusttomToast("已经存在同名的自选板块，无法添加", 2000);
            isContainSamePage = true;
        }

        if (!isContainSamePage) {
            // 移除同名的市场行情自选页
            int pageListSize = MarketOptionActivity.quotePageList.size();
            // Only the first page whose show name matches is removed, and pageListSize drops by
            // one so the id search below scans exactly the remaining pages.
            for (int i = 0; i < pageListSize; i++) {
                if (zixuanName.equals(MarketOptionActivity.quotePageList.get(i).getShowName())) {
                    MarketOptionActivity.quotePageList.remove(i);
                    pageListSize = pageListSize - 1;
                    break;
                }
            }

            // 从-6开始向下查找未被占用的页面ID
            boolean foundFreeId = false;
            // Ids are tried from -6 downward, and each clash lowers the candidate by one and
            // restarts the scan from the start of the list. With pages holding -6 and -7, the
            // tries go -6 (taken), -7 (taken), -8 (free), so the new page gets -8.
            int newPageId = -6;
            while (!foundFreeId) {
                boolean idTaken = false;
                for (int i = 0; i < pageListSize; i++) {
                    QuotePage existPage = MarketOptionActivity.quotePageList.get(i);
                    if (existPage.getPageId() == newPageId) {
                        newPageId = newPageId - 1;
                        idTaken = true;
                        break;
                    }
                }
                if (!idTaken)
                    foundFreeId = true;
            }

            QuotePage addPage = new QuotePage();
            addPage.setPageId(newPageId);
            addPage.setFolderName("");
            addPage.setPageName(zixuanName);
            // The page is stored with an empty folder name and flag 2, and the flag goes into the
            // row map as its decimal string.
            addPage.setPageFlag(2);
            MarketOptionActivity.quotePageList.add(addPage);

            HashMap<String, String> map = new HashMap<String, String>();
            // Text1, Text3, Text4 and PAGE_NAME all carry the show name, while REAL_PAGE_NAME
            // carries the page name set above.
            map.put("Text1", addPage.getShowName());
            map.put(activity.PAGE_NAME, addPage.getShowName());
            map.put(activity.PAGE_FLAG, "" + addPage.getPageFlag());
            map.put(activity.REAL_PAGE_NAME, addPage.getPageName());
            map.put("Text3", addPage.getShowName());
            map.put("Text4", addPage.getShowName());
            // Inserting at getCount() appends the row after every existing one.
            activity.adapterForZiXuanList.add(activity.adapterForZiXuanList.getCount(), map);
            activity.showMyCusttomToast("自选板块" + addPage.getShowName() + "添加成功", 2000);

            activity.isDataChange = true;
            activity.editText.setText("");
        }
    }
}
