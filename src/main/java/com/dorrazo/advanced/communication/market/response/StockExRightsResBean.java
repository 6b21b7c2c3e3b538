/*
 * Holds a list of stock rights records behind both frame heads and writes them to a parcel. It can
 * also fill in each record's derived adjustment values in place, working from its ratios,
 * allotment price and cash dividend.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.StockRightBean;

import java.util.ArrayList;
import java.util.List;

public class StockExRightsResBean extends FrameHeadPair implements Parcelable {
    List<StockRightBean> rights = new ArrayList<>();

    public static final Parcelable.Creator<StockExRightsResBean> CREATOR = new StockExRightsResBeanCreator();

    public List<StockRightBean> getRights() {
        return rights;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        dest.writeTypedList(rights);
    }

    /**
     * Fills per-record adjustment values. Share counts are divided by 1 when
     * TradeUtils.isShanghaiBasicService(orderType) holds, and by 10 otherwise.
     */
    public void adjustRights(int orderType) {
        float base;
        if (TradeUtils.isShanghaiBasicService(orderType)) {
            base = 1;
        } else {
            base = 10;
        }
        for (int i = 0; i < rights.size(); i++) {
            StockRightBean right = rights.get(i);
            // Example with base 10, bonus 5, allot 3, transfer 2, allot price 8 and cash 1:
            // afterBonus is 1.5, afterAllot 1.8 and factor 2.0. The base value is 0.3 x 8 - 0.1 =
            // 2.3 and the adjust price is 0.1 - 2.4 = -2.3.
            float afterBonus = right.getBonusRatio() / base + 1;
            float afterAllot = right.getAllotRatio() / base + afterBonus;
            // Every record needs a non-null dividend here, and the base ratio and the adjust
            // factor both get this one sum.
            float factor = right.getDividend().getTransferShare() / base + afterAllot;
            float price = right.getAllotPrice();
            right.setBaseValue(right.getAllotRatio() / base * price - right.getCashDividend() / base);
            right.setBaseRatio(factor);
            right.setAdjustFactor(factor);
            float dividend = right.getCashDividend() / base;
            price = right.getAllotPrice();
            // The adjust price is the base value with its sign flipped.
            right.setAdjustPrice(dividend - right.getAllotRatio() / base * price);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
