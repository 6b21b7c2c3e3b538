package core.app.base.drawline;

import app.trade.util.TradeConditionSync;

/**
 * 画线下单的全局状态
 */
public class DrawLineState {
    /** -1 无画线单，0/1 新增画线，2/3 修改画线 */
    public static int status = -1;
    /** 已发出画线条件单，正在等待应答 */
    public static boolean waitingResponse = false;
    /** 正在保存画线 */
    public static boolean isSaving = false;
    /** 画线模式，1 为画线下单 */
    public static int drawMode = 0;
    /** 当前画线单的类型：0 条件单，2 止损止盈 */
    public static int orderType = 0;
    /** 止损止盈提示已显示过 */
    public static boolean stopLossTipShown = false;

    /** 记录一次功能使用 */
    public static void report(int funcIndex) {
        TradeConditionSync.logFuncTimes(funcIndex);
    }
}
