/*
 * Holds a response with ten string FIX tags (user name, result, message, file size, file name,
 * file type, two record counts, offset and request identifier) and, when parcelled, the inherited
 * fileData bytes. The constructor registers the tags in the inherited list. Getters return result,
 * message, record count and request identifier as text, and parse the current record count and
 * file size into ints that fall back to 0. writeToParcel appends the byte array only for a Y
 * result, so the parcel's length depends on that value.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class GetFileResTBean extends FixBaseBean implements Parcelable {
    public static final Parcelable.Creator<GetFileResTBean> CREATOR = new GetFileResTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false);
    FixTag result = new FixTag("10901", "String", false);
    FixTag message = new FixTag("10903", "String", false);
    FixTag fileSize = new FixTag("25018", "String", false);
    FixTag fileName = new FixTag("30107", "String", false);
    FixTag fileType = new FixTag("30108", "String", false);
    FixTag recordCount = new FixTag("10029", "String", false);
    FixTag currentRecordCount = new FixTag("11360", "String", false);
    FixTag fileOffset = new FixTag("25022", "String", false);
    FixTag reqIdentify = new FixTag("10908", "String", false);

    public GetFileResTBean() {
        // Emptying the inherited list first leaves it holding exactly these ten tags, in this
        // order.
        this.tags.clear();
        this.tags.add(this.userName);
        this.tags.add(this.result);
        this.tags.add(this.message);
        this.tags.add(this.fileSize);
        this.tags.add(this.fileName);
        this.tags.add(this.fileType);
        this.tags.add(this.recordCount);
        this.tags.add(this.currentRecordCount);
        this.tags.add(this.fileOffset);
        this.tags.add(this.reqIdentify);
    }

    public final int getCurrentRecordCount() {
        // "3" gives 3. Any parse failure gives 0, including null, empty text or "3.0", because
        // Integer parsing rejects a decimal point.
        int i = 0;
        try {
            i = Integer.valueOf(this.currentRecordCount.getValue()).intValue();
        } catch (Exception localException) {
        }
        return i;
    }

    public final String getResult() {
        return this.result.getValue();
    }

    public final String getMessage() {
        return this.message.getValue();
    }

    public final int getFileSize() {
        // This uses the same fallback as getCurrentRecordCount: a size beyond int range such as
        // "3000000000" yields 0, as does any non-integer text.
        int i = 0;
        try {
            i = Integer.valueOf(this.fileSize.getValue()).intValue();
        } catch (Exception localException) {
        }
        return i;
    }

    public final String getRecordCount() {
        return this.recordCount.getValue();
    }

    public final String getReqIdentify() {
        return this.reqIdentify.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        // Writes the header and the ten tags in registration order. A byte array follows only when
        // result matches Y ignoring case, so "y" counts too, and a null result writes nothing. A
        // reader must repeat that check to know whether bytes follow the tags.
        paramParcel.writeParcelable(this.header, paramInt);
        paramParcel.writeParcelable(this.userName, paramInt);
        paramParcel.writeParcelable(this.result, paramInt);
        paramParcel.writeParcelable(this.message, paramInt);
        paramParcel.writeParcelable(this.fileSize, paramInt);
        paramParcel.writeParcelable(this.fileName, paramInt);
        paramParcel.writeParcelable(this.fileType, paramInt);
        paramParcel.writeParcelable(this.recordCount, paramInt);
        paramParcel.writeParcelable(this.currentRecordCount, paramInt);
        paramParcel.writeParcelable(this.fileOffset, paramInt);
        paramParcel.writeParcelable(this.reqIdentify, paramInt);
        // File content is only present for a successful result
        if ("Y".equalsIgnoreCase(this.result.getValue()))
            paramParcel.writeByteArray(this.fileData);
    }
}
