/*
 * Maps wire numbers to ErrorMessageOuterClass.ERRORNO constants by passing each lookup to its
 * forNumber.
 */
package BELDABEX.OBJECT;

//訊息狀態碼定義
final class ErrorNumberEnumMap implements com.google.protobuf.Internal.EnumLiteMap{
  public com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
    return ErrorMessageOuterClass.ERRORNO.forNumber(number);
  }
}
