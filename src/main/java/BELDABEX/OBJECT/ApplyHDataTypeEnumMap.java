/*
 * Maps wire numbers to SubscribeIndexQuoteApplyTask.ApplyHDataType constants by passing each
 * lookup to its forNumber.
 */
package BELDABEX.OBJECT;

final class ApplyHDataTypeEnumMap implements com.google.protobuf.Internal.EnumLiteMap{
  public com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return SubscribeIndexQuoteApplyTask.ApplyHDataType.forNumber(number);
  }
}
