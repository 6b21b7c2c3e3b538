package common.app.util.hash;

/**
 * 生成的消息类计算 hashCode 时混入字段号的一步
 */
public class HashUtils {

	/** (hash * fieldMultiplier + fieldNumber) * valueMultiplier，之后由调用方加上字段值的哈希 */
	public static int combine(int hash, int fieldMultiplier, int fieldNumber, int valueMultiplier) {
		return (hash * fieldMultiplier + fieldNumber) * valueMultiplier;
	}
}
