/*
 * Rebuilds the contract search index from the loaded market pages. doInBackground visits each page
 * index once, skips excluded markets, and turns each contract into a SearchItem with a half-width,
 * space-free, lowercased name plus its pinyin and initials. Items from leverage markets and from
 * all other markets go into two lists, stored as type 1 and type 0. The requested type decides
 * which stored rows are deleted and rewritten. The public running flag is true while this work
 * runs.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.PageBean;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.searchitem.bean.SearchItemContract;

import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import pinyin.PinyinConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the contract search table from MabiaoManager.allPages. params[0] must be "All", "Stock"
 * or "Future". Any other value builds the lists but writes nothing.
 */
public class SearchIndexInitTask extends ParallelTask {
    /**
     * Set true after the params cast and false at the end; exceptions during the rebuild are
     * caught, so the flag is cleared even then.
     */
    public boolean running = false;
    private Context context;
    public SearchIndexInitTask(Context context){
        super();
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast happens before running is set, so a bad params array throws without touching
        // the flag.
        String type = ((String[])params)[0];
        AppLogger.enqueueLog("Quote","Search","初始化搜索合约的task开始运行，,type：" + type);
        running = true;
        // With no pages loaded, nothing is deleted or written.
        if (MabiaoManager.allPages != null && MabiaoManager.allPages.size() > 0) {
            try {
                // 此处进行索引重建
                StringBuffer pageId = new StringBuffer(",");
                ArrayList<SearchItem> matchedWarehouseList = new ArrayList<SearchItem>();
                ArrayList<SearchItem> matchedOtherList = new ArrayList<SearchItem>();
                for (int j = 0; j < MabiaoManager.allPages.size(); j++) {
                    // Pages with a negative index or a page count of 4 are skipped, and the page
                    // count is then used as the market id.
                    if (MabiaoManager.allPages.get(j).getPageIndex() >= 0 && MabiaoManager.allPages.get(j).getPageCount() != 4) {
                        PageBean pageBean = MabiaoManager.allPages.get(j);
                        int thisPageId = pageBean.getPageIndex();
                        int marketId = pageBean.getPageCount();
                        if (pageId.toString().contains("," + thisPageId + ",")) {
                            continue;
                        } else {
                            pageId.append("" + thisPageId + ",");
                        }
                        // The ids are bracketed with "!" so that 1 does not match 10: market 10
                        // finds "!10!" and is skipped, while 11 is kept.
                        if ("!1!2!3!6!10!".contains("!" + marketId + "!")) {
                            continue;
                        }
                        // Leverage markets feed the warehouse list, which is stored as type 1; all
                        // others become type 0.
                        boolean MyWarehouse = TradeUtils.isLeverageContract(marketId);
                        String pageTitle = pageBean.getPageTitle();
                        ArrayList<ContractBean> beans = MabiaoManager.getPageContracts(thisPageId);
                        if (beans != null) {
                            String cName;
                            for (ContractBean bean : beans) {
                                // A null Chinese name is indexed as an empty string.
                                cName = bean.getCName() == null ? "" : bean.getCName();
                                if(cName != null){
                                    // 全角字符转半角，并去掉空格
                                    StringBuilder result = new StringBuilder(cName.length());
                                    char[] char_cname = cName.toCharArray();
                                    for (int i = 0; i < cName.length(); i++) {
                                        // Full-width ASCII maps down by 0xFEE0; for example,
                                        // full-width 1 at U+FF11 becomes U+0031 '1'. Ideographic
                                        // and ASCII spaces are dropped.
                                        if (char_cname[i] >= '！' && char_cname[i] <= '～') {
                                            result.append((char)(char_cname[i] - 0xFEE0));
                                        } else if (char_cname[i] != '　' && char_cname[i] != ' ') {
                                            result.append(char_cname[i]);
                                        }
                                    }
                                    cName = result.toString();
                                }
                                PinyinConverter pinyinConverter = PinyinConverter.getInstance(context);

                                // Element 0 is the full pinyin and element 1 the initials, both
                                // lowercased below.
                                String[] pyNameResult = pinyinConverter.toPinyinAndInitials(cName);
                                String[] exEnNameResult = new String[2];
                                boolean exNameParsed = !TextUtils.isEmpty(null);
                                if(exNameParsed){
                                    exEnNameResult = pinyinConverter.toPinyinAndInitials(null);
                                }

                                SearchItem add = new SearchItem();
                                add.setPageId(thisPageId);
                                add.setPageName(pageTitle);
                                add.setcName(cName.toLowerCase());//这里存储的是转为小写后的
                                // A contract with a null English name throws here, which ends the
                                // whole rebuild in the catch before any rows are deleted.
                                add.seteName(bean.getEName().toLowerCase());
                                add.setMarketId(bean.getMarketId());
                                add.setNameId(bean.getNameId());
                                //拼音
                                add.setPyName(pyNameResult[0].toLowerCase());
                                //拼音首字母
                                add.setPyHeadName(pyNameResult[1].toLowerCase());
                                if(exNameParsed) {
                                    //补盘名称拼音
                                    add.setExPyName(exEnNameResult[0].toLowerCase());
                                    add.setExName(null);
                                    //补盘名称拼音首字母
                                    add.setExHeadName(exEnNameResult[1].toLowerCase());
                                }
                                // The float code is truncated, for example 600519.0 gives 600519;
                                // leverage contracts are formatted by TradeUtils.formatCode with
                                // their market id instead.
                                float savedCodef = bean.getFCode();
                                if (TradeUtils.isLeverageContract(bean.getMarketId())) {
                                    add.setfCode(TradeUtils.formatCode(bean.getMarketId(), (int)savedCodef));
                                } else {
                                    add.setfCode((int)savedCodef + "");
                                }
                                add.setObject(add);
                                if (MyWarehouse) {
                                    matchedWarehouseList.add(add);
                                } else {
                                    matchedOtherList.add(add);
                                }
                            }
                        }
                    }
                }
                //依次插入DB
                List<SearchItemContract> searchItemContracts = new ArrayList<>();
                // All clears every row, then inserts the other list as type 0 followed by the
                // warehouse list as type 1.
                if (type.equals("All")){
                    //全部的时候只需要把所有存起来即可
                    GreenDaoManager.deleteAllSearchItemContract();
                    for(SearchItem item:matchedOtherList){
                        SearchItemContract searchItemContract = item.toDBObject(0);
                        searchItemContracts.add(searchItemContract);
                    }
                    for(SearchItem item:matchedWarehouseList){
                        SearchItemContract searchItemContract = item.toDBObject(1);
                        searchItemContracts.add(searchItemContract);
                    }
                    // Deletion precedes insertion, so a failure while converting items leaves the
                    // deleted rows absent.
                    GreenDaoManager.addSearchItemContracts(searchItemContracts);
                }else if (type.equals("Stock")){
                    //删除所有股票的data
                    GreenDaoManager.deleteSearchItemContractByType(1);
                    // Stock replaces only type 1 rows, using the warehouse list.
                    for(SearchItem item:matchedWarehouseList){
                        SearchItemContract searchItemContract = item.toDBObject(1);
                        searchItemContracts.add(searchItemContract);
                    }
                    GreenDaoManager.addSearchItemContracts(searchItemContracts);
                }else if (type.equals("Future")){
                    //删除所有期货的data
                    GreenDaoManager.deleteSearchItemContractByType(0);
                    // Future replaces only type 0 rows, using the other list.
                    for(SearchItem item:matchedOtherList){
                        SearchItemContract searchItemContract = item.toDBObject(0);
                        searchItemContracts.add(searchItemContract);
                    }
                    GreenDaoManager.addSearchItemContracts(searchItemContracts);
                }
            }catch (Exception e) {
                AppLogger.logException("全局搜索初始化索引出错",e,false);
            }
        }
        running = false;
        AppLogger.enqueueLog("Quote","Search","初始化搜索合约的task运行结束。");
        return null;
    }
}
