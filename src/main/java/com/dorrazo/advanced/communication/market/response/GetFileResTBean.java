/*
 * Describes a file transfer response: remote and local paths, name, suffix, checksum, URL, size,
 * block layout, a compression flag, a byte payload, a progress value and a version. Callers fill
 * it through setters. writeToParcel then flattens the five frameHead ints and every field in a
 * fixed order, which the CREATOR must read back identically. The subFrameHead is not written to
 * the parcel.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class GetFileResTBean extends FrameHeadPair implements Parcelable {

    String remotePath;
    int version;
    
    String filePath;
    String fileName;
    String fileSuffix;
    String checksum;
    String url;
    
    int blockSize;
    
    int fileSize;

    String saveDir;
    
	boolean compressed;
	
    byte[] content;
    
    int progress;
    
    int blockCount;
    
	
	public int getBlockCount() {
		return blockCount;
	}

	public int getBlockSize()
	{
		return blockSize;
	}
	
	public int getFileSize()
	{
		return fileSize;
	}
	
	public String getRemotePath() {
		return remotePath;
	}
	
	public String getFileName()
	{
		return fileName;
	}
	
	public boolean isCompressed()
	{
		return compressed;
	}
	public static final Parcelable.Creator<GetFileResTBean> CREATOR = new GetFileResTBeanCreator();

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(frameHead.getMagic());
		out.writeInt(frameHead.getType());
		out.writeInt(frameHead.getStatus());
		out.writeInt(frameHead.getLength());
		out.writeInt(frameHead.getSequence());
		
		out.writeString(filePath);
		out.writeString(fileName);
		out.writeString(fileSuffix);
		// The flag is written as a one-element boolean array, so a length int of 1 precedes the
		// value; the reader has to take it back as an array and use element 0.
		out.writeBooleanArray(new boolean[]{compressed});
		out.writeInt(fileSize);
		
		out.writeString(checksum);
		out.writeString(url);
		out.writeInt(blockSize);
		out.writeInt(blockCount);
		
		out.writeString(saveDir);
		out.writeInt(progress);
		
		// writeByteArray writes the length first, or -1 when content is null, so a null payload
		// comes back as null rather than as an empty array.
		out.writeByteArray(content);
		// remotePath and version are declared first but written last; what matters to the reader
		// is this write order, not declaration order.
		out.writeString(remotePath);
		out.writeInt(version);
	}
	
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}
	
	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}
	
	public void setFileSuffix(String fileSuffix)
	{
		this.fileSuffix = fileSuffix;
	}
	public int getVersion() {
		return version;
	}

	public void setChecksum(String checksum)
	{
		this.checksum = checksum;
	}
	
	public void setFileSize(int fileSize)
	{
		this.fileSize = fileSize;
	}
	public String getFileSuffix()
	{
		return fileSuffix;
	}
	
	public String getUrl()
	{
		return url;
	}
	public void setProgress(int progress)
	{
		this.progress = progress;
	}
	public void setUrl(String url)
	{
		this.url = url;
	}
	public void setBlockSize(int blockSize)
	{
		this.blockSize = blockSize;
	}
	
	public int getProgress()
	{
		return progress;
	}
	public void setBlockCount(int blockCount)
	{
		this.blockCount = blockCount;
	}
	
	public byte[] getContent()
	{
		return content;
	}
	
	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public void setCompressed(boolean compressed)
	{
		this.compressed = compressed;
	}
	
	public void setSaveDir(String saveDir)
	{
		this.saveDir = saveDir;
	}
	
	public void setContent(byte[] content)
	{
		this.content = content;
	}
	
}
