/*
 * Builds an exchange deposit query with the same five string tags as QueryExchangeDepositReqTBean
 * but message type 18183. The constructor empties the inherited tag list, adds the tags in
 * declaration order and fills deviceId from DeviceInfo2. No setters exist here, so the other tags
 * can only be reached from the same package. writeToParcel and toString follow the pattern of the
 * other request beans.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**查询交易所保证金请求*/
public class QueryFollowExchangeDepositReqTBean extends FixMessage
        implements Parcelable {

    FixTag androidId = new FixTag("10908", "String",
            false);
    FixTag clientName = new FixTag("10001", "String", false);
    FixTag clientPassword = new FixTag("10002",
            "String", false);
    FixTag exchangeCode = new FixTag("10359",
            "String", false);
    FixTag deviceId = new FixTag("10552", "String",
            false);


    public QueryFollowExchangeDepositReqTBean() {
        super();
        // Drop anything the base constructor put in tags so the message carries exactly these
        // five.
        tags.clear();
        tags.add(androidId);
        tags.add(clientName);
        tags.add(clientPassword);
        tags.add(exchangeCode);
        tags.add(deviceId);
        // Only this type code separates the message from the 18181 query, which has the same tags.
        head.setMsgType("18183");
        deviceId.setValue(DeviceInfo2.getAndroidId());
    }

    @Override
    public String toString() {
        StringBuilder sb = AppUtils
                .newStringBuilder("客户名称: ");
        AppUtils.appendTagValue(clientName, sb,
                "  客户密码: ");
        AppUtils.appendTagValue(clientPassword, sb,
                "\nMAC地址: ");
        AppUtils.appendTagValue(exchangeCode, sb,
                "  请求唯一标识: ");
        AppUtils.appendTagValue(androidId, sb, "  androidID:");
        return sb.append(deviceId.getValue()).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order matters when reading back: header, five tags, the tag list repeating them,
        // then the trailer.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(androidId, flags);
        dest.writeParcelable(clientName, flags);
        dest.writeParcelable(clientPassword, flags);
        dest.writeParcelable(exchangeCode, flags);
        dest.writeParcelable(deviceId, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }

    public static final Parcelable.Creator<QueryFollowExchangeDepositReqTBean> CREATOR = new QueryFollowExchangeDepositReqTBeanCreator();

}
