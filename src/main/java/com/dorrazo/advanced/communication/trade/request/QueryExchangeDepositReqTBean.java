package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**交易所保证金查询请求TBean */
public class QueryExchangeDepositReqTBean extends FixMessage implements Parcelable {
    FixTag androidId = new FixTag("10908", "String", false);//Android设备唯一标识
    FixTag clientName = new FixTag("10001", "String", false); //客户名称
    FixTag clientPassword = new FixTag("10002", "String", false); //客户密码
    FixTag exchangeCode = new FixTag("10359", "String", false);//交易所代码
    FixTag deviceId = new FixTag("10552", "String", false);//客户终端唯一标识

    /**交易所保证金查询请求TBean*/
    public QueryExchangeDepositReqTBean() {
        super();
        // Clear the base list so only these five tags, in this order, are carried.
        tags.clear();
        tags.add(androidId);
        tags.add(clientName);
        tags.add(clientPassword);
        tags.add(exchangeCode);
        tags.add(deviceId);
        head.setMsgType("18181");
        deviceId.setValue(DeviceInfo2.getAndroidId());
    }

    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newStringBuilder("客户名称: ");
        AppUtils.appendTagValue(clientName, sb, "  客户密码: ");
        AppUtils.appendTagValue(clientPassword, sb, "\nMAC地址: ");
        AppUtils.appendTagValue(exchangeCode, sb, "  请求唯一标识: ");
        AppUtils.appendTagValue(androidId, sb, " androidID:");
        // The last value, deviceId, is appended directly after the final label.
        return sb.append(deviceId.getValue()).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: header, the five tags one by one, the same tags again as a typed list,
        // then the trailer; readers must follow this order.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(androidId, flags);
        dest.writeParcelable(clientName, flags);
        dest.writeParcelable(clientPassword, flags);
        dest.writeParcelable(exchangeCode, flags);
        dest.writeParcelable(deviceId, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }

    public static final Creator<QueryExchangeDepositReqTBean> CREATOR = new QueryExchangeDepositReqTBeanCreator();

}
