/*
 * Holds a session handler as a TradingSocket trade listener and declares no methods of its own.
 */
package app.trade.login;

/**
 * 交易服务回调
 */
class ServiceCallback implements TradingSocket.TradeListener {
    final TradeSessionHandler service2;

    ServiceCallback(TradeSessionHandler base) {
        this.service2 = base;
    }
}
