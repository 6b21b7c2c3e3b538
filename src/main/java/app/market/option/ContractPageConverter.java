/*
 * Converts stored contract and page records into the bean types the market layer uses.
 * toContractBeans maps each contract to one ContractBean and keeps list order. toPageMap builds a
 * map from page beans to their market id lists, ordered by page index through the private
 * PageComparator. Neither method keeps state between calls.
 */
package app.market.option;

import app.common.log.AppLogger;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.PageBean;
import com.dorrazo.base.greendao.mabiao.bean.Contract;
import com.dorrazo.base.greendao.mabiao.bean.Page;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContractPageConverter {

    /**
     * A null input yields a new empty list rather than null, so callers can iterate the result
     * without a check.
     */
    public static ArrayList<ContractBean> toContractBeans(List<Contract> contractList) throws Exception {
        List<Contract> contracts = contractList;
        if (contracts == null) {
            return new ArrayList<ContractBean>();
        }

        ArrayList<ContractBean> result = new ArrayList<ContractBean>();
        for (Contract contract : contractList) {
            ContractBean c = new ContractBean();
            c.setMarketId(contract.getMarketId());
            c.setNameId(contract.getNameId().intValue());
            c.setCName(contract.getCName());
            c.setEName(contract.getEName());
            c.setDecimal(contract.getDecimal());
            c.setIType(contract.getIType());
            c.setFCode(contract.getFCode());
            // Only the exact string "1" sets the flag; null, "0" or any other value clears it.
            if (contract.getIsMain() != null && contract.getIsMain().equals("1"))
                c.setFlagged(true);
            else
                c.setFlagged(false);
            // A null name is not copied, so the bean keeps whatever default it already had.
            if(contract.getExName() != null)
                c.setExName(contract.getExName());
            result.add(c);
        }
        return result;
    }

    /**
     * Raw comparator used as the TreeMap ordering in toPageMap; both arguments must be PageBean or
     * the cast throws.
     */
    private static class PageComparator implements Comparator {
        /**
         * 按照PageIndex从小到大排列
         */
        @Override
        public int compare(Object o1, Object o2) {
            PageBean page1 = (PageBean) o1;
            PageBean page2 = (PageBean) o2;
            if (page1.getPageIndex() > page2.getPageIndex())
                return 1;
            // Equal indexes compare as 0, so the TreeMap treats two pages with the same index as
            // one key.
            return page1.getPageIndex() < page2.getPageIndex() ? -1 : 0;
        }
    }

    public static Map<PageBean, ArrayList<String>> toPageMap(List<Page> pageNew) {
        Map<PageBean, ArrayList<String>> result = new TreeMap<PageBean, ArrayList<String>>(new PageComparator());

        // 要按照pageIndex顺序存放不同的key，所以此处使用treeMap
        for (Page pageNode : pageNew) {
            PageBean pb = new PageBean();
            pb.setPageIndex(pageNode.getPageId().intValue());
            pb.setPageTitle(pageNode.getName());
            pb.setPageFlag(pageNode.getGroupID());
            pb.setPageUrl(pageNode.getGroupName());
            pb.setPageCount(pageNode.getSpecialPageIdentify());
            AppLogger.enqueueLog("Quote", "Mabiao", "从数据库获取页面，PageName = " + pageNode.getName());
            // The id list is copied into a new ArrayList, and a null list is stored as a null
            // value, so readers of the map must allow null. For a repeated page index, the later
            // page's list replaces the earlier one while the first key object stays.
            if (pageNode.getMarketIds() != null)
                result.put(pb, new ArrayList<String>(pageNode.getMarketIds()));
            else
                result.put(pb, null);
        }
        return result;
    }
}
