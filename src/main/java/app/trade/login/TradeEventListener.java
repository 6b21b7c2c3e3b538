package app.trade.login;

import android.content.Intent;
import android.os.Parcelable;

import com.dorrazo.advanced.common.constants.EnumClasses;

/**
 * 交易事件监听接口
 */
public interface TradeEventListener {
    /** 交易返回：按消息类型处理返回数据 */
    void onTradeReturn(EnumClasses.TRADE_RETURN_MSG msg, Parcelable data, Intent intent);
}
