package com.dorrazo.bamboo.bizlogic.io;

/**
 * One entry of the outer-market change list that MarketChangeManager builds from
 * R.array.theOuterMarketChanges.
 */
public class MarketChangeItem {
}
