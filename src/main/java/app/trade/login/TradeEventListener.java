package app.trade.login;

/**
 * 交易事件监听接口
 */
public interface TradeEventListener {
}
