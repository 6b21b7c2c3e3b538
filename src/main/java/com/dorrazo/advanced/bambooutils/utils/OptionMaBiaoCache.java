/*
 * Top-level holder of two copy-on-write lists: one of OptionRuleBean entries, and one of
 * OptionContractMaBiaoCacheBean entries, each of which holds OptionContractResBean items. Both
 * lists start empty. The getters return the live lists, so callers change the cache in place,
 * while the setters swap in a whole new list.
 */
package com.dorrazo.advanced.bambooutils.utils;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;

import java.util.concurrent.CopyOnWriteArrayList;

public class OptionMaBiaoCache extends EmptyBean {

    private CopyOnWriteArrayList<OptionRuleBean> ruleBeans = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<OptionContractMaBiaoCacheBean> cacheBeans = new CopyOnWriteArrayList<>();

    public OptionMaBiaoCache(){

    }


    public CopyOnWriteArrayList<OptionContractMaBiaoCacheBean> getCacheBeans() {
        return cacheBeans;
    }

    public CopyOnWriteArrayList<OptionRuleBean> getRuleBeans() {
        return ruleBeans;
    }

    public void setCacheBeans(CopyOnWriteArrayList<OptionContractMaBiaoCacheBean> cacheBeans) {
        this.cacheBeans = cacheBeans;
    }

    public void setRuleBeans(CopyOnWriteArrayList<OptionRuleBean> ruleBeans) {
        this.ruleBeans = ruleBeans;
    }
}
