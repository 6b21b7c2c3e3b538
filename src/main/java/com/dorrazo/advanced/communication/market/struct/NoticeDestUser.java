/*
 * Describes who a notice is aimed at: a user name, a category byte and optional trade and quote
 * details, each its own Parcelable. writeToParcel and the protected Parcel constructor handle the
 * fields in the same order: category, trade, quote, user name. A change to one must be mirrored in
 * the other.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeDestUser implements Parcelable {

    private String userName;
    private byte category;
    private NoticeDestUserTrade trade;
    private NoticeDestUserQuote quote;

    public static final Creator<NoticeDestUser> CREATOR = new NoticeDestUserCreator();

    public NoticeDestUser() {
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }


    public NoticeDestUserQuote getQuote() {
        return quote;
    }

    public NoticeDestUserTrade getTrade() {
        return trade;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(category);
        // writeParcelable stores the class name before the contents and writes a null marker for a
        // null value, so trade and quote may each be absent.
        dest.writeParcelable(trade, flags);
        dest.writeParcelable(quote, flags);
        dest.writeString(userName);
    }

    protected NoticeDestUser(Parcel in) {
        category = in.readByte();
        // Each nested read uses its own class's loader so the stored class name can be resolved; a
        // null written above reads back as null.
        trade = in.readParcelable(NoticeDestUserTrade.class.getClassLoader());
        quote = in.readParcelable(NoticeDestUserQuote.class.getClassLoader());
        userName = in.readString();
    }

    public byte getCategory() {
        return category;
    }

    public void setCategory(byte category) {
        this.category = category;
    }


	public void setTrade(NoticeDestUserTrade trade) {
		this.trade = trade;
	}

	public void setQuote(NoticeDestUserQuote quote) {
		this.quote = quote;
	}
}
