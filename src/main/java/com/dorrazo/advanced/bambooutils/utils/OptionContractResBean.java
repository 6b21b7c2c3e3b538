/*
 * Pairs one OptionRuleBean with a list of OptionCodeBean entries, and serves as the element type
 * of OptionContractMaBiaoCacheBean's list. The code list starts as an empty ArrayList and the rule
 * starts as null. Both setters store the references they are given.
 */
package com.dorrazo.advanced.bambooutils.utils;

import com.dorrazo.advanced.communication.market.struct.EmptyBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;

import java.util.ArrayList;
import java.util.List;

public class OptionContractResBean extends EmptyBean {

    private List<OptionCodeBean> optionCodeBeans = new ArrayList<>();

    private OptionRuleBean optionRuleBean;

    public  OptionContractResBean(){

    }

    public List<OptionCodeBean> getOptionCodeBeans() {
        return optionCodeBeans;
    }

    public OptionRuleBean getOptionRuleBean() {
        return optionRuleBean;
    }

    public void setOptionCodeBeans(List<OptionCodeBean> optionCodeBeans) {
        this.optionCodeBeans = optionCodeBeans;
    }

    public void setOptionRuleBean(OptionRuleBean optionRuleBean) {
        this.optionRuleBean = optionRuleBean;
    }
}
