/*
 * Represents a conditional order insert response. It records the exchange, contract, buy/sell
 * direction, open/close flag, order volume and price, and the condition order serial. It also
 * records the trigger condition type, compare price, attribute, price-chase points, limit, set and
 * submit times, submit date, validity, order category and terminal type. The constructor registers
 * these nineteen FixTags in fixTags. Synchronized getters read them, and setCondiSeral overwrites
 * the serial under the same lock. getCondiOrdtype turns its tag into an int with a fallback.
 * writeToParcel writes the header tag and all nineteen tags in registration order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class ReturnConditionInsertTouchResTBean extends FixBaseBean implements Parcelable {
    /**
     * Android recreates parcelled instances through this public static field. It must read the
     * header tag and then the nineteen tags in writeToParcel's order.
     */
    public static final Creator<ReturnConditionInsertTouchResTBean> CREATOR = new ReturnConditionInsertTouchResTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);       //	客户名称
    FixTag exchangeNo = new FixTag("10030", "String", false);    //	交易所代码
    FixTag contract = new FixTag("10035", "String", false);    //	品种代码
    FixTag bidAsk = new FixTag("10038", "String", false);        //	买卖方向
    FixTag eoFlag = new FixTag("10039", "String", false);  //	开平标志
    FixTag orderVol = new FixTag("10057", "String", false);       //	委托数量
    FixTag orderPrice = new FixTag("10058", "String", false);       //	委托价格
    FixTag condiSeral = new FixTag("13420", "String", false);   //	条件单序列

    FixTag condiType = new FixTag("13401", "String", false);     //	提交条件类型
    FixTag compPrice = new FixTag("13402", "String", false);    //	对比价格
    FixTag condiAttri = new FixTag("13403", "String", false);    //	条件属性

    FixTag uppriceNum = new FixTag("13446", "String", false);   //	追价点数
    FixTag condiLimit = new FixTag("13407", "String", false);    //	条件界限

    FixTag condiSettime = new FixTag("13409", "String", false);   //	提交时间
    FixTag condiCuoTime = new FixTag("13426", "String", false);   //	提交时间

    FixTag condiCuoDate = new FixTag("13427", "String", false);   //	提交日期
    FixTag condiAvaDate = new FixTag("13412", "String", false);   //	有效期限
    FixTag condiOrdtype = new FixTag("13414", "String", false);   //	委托类别，无法解析时为1

    FixTag terminalType = new FixTag("10500", "String", false);//	终端类型

    public ReturnConditionInsertTouchResTBean() {
        // Clearing first makes fixTags hold only these nineteen tags, in the order listed here.
        fixTags.clear();
        fixTags.add(userName);
        fixTags.add(exchangeNo);
        fixTags.add(contract);
        fixTags.add(bidAsk);
        fixTags.add(eoFlag);
        fixTags.add(orderVol);
        fixTags.add(orderPrice);
        fixTags.add(condiSeral);
        fixTags.add(condiType);
        fixTags.add(compPrice);
        fixTags.add(condiAttri);
        fixTags.add(uppriceNum);
        fixTags.add(condiLimit);
        fixTags.add(condiSettime);
        fixTags.add(condiCuoTime);
        fixTags.add(condiCuoDate);
        fixTags.add(condiAvaDate);
        fixTags.add(condiOrdtype);
        fixTags.add(terminalType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Produces a single comma-separated line of label:value pairs from each tag's string form,
        // in registration order.
        return "userName:" + userName +
                ",exhangeNo:" + exchangeNo +
                ",contract:" + contract +
                ",bidAsk:" + bidAsk +
                ",eOFlag:" + eoFlag +
                ",orderVol:" + orderVol +
                ",orderPrice:" + orderPrice +
                ",condiSeral:" + condiSeral +
                ",condiType:" + condiType +
                ",compPrice:" + compPrice +
                ",condiAttri:" + condiAttri +
                ",uppriceNum:" + uppriceNum +
                ",condiLimit:" + condiLimit +
                ",condiSettime:" + condiSettime +
                ",condiCuoTime:" + condiCuoTime +
                ",condiCuoDate:" + condiCuoDate +
                ",condiAvaDate:" + condiAvaDate +
                ",condiOrdtype:" + condiOrdtype +
                ",terminalType:" + terminalType;
    }


    //获取交易所
    public final synchronized String getExchangeNo() {
        return exchangeNo.getValue();
    }

    /**
     * 描述：获取合约
     */
    public final synchronized String getContract() {
        return contract.getValue();
    }

    //买卖方向
    public final synchronized String getBidAsk() {
        return bidAsk.getValue();
    }

    //获取开平标志
    public final synchronized String getEoFlag() {
        return eoFlag.getValue();
    }

    //获取委托数量
    public final synchronized String getOrderVol() {
        return orderVol.getValue();
    }

    //获取委托价格
    public final synchronized String getOrderPrice() {
        return orderPrice.getValue();
    }

    //获取条件单序列
    public final synchronized String getCondiSeral() {
        return condiSeral.getValue();
    }

    /**
     * Synchronized like the getters, so a write here and a read through getCondiSeral on another
     * thread are ordered by the bean's monitor. It is the only setter this class declares.
     */
    public final synchronized void setCondiSeral(String condiSType) {
        condiSeral.setValue(condiSType);
    }


    //获取提交条件类型
    public final synchronized String getCondiType() {
        return condiType.getValue();
    }

    //获取对比价格
    public final synchronized String getCompPrice() {
        return compPrice.getValue();
    }

    //获取条件属性
    public final synchronized String getCondiAttri() {
        return condiAttri.getValue();
    }

    //获取条件界限
    public final synchronized String getCondiLimit() {
        return condiLimit.getValue();
    }

    //获取提交时间
    public final synchronized String getCondiSettime() {
        return condiSettime.getValue();
    }

    //委托类别
    public final synchronized int getCondiOrdtype() {
        // Integer.valueOf parses the tag text, and the result is unboxed to int. Any exception,
        // such as NumberFormatException for non-numeric or null text, is swallowed. For example,
        // "3" gives 3, while "2a" falls through to the return below.
        try {
            return Integer.valueOf(condiOrdtype.getValue());
        } catch (Exception e) {
        }
        // Fallback when parsing fails, so callers always get a usable order category of 1 instead
        // of an exception.
        return 1;
    }

    //返回提交日期
    public final synchronized String getCondiCuoDate() {
        return condiCuoDate.getValue();
    }

    //返回提交时间
    public final synchronized String getCondiCuoTime() {
        return condiCuoTime.getValue();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The header tag comes first, then the nineteen tags in constructor order. The creator has
        // to read them back in this exact sequence, or values land in the wrong fields.
        dest.writeParcelable(headerTag, flags);
        dest.writeParcelable(userName, flags);
        dest.writeParcelable(exchangeNo, flags);
        dest.writeParcelable(contract, flags);
        dest.writeParcelable(bidAsk, flags);
        dest.writeParcelable(eoFlag, flags);
        dest.writeParcelable(orderVol, flags);
        dest.writeParcelable(orderPrice, flags);
        dest.writeParcelable(condiSeral, flags);
        dest.writeParcelable(condiType, flags);
        dest.writeParcelable(compPrice, flags);
        dest.writeParcelable(condiAttri, flags);
        dest.writeParcelable(uppriceNum, flags);
        dest.writeParcelable(condiLimit, flags);
        dest.writeParcelable(condiSettime, flags);
        dest.writeParcelable(condiCuoTime, flags);
        dest.writeParcelable(condiCuoDate, flags);
        dest.writeParcelable(condiAvaDate, flags);
        dest.writeParcelable(condiOrdtype, flags);
        dest.writeParcelable(terminalType, flags);
    }
}
