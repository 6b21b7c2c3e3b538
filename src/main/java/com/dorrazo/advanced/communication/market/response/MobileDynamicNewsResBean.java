/*
 * Carries the dynamic news caption reply: a list of MobileNewsCaptionBeanJson items plus a count.
 * writeToParcel writes the frame head, the sub-frame head, count and then the typed list. count is
 * kept separately from the list and is read and written under the instance lock, while the list
 * itself is handed out without locking through getCaptions.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;

import java.util.ArrayList;

/**
 * 请求动态新闻标题返回信息
 *
 */
public class MobileDynamicNewsResBean extends FrameHeadPair implements Parcelable
{

    public static final Parcelable.Creator<MobileDynamicNewsResBean> CREATOR = new MobileDynamicNewsResBeanCreator();
    /** 新闻数组 */
    ArrayList<MobileNewsCaptionBeanJson> captions = new ArrayList<MobileNewsCaptionBeanJson>();
    /** 新闻数组长度 */
    int count;

    /**
     * Parcelable回调方法，只需按照传入参数顺序写入即可
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(super.frameHead.getMagic());
        dest.writeInt(super.frameHead.getType());
        dest.writeInt(super.frameHead.getStatus());
        dest.writeInt(super.frameHead.getLength());
        dest.writeInt(super.frameHead.getSequence());
        dest.writeInt(super.subFrameHead.getSessionId());
        dest.writeInt(super.subFrameHead.getChannel());
        dest.writeInt(super.subFrameHead.getSubCommand());
        dest.writeInt(super.subFrameHead.getSequence());
        // count goes before the list, so a reader meets it before the items; it is not taken from
        // captions.size(), so the two values can differ.
        dest.writeInt(count);
        dest.writeTypedList(captions);
    }

    /**
     * 获取动态新闻标题数量总和
     */
    public synchronized int getCount()
    {
        return count;
    }

    /**
     * 获取动态新闻数组
     */
    public ArrayList<MobileNewsCaptionBeanJson> getCaptions()
    {
        return captions;
    }

    /**
     * 设置动态新闻标题数量总和
     */
    public synchronized void setCount(int count)
    {
        this.count = count;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
}
