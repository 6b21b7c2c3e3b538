/*
 * Maps wire numbers to PushClientNoticeResult.NOTICETYPE constants by passing each lookup to its
 * forNumber.
 */
package BELDABEX.OBJECT;

//回報的種類
final class PushNoticeTypeEnumMap implements com.google.protobuf.Internal.EnumLiteMap{
  public com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return PushClientNoticeResult.NOTICETYPE.forNumber(number);
  }
}
