/*
 * Maps wire numbers to PROTOCOLTYPE constants for the protobuf runtime by delegating to forNumber.
 */
package BELDABEX.PROTOCOL;

final class ProtocolTypeValueMap implements com.google.protobuf.Internal.EnumLiteMap {
    @Override
    public com.google.protobuf.Internal.EnumLite findValueByNumber(int number) {
        // Numbers outside 0 to 23 return null.
        return ProtocolType.PROTOCOLTYPE.forNumber(number);
    }
}
