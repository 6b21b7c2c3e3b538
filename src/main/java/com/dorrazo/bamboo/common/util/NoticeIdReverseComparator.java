/*
 * Orders NoticeInfoBean objects by descending notice ID by subtracting the first ID from the
 * second; IDs 2 and 9 give 9 - 2 = 7, so 9 comes first.
 */
package com.dorrazo.bamboo.common.util;

import java.util.Comparator;

import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;

final class NoticeIdReverseComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // 降序排列
        NoticeInfoBean value1 = (NoticeInfoBean) o1;
        NoticeInfoBean value2 = (NoticeInfoBean) o2;
        return value2.getNoticeID() - value1.getNoticeID();
    }

}
