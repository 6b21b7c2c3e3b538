package digest;

/**
 * 摘要算法的公共接口
 */
public interface Digest {
    int getDigestSize();

    void updateBytes(byte[] in, int inOff, int len);

    void reset();
}
