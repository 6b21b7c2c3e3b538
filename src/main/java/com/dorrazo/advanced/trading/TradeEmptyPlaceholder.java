/*
 * Declares an empty class with no fields or methods.
 */
package com.dorrazo.advanced.trading;

public class TradeEmptyPlaceholder {
}
