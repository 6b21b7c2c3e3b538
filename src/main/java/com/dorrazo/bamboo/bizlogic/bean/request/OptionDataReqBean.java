/*
 * Request bean that parcels a set of scalar settings after the frame and sub-frame headers. The
 * session-id constructor fixes both headers and callers adjust the settings through the setters.
 * writeToParcel then emits them in a fixed order that the creator has to read back in the same
 * order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 扩展信息订阅bean
 */
public class OptionDataReqBean extends BaseBean implements Parcelable {

    private boolean enabled;
    /**
     * Starts at -1 and is written as -1 unless setSelectedIndex changes it. The other ints start
     * at 0.
     */
    int selectedIndex = -1;
    int pageSize;
    byte flag;
    int count;
    int offset;
    int mode;
    /**
     * requestTime and keyword have getters but no setter in this class. With the constructors
     * shown, they go out as 0 and null.
     */
    long requestTime;
    String keyword;

    public OptionDataReqBean() {
    }

    public OptionDataReqBean(int sessionId) {
        // The third header argument is a fixed 62, whatever the settings hold.
        frameHead = new FrameHead(524, 191, 62);
        subFrameHead = new SubFrameHead(sessionId, 2, 1, 0);
    }

    public final long getRequestTime() {
        return requestTime;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final byte getFlag() {
        return flag;
    }

    public final void setFlag(byte flag) {
        this.flag = flag;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getKeyword() {
        return keyword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getCommand());
        dest.writeInt(frameHead.getFlags());
        dest.writeInt(frameHead.getVersion());
        dest.writeInt(frameHead.getBodyLength());

        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());

        // The body order is requestTime, selectedIndex, pageSize, flag, count, offset, mode,
        // enabled and keyword. Reordering any write breaks the matching read.
        dest.writeLong(requestTime);
        dest.writeInt(selectedIndex);
        dest.writeInt(pageSize);
        dest.writeByte(flag);
        dest.writeInt(count);
        dest.writeInt(offset);
        dest.writeInt(mode);
        // enabled goes out as a one-element boolean array, so the reader has to take it back as an
        // array of length one, not as a single value.
        dest.writeBooleanArray(new boolean[]{enabled});
        // writeString accepts null, so a keyword that was never set still parcels.
        dest.writeString(keyword);
    }

    public static final Parcelable.Creator<OptionDataReqBean> CREATOR = new OptionDataReqBeanCreator();

}
