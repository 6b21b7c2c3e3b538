/*
 * Offers one static entry point for the app's local database: setupDatabase opens
 * DorrazoGreenDao.db through MyDBOpenHelper and keeps a single DaoSession in a static field, and
 * every other method hands that session to a per-table manager class. setupDatabase must run
 * before any other call, because until then the shared session is null. Most methods only
 * delegate; the ones with logic of their own filter news captions before saving, chain a caption
 * query into a content query, and turn a raw contract cursor into a map. The class holds no lock,
 * so calls from several threads use the same session with no coordination here.
 */
package com.dorrazo.base.greendao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrazo.base.greendao.daopackage.DaoMaster;
import com.dorrazo.base.greendao.daopackage.DaoSession;
import com.dorrazo.base.greendao.dbupgradehelper.MyDBOpenHelper;
import com.dorrazo.base.greendao.mabiao.bean.Contract;
import com.dorrazo.base.greendao.mabiao.bean.OptionCode;
import com.dorrazo.base.greendao.mabiao.bean.OptionRule;
import com.dorrazo.base.greendao.mabiao.bean.Page;
import com.dorrazo.base.greendao.mabiao.manager.ContractManager;
import com.dorrazo.base.greendao.mabiao.manager.OptionCodeManager;
import com.dorrazo.base.greendao.mabiao.manager.OptionRuleManager;
import com.dorrazo.base.greendao.mabiao.manager.PageManager;
import com.dorrazo.base.greendao.news.bean.NewsCaption;
import com.dorrazo.base.greendao.news.bean.NewsConcern;
import com.dorrazo.base.greendao.news.bean.NewsContent;
import com.dorrazo.base.greendao.news.manager.NewsCaptionManager;
import com.dorrazo.base.greendao.news.manager.NewsConcernManager;
import com.dorrazo.base.greendao.news.manager.NewsContentManager;
import com.dorrazo.base.greendao.searchitem.bean.SearchItemContract;
import com.dorrazo.base.greendao.searchitem.manager.SearchItemContractManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GreeenDao数据库操作类，提供增删查改的接口
 *
 */
public class GreenDaoManager {
    
    /**
     * Shared by every method below; it is set only by setupDatabase, and a second setupDatabase
     * call replaces it with a new session.
     */
    private static DaoSession daoSession;
    
    public static void setupDatabase(Context context) {
        // A null cursor factory is passed; the writable database obtained here is wrapped by
        // DaoMaster, and a session with DaoMaster's default identity scope is kept for all later
        // calls.
        SQLiteDatabase database = new MyDBOpenHelper(context, "DorrazoGreenDao.db", null).getWritableDatabase();
        daoSession = new DaoMaster(database).newSession();
    }
    
    /*----------------------------------------------新闻标题操作--------------------------------------------*/
    public static List<NewsCaption> getNewsList(String nameId) {
        return NewsCaptionManager.getNewsList(nameId, daoSession);
    }
    
    public static void addNewsCaptionListToDB(List<NewsCaption> list) {
        // The captions to drop are gathered first and removed after the loop, because removing
        // from the list inside a for-each would throw ConcurrentModificationException.
        List<NewsCaption> rlist = new ArrayList<>();
        for(NewsCaption newsCaption : list) {
            // A caption is dropped when its title is null, or when its title is empty while its
            // newsId is non-null and non-empty; for example title "" with newsId "a1" is dropped,
            // while title "" with a null newsId is kept.
            if(newsCaption.getTitle() == null || (newsCaption.getTitle().isEmpty() && newsCaption.getNewsId() != null && !newsCaption.getNewsId().isEmpty())) {
                rlist.add(newsCaption);
            }
        }
        // The caller's list is changed in place and no longer holds the dropped captions
        // afterwards; list must not be null. removeAll uses equals, so any other caption equal to
        // a dropped one is removed as well.
        list.removeAll(rlist);
        NewsCaptionManager.addNewsCaptionList(list, daoSession);
    }
    
    public static void addOneNewsCaptionToDB(NewsCaption newsCaption) {
        NewsCaptionManager.addNewsCaption(newsCaption, daoSession);
        
    }
    
    //删除新新闻标题表 和 新闻内容表 的数据
    public static void delNewsCaption(String nameId) {
        // Content rows are deleted before the caption rows, and both deletes are keyed by the same
        // nameId argument.
        NewsContentManager.delNewsContent(nameId, daoSession);
        NewsCaptionManager.delNews(nameId, daoSession);
    }
    
    public static boolean hasNameId(String nameId) {
        // Existence is tested by loading the whole caption and checking it for null.
        if (NewsCaptionManager.getNewsCaption(nameId, daoSession) != null) {
            return true;
        }
        return false;
    }
    
    /**
     * 获取已阅读的新闻的信息
     * 
     * @return
     */
    public static List<NewsCaption> getNewsHasRead() {
        return NewsCaptionManager.getNewsHasReadList(daoSession);
    }
    
    /**
     * 调整该新闻的阅读标志（isRead值）
     * 
     * @param isRead true: 已阅读; false: 未阅读
     */
    public static void modNewsReadState(String nameId, boolean isRead) {
        NewsCaptionManager.modReadStatus(nameId, isRead, daoSession);
    }
    
    /**
     * 调整该新闻的列表最后更新时间（realTime值）
     * 
     * @param realTime 新闻的最后更新时间
     */
    public static void modNewsLastRealTime(String nameId, int realTime) {
        NewsCaptionManager.modLastRealTime(nameId, realTime, daoSession);
    }
    
    public static void modNewsType(String nameId, String newsType) {
        NewsCaptionManager.modNewsType(nameId, newsType, daoSession);
    }
    
    public static NewsCaption getNewsCaption(String nameId) {
        return NewsCaptionManager.getNewsCaption(nameId, daoSession);
    }
    
    /*----------------------------------------------新闻内容操作--------------------------------------------*/
    public static List<NewsContent> getNewsContentList(String nameId) {
        // The newsId list keeps the order of the captions returned for nameId; when there are no
        // captions, the content query receives an empty id list.
        List<NewsCaption> ncList = getNewsList(nameId); //根据类型查询出新闻标题信息列表
        List<String> tList = new ArrayList<>();
        for (NewsCaption nc : ncList) {
            tList.add(nc.getNewsId()); //将新闻标题信息的ID列表获取
        }
        return NewsContentManager.getNewsContents(tList, daoSession); //根据新闻Id列表获取新闻内容列表
    }
    
    public static void addOneNewsContentToDB(NewsContent newsContent) {
        NewsContentManager.addNewsContent(newsContent, daoSession);
    }
    
    public static void delNewsContent(String newsId) {
        NewsContentManager.delNewsContent(newsId, daoSession);
    }
    
    /*----------------------------------------------新闻关注度操作--------------------------------------------*/
    public static List<NewsConcern> getNewsConcernList(String nameId) {
        return NewsConcernManager.getNewsConcernList(nameId, daoSession);
    }
    
    /**
     * 调整该新闻的关注热度（amount值）
     * 
     * @param newsId
     * @param concernAmount news_concern表中新擦入的新闻对应的关注度
     */
    public static void modNewsConcernTimes(int date, String newsId, int concernAmount) {
        NewsConcernManager.modNewsConcernTimes(date, newsId, concernAmount, daoSession);
    }
    
    public static void delNewsConcern(int date) {
        NewsConcernManager.delNewsConcernbyDate(date, daoSession);
    }
    
    /*----------------------------------------------------行情Page表-----------------------------------------------*/
    public static void addPageListToDB(List<Page> pages) {
        PageManager.addPages(pages, daoSession);
    }
    
    /**
     * 获取所有行情Page表数据
     * 
     * @return
     */
    public static List<Page> getAllPageList() {
        return PageManager.getAllPages(daoSession);
    }
    
    /**
     * 删除所有K线Page表数据
     */
    public static void deleteAllPageData() {
        PageManager.deleteAllPages(daoSession);
    }
    
    /**
     * 删除所有K线Page表数据和K线Contract表数据
     */
    public static void deleteAllMabiaoData() {
        // Pages are cleared before contracts as two separate calls with no transaction here, so a
        // failure in the second call leaves the pages already deleted.
        PageManager.deleteAllPages(daoSession);
        ContractManager.deleteAllData(daoSession);
    }
    
    /*--------------------------------------------------合约Contract表----------------------------------------------*/
    
    public static void addContractListToDB(List<Contract> contracts) {
        ContractManager.addContracts(contracts, daoSession);
    }
    
    /**
     * 根据PageId获取对应的K线Contract表数据
     * 
     * @param pageId
     * @return
     */
    public static List<Contract> getContractsByPageId(Long pageId) {
        // pageId must not be null, since unboxing it throws NullPointerException; intValue narrows
        // it to int, so only values within int range pass through unchanged.
        return ContractManager.getContractsByPageId(pageId.intValue(), daoSession);
    }
    
    /**
     * 删除所有K线Contract表数据
     */
    public static void deleteAllContractData() {
        ContractManager.deleteAllData(daoSession);
    }
    
    /*----------------------------------------------行情下单规则-------------------------------------------*/
    public static Long addOneRuleToDB(OptionRule rule) {
        return OptionRuleManager.addOneRule(rule, daoSession);
    }
    
    /**
     * 获取所有行情下单规则数据
     * 
     * @return
     */
    public static List<OptionRule> getAllOptionRules() {
        return OptionRuleManager.getAllRules(daoSession);
    }
    
    /**
     * 删除所有行情下单规则数据
     */
    public static void deleteAllRules() {
        OptionRuleManager.deleteAllData(daoSession);
    }
    
    /*----------------------------------------------行情下单合约OptionCode表-------------------------------------------*/
    public static void addOptionCodes(List<OptionCode> codes) {
        OptionCodeManager.addOptionCodes(codes, daoSession);
    }
    
    /**
     * 删除所有OptionCode表数据
     */
    public static void deleteAllOptionCodes() {
        OptionCodeManager.deleteAllData(daoSession);
    }
    
    /*----------------------搜索 所需数据---------------------*/
    public static void addSearchItemContracts(List<SearchItemContract> list) {
        SearchItemContractManager.addContracts(list, daoSession);
    }
    
    public static List<SearchItemContract> getKeysSearchItemContractSimplify(String key, int itemType) {
        return SearchItemContractManager.getKeysSearchItemOrder(daoSession, key, itemType);
    }
    
    public static Map<String, String> getRepeatContract() {
        Map<String, String> map = new HashMap<>();
        // Columns are read by position, not by name, so the query behind getRepeatContract must
        // keep its first four columns in the order used below.
        Cursor cursor = ContractManager.getRepeatContract(daoSession);
        try {
            // An empty result skips the loop and returns an empty map.
            if (cursor.moveToFirst()) {
                do {
                    String eName = cursor.getString(0);
                    // The key joins the integers from columns 3, 1 and 2 with commas; for example,
                    // column 3 = 5, column 1 = 12 and column 2 = 7 give "5,12,7". Rows with the
                    // same key overwrite each other, so the last row read wins.
                    String marketId = cursor.getInt(3) + "," + cursor.getInt(1) + "," + cursor.getInt(2);
                    map.put(marketId, eName);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return map;
    }
    
    public static List<SearchItemContract> getSearchItemContractByType(String condition, int iType) {
        return SearchItemContractManager.getKeysSearchItem(daoSession, condition, iType);
    }
    
    /**
     * 根据code获得股票信息
     * 
     * @param fCode
     * @return
     */
    public static SearchItemContract getSearchItemStockByFcode(String fCode) {
        return SearchItemContractManager.getSearchItemStockByFcode(daoSession, fCode);
    }
    
    public static Long addOneSearchItemContractToDB(SearchItemContract searchItem) {
        return SearchItemContractManager.addOneSearchItem(searchItem, daoSession);
    }
    
    public static void deleteSearchItemContractByType(int iType) {
        SearchItemContractManager.deleteSearchItemByType(daoSession, iType);
    }

    public static void deleteAllSearchItemContract() {
        SearchItemContractManager.deleteAllData(daoSession);
    }

    public static long getSearchItemContractListCount() {
        return SearchItemContractManager.getListCount(daoSession);
    }

    public static SearchItemContract getSearchItemContractByMarketIdAndNameId(int marketId, int nameId) {
        return SearchItemContractManager.getSearchItemByMarketIdAndNameId(daoSession, marketId, nameId);
    }
    
    public static List<SearchItemContract> getAllSearchItemContract(){
        return SearchItemContractManager.getAllSearchItem(daoSession);
    }
}
