package app.market.option;

/**
 * 空类
 */
class EmptyHolder {

}
