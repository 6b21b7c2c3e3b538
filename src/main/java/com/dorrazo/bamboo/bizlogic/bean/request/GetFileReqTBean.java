/*
 * Builds a file request with command 12353, body length 121 - 51 = 70 and flags 0x80, and flattens
 * the frame head and file fields into a Parcel. It sets no subFrameHead. writeToParcel writes only
 * the five frame-head ints before its strings, so the creator must read five ints here, not nine.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

/**
 * @description get file request bean class.
 */

public class GetFileReqTBean extends BaseBean implements Parcelable {
    String fileName;
    int offset;
    String checksum;
    /**
     * Not a constructor argument; it is set through setSavePath and written after checksum, as
     * null if never set.
     */
    String savePath;//save path

    public GetFileReqTBean() {
        super();
    }

    public GetFileReqTBean(String fileName, int offset, String checksum) {
        super();
        frameHead = new FrameHead(12353, 191, 121 - 51);
        frameHead.setFlags(0x80);
        this.fileName = fileName;
        this.offset = offset;
        this.checksum = checksum;
    }

    public final String getFileName() {
        return fileName;
    }

    public final int getOffset() {
        return offset;
    }

    public final String getChecksum() {
        return checksum;
    }

    public final String getSavePath() {
        return savePath;
    }

    public final void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getCommand());
        dest.writeInt(frameHead.getFlags());
        dest.writeInt(frameHead.getVersion());
        dest.writeInt(frameHead.getBodyLength());
        dest.writeString(fileName);
        dest.writeInt(offset);
        dest.writeString(checksum);
        dest.writeString(savePath);
    }

    public static final Creator<GetFileReqTBean> CREATOR = new GetFileReqTBeanCreator();
}
