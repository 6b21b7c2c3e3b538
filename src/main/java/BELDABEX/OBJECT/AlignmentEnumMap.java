/*
 * Maps wire numbers to SubscribeIndexQuoteResult.Alignment constants by passing each lookup to its
 * forNumber.
 */
package BELDABEX.OBJECT;

final class AlignmentEnumMap implements com.google.protobuf.Internal.EnumLiteMap{
  public com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return SubscribeIndexQuoteResult.Alignment.forNumber(number);
  }
}
