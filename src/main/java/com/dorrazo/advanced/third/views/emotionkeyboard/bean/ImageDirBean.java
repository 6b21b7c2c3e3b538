/*
 * Describes one image folder: its path, an image path and an image count, plus a name that setDir
 * derives from the path.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.bean;

import app.draw.util.common.AppUtils;

/**
 *
 * 存放图片文件夹信息的bean
 */

public class ImageDirBean {
    /**
     * 当前文件夹的路径
     */
    private String dir;
    /**
     * 图片的路径
     */
    private String imagePath;
    /**
     * 文件夹的名字
     */
    private String imageName;
    /**
     * 该文件夹下图片的数量
     */
    private int imageCount;

    public String getDir() {
        return dir;
    }

    /**
     * dir must be non-null and must contain a slash. The name keeps the last slash, so
     * "/sdcard/DCIM" gives "/DCIM". A dir with no slash makes substring(-1) throw.
     */
    public void setDir(String dir) {
        this.dir = dir;
        int lastIndexOf = this.dir.lastIndexOf("/");
        this.imageName = this.dir.substring(lastIndexOf);
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * imagePath is set on its own; setDir does not change it, and this setter does not change dir.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    @Override
    public String toString() {
        final StringBuilder sb = AppUtils.newStringBuilder("ImageDirBean{dir='");
        AppUtils.appendCharBetween(sb, dir, '\'', ", imagePath='");
        AppUtils.appendCharBetween(sb, imagePath, '\'', ", imageName='");
        AppUtils.appendCharBetween(sb, imageName, '\'', ", imageCount=");
        sb.append(imageCount);
        sb.append('}');
        return sb.toString();
    }
}
