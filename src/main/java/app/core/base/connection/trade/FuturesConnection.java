package app.core.base.connection.trade;

/**
 * 期货交易连接的共享状态
 */
public class FuturesConnection {
    /**
     * 条件单查询全部返回时置位；持仓已返回则立即上传持仓并清除，否则留待持仓返回后上传
     */
    public static boolean positionUploadPending = false;
}
