/*
 * Rebuilds a new file from an old file and a BSDIFF40 patch. After checking the magic and three
 * header numbers, it decompresses the control and diff blocks from in-memory copies, and the extra
 * block straight from the rest of the patch. Each control triple writes old bytes plus diff bytes,
 * copies extra bytes and moves the old-file pointer, until newSize bytes are written.
 */
package com.dorrazo.advanced.common.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

public class BsDiffPatcher {
    /*
     * File format: 0..7: "BSDIFF40" 8..15: X 16..23: Y 24..31: sizeof(newfile)
     * 32..32+X: bzip2(control block) 32+X..32+X+Y: bzip2(diff block)
     * 32+X+Y..???: bzip2(extra block) with control block: a set of triples
     * (x,y,z) meaning 'add x bytes from oldfile to x bytes from the diff block;
     * copy y bytes from the extra block; seek forwards in oldfile by z bytes'.
     * Numbers are 8-byte little-endian integers, the top bit of the last byte is the sign.
     */
    private static long readOffset(InputStream in) throws IOException {
        byte[] buf = new byte[8];
        in.read(buf);// 8字节数据
        long y = 0;
        y = (buf[7] & 0x7F);
        for (int i = 6; i >= 0; i--) {
            y = y * 256;
            y += buf[i] & 0xFF;
        }

        if ((buf[7] & 0x80) != 0) {
            y = -y;
        }
        return y;
    }

    public static void applyBsdiffPatch(String oldFile, String newfile, String patchFile) throws IOException {
        long oldPos = 0, newPos = 0;
        long len = 0;

        RandomAccessFile oldFileR = new RandomAccessFile(oldFile, "r");// 要更新的文件
        OutputStream newFileR = null;
        InputStream patch = null;
        try {
        newFileR = new FileOutputStream(newfile);// 更新后生成的新文件

        patch = new FileInputStream(patchFile);// 差分包
        byte[] magic = new byte[8]; // patch包头8位（BSDIFF40）
        patch.read(magic);

        String m = new String(magic);
        if (!m.equals("BSDIFF40")) {
            throw new IOException("patch file doesn't start from 'BSDIFF40' but with '" + m + "'");
        }

        long bzCtrlLen = readOffset(patch);// 8..15：X bzip（control block压缩后的长度）
        long bzDataLen = readOffset(patch);// 16..23：Y bzip（diff block压缩后的长度）
        long newSize = readOffset(patch);// 24..31：sizeof(newfile)

        // 判断数据的合法性
        if (bzCtrlLen < 0 || bzDataLen < 0 || newSize < 0 || bzCtrlLen > Integer.MAX_VALUE || bzDataLen > Integer.MAX_VALUE) {
            throw new IOException("bzCtrlLen=" + bzCtrlLen + ", bzDataLen=" + bzDataLen + ", newSize=" + newSize);
        }

        byte[] buffer = new byte[(int) bzCtrlLen];
        patch.read(buffer);
        // false means only the first bzip2 stream in the block is decoded.
        InputStream cpis = new BZip2CompressorInputStream(new ByteArrayInputStream(buffer), false);// 输出的流是control block

        buffer = new byte[(int) bzDataLen];
        patch.read(buffer);
        InputStream difpis = new BZip2CompressorInputStream(new ByteArrayInputStream(buffer), false);// 输出的流是diff block

        // Reads straight from the patch stream, so it relies on the two block reads above leaving
        // the stream at the start of the extra block.
        InputStream epis = new BZip2CompressorInputStream(new BufferedInputStream(patch), false);// 输出的流是extra block
        // 开始差量更新
        int lenOfRead = 0;
        byte[] buf1 = new byte[1024];
        byte[] buf2 = new byte[1024];
        while (newPos < newSize) {
            long ctrl0 = readOffset(cpis); // diff数据的长度
            long ctrl1 = readOffset(cpis);// 额外数据的长度（取决于版本之间的差模）
            long ctrl2 = readOffset(cpis);// 向前跳跃或者向后回退的长度（取决于版本之间的差模）

            // oldPos briefly holds the new-file position after the diff bytes, and it is checked
            // against newSize before anything is written.
            oldPos = newPos + ctrl0; // 写完diff数据后新文件的位置
            if (oldPos > newSize) {
                throw new IOException("newPos(" + newPos + ") + diffLen(" + ctrl0 + ") > newSize(" + newSize + ")");
            }

            // 1.读取diff block，与旧文件的数据进行相加处理
            len = 0;// 设置以读多少数据的标示
            lenOfRead = 0;
            // Each pass reads at most 1024 bytes, so ctrl0 = 2500 takes passes of 1024, 1024 and
            // 452; each diff byte is added to the old byte with wrap-around, so 0xC8 + 0x64 stores
            // 0x2C.
            while (len < ctrl0) {
                if (len + buf1.length > ctrl0)
                    lenOfRead = difpis.read(buf1, 0, (int) (ctrl0 - len));
                else
                    lenOfRead = difpis.read(buf1, 0, buf1.length);

                // readFully throws EOFException if the old file ends before lenOfRead bytes.
                oldFileR.readFully(buf2, 0, lenOfRead);
                for (int i = 0; i < lenOfRead; i++) {
                    buf1[i] += buf2[i];
                }
                newFileR.write(buf1, 0, lenOfRead);
                len += lenOfRead;
            }
            newFileR.flush();

            // 2.用extra block中的数据写入新文件（写入新版本比老版本多出来的数据，每次是ctrl1个字节）
            newPos = oldPos + ctrl1;
            if (newPos > newSize) {
                throw new IOException("newPos(" + oldPos + ") + extraLen(" + ctrl1 + ") > newSize(" + newSize + ")");
            }
            len = 0;// 设置以读多少数据的标示
            lenOfRead = 0;
            while (len < ctrl1) {
                if (len + buf1.length > ctrl1)
                    lenOfRead = epis.read(buf1, 0, (int) (ctrl1 - len));
                else
                    lenOfRead = epis.read(buf1, 0, buf1.length);
                newFileR.write(buf1, 0, lenOfRead);
                len += lenOfRead;
            }
            newFileR.flush();

            // The seek is relative to where the diff copy left the old file, and a negative ctrl2
            // moves it back.
            oldPos = oldFileR.getFilePointer() + ctrl2;// 重新定位老文件读到的position
            oldFileR.seek(oldPos);
        }

        cpis.close();
        difpis.close();
        epis.close();
        } finally {
            // Nested finally blocks let each file be closed even when closing an earlier one
            // throws.
            try {
                oldFileR.close();
            } finally {
                try {
                    if (newFileR != null)
                        newFileR.close();
                } finally {
                    if (patch != null)
                        patch.close();
                }
            }
        }
    }

}
