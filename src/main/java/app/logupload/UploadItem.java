/*
 * Plain holder for one file to upload in the multi-file flow.
 */
package app.logupload;

public class UploadItem {
    /**
     * ZipQueueThread joins dirPath and fileName with no separator, so dirPath must end with one.
     * suffix is the part swapped for .zip.
     */
    private String dirPath, fileName, suffix; // 目录、文件名、原文件后缀
    private int fileType;

    public String getFileName() {
        return fileName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
