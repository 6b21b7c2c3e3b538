/*
 * Maps wire numbers to SubscribeIndexQuoteApplyTask.StockDiv constants by passing each lookup to
 * its forNumber.
 */
package BELDABEX.OBJECT;

final class StockDivEnumMap implements com.google.protobuf.Internal.EnumLiteMap{
  public com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return SubscribeIndexQuoteApplyTask.StockDiv.forNumber(number);
  }
}
