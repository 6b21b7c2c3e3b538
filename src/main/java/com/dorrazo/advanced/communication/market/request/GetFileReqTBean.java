/*
 * Requests a file identified by path, size and checksum, with a file name that can be set
 * afterwards. Only a frame header is built, with its status set to 128. writeToParcel writes the
 * header's five ints, then path, size, checksum and name, the order GetFileReqTBeanCreator must
 * follow.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class GetFileReqTBean extends FrameHeadPair implements Parcelable {

    public static final Creator<GetFileReqTBean> CREATOR = new GetFileReqTBeanCreator();

    String filePath;
    int fileSize;
    String checksum;
    String fileName;

    public GetFileReqTBean() {
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public GetFileReqTBean(String filePath, int fileSize, String checksum) {
        // No sub-header is created, so this bean's parcel carries five header ints rather than
        // nine.
        super.frameHead = new FrameHead(12353, 191, 70);
        super.frameHead.setStatus(128);
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.checksum = checksum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(super.frameHead.getMagic());
        dest.writeInt(super.frameHead.getType());
        dest.writeInt(super.frameHead.getStatus());
        dest.writeInt(super.frameHead.getLength());
        dest.writeInt(super.frameHead.getSequence());

        dest.writeString(filePath);

        dest.writeInt(fileSize);
        dest.writeString(checksum);
        // The constructor never sets fileName, so it is written as null unless setFileName has
        // run.
        dest.writeString(fileName);
    }

}
