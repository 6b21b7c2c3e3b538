package app.market.option;

import com.dorrazo.advanced.communication.market.struct.PageBean;

import java.util.Comparator;

/**
 * 页面 Bean 比较器
 */
class PageBeanComparator implements Comparator {

    PageBeanComparator(MabiaoManager base) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        PageBean pageBean = (PageBean) o1;
        PageBean pageBean2 = (PageBean) o2;

        // If either side is null, the pair compares as equal. Otherwise beans sort in ascending
        // pageFlag (page group).
        if ((pageBean != null) && (pageBean2 != null)) {
            return ((pageBean.getPageFlag() <= pageBean2.getPageFlag())
                    ? ((pageBean.getPageFlag() < pageBean2.getPageFlag()) ? -1 : 0) : 1);
        }
        return 0;
    }
}
