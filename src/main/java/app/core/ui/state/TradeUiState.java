package app.core.ui.state;

/**
 * 交易界面状态
 */
public class TradeUiState {
    /** 为true时不弹出钱包余额提醒 */
    public static boolean suppressBalanceNotice = false;
}
