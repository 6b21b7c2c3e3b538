/*
 * Maps wire numbers to SubscribeIndexQuoteApplyTask.PeriodEnum constants by passing each lookup to
 * its forNumber.
 */
package BELDABEX.OBJECT;

//線種
final class PeriodEnumMap implements com.google.protobuf.Internal.EnumLiteMap{
  public com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return SubscribeIndexQuoteApplyTask.PeriodEnum.forNumber(number);
  }
}
