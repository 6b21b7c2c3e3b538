/*
 * Maps wire numbers to SubscribeIndexQuoteApplyTask.SubsrcType constants by passing each lookup to
 * its forNumber.
 */
package BELDABEX.OBJECT;

final class SubsrcTypeEnumMap implements com.google.protobuf.Internal.EnumLiteMap{
  public com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return SubscribeIndexQuoteApplyTask.SubsrcType.forNumber(number);
  }
}
