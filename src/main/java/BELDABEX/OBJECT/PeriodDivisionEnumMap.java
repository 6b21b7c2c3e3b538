/*
 * Maps wire numbers to SubscribeIndexQuoteApplyTask.PeriodDivisionEnum constants by passing each
 * lookup to its forNumber.
 */
package BELDABEX.OBJECT;

final class PeriodDivisionEnumMap implements com.google.protobuf.Internal.EnumLiteMap{
  public com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return SubscribeIndexQuoteApplyTask.PeriodDivisionEnum.forNumber(number);
  }
}
