package app.market.option;

/**
 * 标记接口
 */
public interface OptionCallback {
}
