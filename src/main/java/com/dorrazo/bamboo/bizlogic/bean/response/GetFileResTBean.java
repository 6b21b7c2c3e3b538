/*
 * Describes a fetched file: name, path, URL, zipped flag, size, checksum, tag, block layout,
 * owner, version, raw bytes, description and a result code. writeToParcel writes the five
 * packet-header ints and then every field in declaration order. CREATOR must read them back in
 * that order. The ints, strings and arrays each use their own Parcel encoding.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class GetFileResTBean
    extends BaseBean
    implements Parcelable
{
    String fileName;
    String filePath;
    String fileUrl;
    /**
     * Parcel has no single-boolean write in this code path, so zipped is sent wrapped in a
     * one-element boolean array.
     */
    boolean zipped;
    /**
     * fileSize is an int, so a size above Integer.MAX_VALUE bytes cannot be held here.
     */
    int fileSize;
    String checksum;
    String tag;
    int blockSize;
    int blockCount;
    String owner;
    int version;
    /**
     * data holds the file bytes as a reference to the caller's array. getData and setData share
     * that array rather than copying it.
     */
    byte[] data;
    String description;
    /**
     * resultCode is a plain int carried after all the file fields. Nothing in this class
     * interprets its value.
     */
    int resultCode;
    public final static Parcelable.Creator<GetFileResTBean> CREATOR = new GetFileResTBeanCreator();

    
    public final int getResultCode() {
        return resultCode;
    }

    
    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    
    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    
    public final String getFilePath() {
        return filePath;
    }

    
    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    
    public final String getFileUrl() {
        return fileUrl;
    }

    
    public final void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    
    public final boolean isZipped() {
        return zipped;
    }

    
    public final void setZipped(boolean zipped) {
        this.zipped = zipped;
    }

    
    public final int getFileSize() {
        return fileSize;
    }

    
    public final void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    
    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    
    public final String getTag() {
        return tag;
    }

    
    public final void setTag(String tag) {
        this.tag = tag;
    }

    
    public final int getBlockSize() {
        return blockSize;
    }

    
    public final void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }

    
    public final int getBlockCount() {
        return blockCount;
    }

    
    public final void setBlockCount(int blockCount) {
        this.blockCount = blockCount;
    }

    
    public final void setOwner(String owner) {
        this.owner = owner;
    }

    
    public final int getVersion() {
        return version;
    }

    
    public final void setVersion(int version) {
        this.version = version;
    }

    
    public final byte[] getData() {
        return data;
    }

    
    public final void setData(byte[] data) {
        this.data = data;
    }

    
    public final String getDescription() {
        return description;
    }

    
    public final void setDescription(String description) {
        this.description = description;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The packet header comes first, with no extended-header paging values in this layout.
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        parcel.writeString(fileName);
        parcel.writeString(filePath);
        parcel.writeString(fileUrl);
        // writeBooleanArray writes the length (1) and then the element, so the reader needs a
        // matching one-element array read to recover zipped.
        parcel.writeBooleanArray(new boolean[]{zipped});
        parcel.writeInt(fileSize);
        parcel.writeString(checksum);
        parcel.writeString(tag);
        parcel.writeInt(blockSize);
        parcel.writeInt(blockCount);
        parcel.writeString(owner);
        parcel.writeInt(version);
        // writeByteArray writes a length and then the bytes. A null array is written as length -1,
        // and an empty array as length 0.
        parcel.writeByteArray(data);
        parcel.writeString(description);
        // resultCode is the last value, so the reader can only reach it after consuming the
        // variable-length data bytes and the description.
        parcel.writeInt(resultCode);
    }
}
