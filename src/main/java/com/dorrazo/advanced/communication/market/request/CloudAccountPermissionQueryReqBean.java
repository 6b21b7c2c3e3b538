package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.common.utils.cipher.FixMessageCodec;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.trade.request.FixCloudAccountPermissionQueryReqBean;
import com.dorrazo.advanced.communication.trade.request.FixCloudIndexPermissionQueryReqBean;

import java.io.UnsupportedEncodingException;

public class CloudAccountPermissionQueryReqBean  extends FrameHeadPair implements android.os.Parcelable {

    /**
     * Starts as an empty array, so if encoding throws, payload.length is 0 and the frame length
     * becomes 8 instead of failing on null.
     */
    private byte[] payload = new byte[0];//FIX报文部分


    public byte[] getPayload() {
        return payload;
    }

    /**
     * 行情期货权限查询
     */
    public CloudAccountPermissionQueryReqBean(int exPermissionQry, int marketReqID, String qryAccountID, String qryMarketOrProductID, String token, String mac, String uid) {
        String request;

        // Only 0 selects the account query; any other value selects the index query, which sends
        // just request ID, account and market, so token, mac and uid are dropped.
        if (0 == exPermissionQry) {
            FixCloudAccountPermissionQueryReqBean message = new FixCloudAccountPermissionQueryReqBean();
            message.setRequestId(String.valueOf(marketReqID));
            message.setAccountId(qryAccountID);
            message.setAccountType(qryMarketOrProductID);
            // The mapping does not follow the parameter names: mac fills the permission flag, uid
            // the permission scope and token the phone type.
            message.setPermissionFlag(mac);
            message.setPermissionScope(uid);
            message.setPhoneType(token);
            request = message.encode(1);
        }else{
            FixCloudIndexPermissionQueryReqBean requestMessage = new FixCloudIndexPermissionQueryReqBean();
            requestMessage.setRequestId(String.valueOf(marketReqID));  // 请求ID
            requestMessage.setAccountId(qryAccountID);        // 资金账号
            requestMessage.setAccountType(qryMarketOrProductID);   // 市场ID
            request = requestMessage.encode(1);
        }
        AppUtils.logConcatTags("行情鉴权请求：",request,"Other","Other");
        try {
            // On UnsupportedEncodingException the stack trace is printed and payload keeps its
            // empty initial value.
            payload = new FixMessageCodec().encodeMessage(1, request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Frame length is payload bytes plus 8; for example, a 120-byte payload gives 128.
        super.frameHead = new FrameHead(0x3027, 0xef, payload.length + 8);
        // The market request ID is reused as the sub-head session ID.
        super.subFrameHead = new SubFrameHead(marketReqID, 0, 1, 0);
    }




    public static final Creator<CloudAccountPermissionQueryReqBean> CREATOR = new CloudAccountPermissionQueryReqBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the payload is written, so a round trip through the protected constructor gives a
        // bean whose heads are not restored here.
        dest.writeByteArray(payload);
    }

    protected CloudAccountPermissionQueryReqBean(Parcel in) {
        payload = in.createByteArray();
    }
}
