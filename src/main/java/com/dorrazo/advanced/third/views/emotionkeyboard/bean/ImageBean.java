/*
 * Holds an image path and a selected flag, and can be passed through a Parcel. writeToParcel
 * writes the path first and then the selection flag. ImageBeanCreator reads them back in that same
 * order.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;

public class ImageBean implements Parcelable {
    /**
     * 图片的路径
     */
    String path;
    /**
     * 图片是否被选中
     */
    boolean selected = false;

    public ImageBean() {
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        final StringBuilder sb = AppUtils.newStringBuilder("ImageBean{path='");
        AppUtils.appendCharBetween(sb, path, '\'', ", isSelect=");
        sb.append(selected);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The byte written here is read back by ImageBeanCreator, which treats any nonzero value as
     * selected. Reordering these writes breaks restoring.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    /**
     * The fields are package-private, so the creator in this package sets them directly rather
     * than through the setters.
     */
    public static final Parcelable.Creator<ImageBean> CREATOR = new ImageBeanCreator();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
