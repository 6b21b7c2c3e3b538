package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账单分析中的一个功能页：id、Fragment 类名、布局、回退栈标签、参数和进出场动画。
 */
public class FunctionInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FunctionInfoCreator();

    public String id;
    public String className;
    public String tag;
    public int layoutId;
    public Bundle bundle;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;

    public FunctionInfo(String id, String className, int layoutId, Bundle bundle, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.id = id;
        this.className = className;
        this.tag = id;
        this.layoutId = layoutId;
        this.bundle = bundle;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }

    FunctionInfo(Parcel parcel) {
        this.id = parcel.readString();
        this.className = parcel.readString();
        this.tag = parcel.readString();
        this.layoutId = parcel.readInt();
        this.bundle = parcel.readBundle(getClass().getClassLoader());
        this.enterAnim = parcel.readInt();
        this.exitAnim = parcel.readInt();
        this.popEnterAnim = parcel.readInt();
        this.popExitAnim = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(className);
        dest.writeString(tag);
        dest.writeInt(layoutId);
        dest.writeBundle(bundle);
        dest.writeInt(enterAnim);
        dest.writeInt(exitAnim);
        dest.writeInt(popEnterAnim);
        dest.writeInt(popExitAnim);
    }
}
