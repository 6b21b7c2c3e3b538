package com.dorrazo.bamboo.common.util;

/**
 * TradingLogManager内部类构造函数的标记参数。
 */
class ConstructorMarker {}
