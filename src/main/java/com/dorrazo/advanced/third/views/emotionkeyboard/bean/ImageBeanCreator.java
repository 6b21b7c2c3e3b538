/*
 * Rebuilds ImageBean objects from a Parcel for the CREATOR field of ImageBean.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageBeanCreator implements Parcelable.Creator<ImageBean> {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            ImageBean imageBean = new ImageBean();
            // Reads must follow the write order in ImageBean.writeToParcel: the path string first,
            // then the selection byte.
            imageBean.path = source.readString();
            imageBean.selected = source.readByte() != 0;
            return imageBean;
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    }
