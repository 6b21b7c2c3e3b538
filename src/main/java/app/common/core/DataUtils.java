package app.common.core;

import app.draw.util.common.AppUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据文件读取（低字节在前）
 */
public class DataUtils {

    public static int readInt(InputStream in) throws IOException {
        return AppUtils.readInt(new DataInputStream(in));
    }
}
