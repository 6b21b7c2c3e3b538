/*
 * Builds a request that fetches a file by name and directory, starting from a stored offset. The
 * constructor registers five tags with the request identifier first, sets the header's message
 * type, and seeds the offset from PreferenceStore. Setters fill the name, directory, user and
 * identifier, and writeToParcel copies the header, each tag, the tags list and the tailer into a
 * Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;

public class GetFileReqTBean extends FixBaseBean implements Parcelable {
    public static final Creator<GetFileReqTBean> CREATOR = new GetFileReqTBeanCreator();
    FixTag reqIdentify = new FixTag("10908", "String", false);// 请求唯一标识
    FixTag userName = new FixTag("10001", "String", false);// 客户代码
    FixTag fileName = new FixTag("25018", "String", false);//文件名
    FixTag filePath = new FixTag("30107", "String", false);//目录
    /**
     * Unlike the other tags, this one is declared with type "int", although its value is still set
     * as text.
     */
    FixTag fileOffset = new FixTag("25063", "int", false);//偏移量

    public GetFileReqTBean() {
        this.tags.clear();
        this.tags.add(this.reqIdentify);// 请求唯一标识
        this.tags.add(this.userName);// 客户代码
        this.tags.add(this.fileName);// 文件名
        this.tags.add(this.filePath);// 目录
        this.tags.add(this.fileOffset);// 偏移量
        this.head.setMsgType("19205");
        // The offset is read from PreferenceStore.fileOffset once, when the bean is constructed,
        // and turned into text by concatenation; for example, a stored 2048 becomes "2048". No
        // setter exists for it, so later changes in PreferenceStore do not reach an existing bean.
        this.fileOffset.setValue(PreferenceStore.fileOffset + "");
    }

    public final void setUserName(String s) {
        this.userName.setValue(s);
    }

    public final void setFileName(String s) {
        this.fileName.setValue(s);
    }

    public final void setFilePath(String s) {
        this.filePath.setValue(s);
    }

    public final void setReqIdentify(String s) {
        this.reqIdentify.setValue(s);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is header, then the five tags one by one, then the tags list, then the
        // tailer; a reader must consume them in this same order.
        dest.writeParcelable(head, flags);
        dest.writeParcelable(reqIdentify, flags);// 请求唯一标识
        dest.writeParcelable(userName, flags);// 客户代码
        dest.writeParcelable(fileName, flags);// 文件名
        dest.writeParcelable(filePath, flags);// 目录
        dest.writeParcelable(fileOffset, flags);// 偏移量
        dest.writeTypedList(tags);
        dest.writeParcelable(tailer, flags);
    }

}
