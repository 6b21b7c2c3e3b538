package com.dorrazo.bamboo.common.util;

import java.util.Comparator;
import java.util.Map;

/**
 * 根据map的key值 来排序map
 * 刷新时间要进行特殊处理
 */
public class MapSortComparator implements Comparator {
    /**
     * 排序的字段 存值map排序中的key
     */
    private String sortField;
    /**
     * 排序的规则
     */
    private String sortOrder;
    /**
     * 请求数据时，最新刷新时间
     */
    private String timeKey = "Text4";

    public MapSortComparator(String sortFiled, String sortOrder) {
        this.sortField = sortFiled;
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Object mapObject1, Object mapObject2) {
        Map map1 = (Map) mapObject1;
        Map map2 = (Map) mapObject2;
        // An empty refresh time sorts after a non-empty one, and two empty ones compare equal.
        // These checks must come before Long.parseLong, which rejects "". Values must be non-null
        // Strings.
        if (((String) map1.get(timeKey)).equals("")) {
            return ((String) map2.get(timeKey)).equals("") ? 0 : 1;
        }
        if (((String) map2.get(timeKey)).equals("")) {
            return -1;
        }
        // When sorting by "Text1", the code compares the numeric values under timeKey, not the
        // Text1 values. "desc" puts larger times first.
        if("Text1".equals(sortField)){
            long time1 = Long.parseLong((String) map1.get(timeKey));
            long time2 = Long.parseLong((String) map2.get(timeKey));
            return ("desc".equals(this.sortOrder)) ? Long.compare(time2, time1) : Long.compare(time1, time2);
        }else {
            // Any other field compares as a plain string. Any order other than "desc" is
            // ascending.
            if ("desc".equals(this.sortOrder))
                return -((String) map1.get(sortField)).compareTo((String) map2.get(sortField));
            else
                return ((String) map1.get(sortField)).compareTo((String) map2.get(sortField));
        }
    }
}
