/*
 * A plain menu entry with an int id, a name and two visibility flags, each reached through a
 * getter and a setter. Parceling writes the id as an int, and writes the name and both flags as
 * strings.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomMenuBean implements Parcelable {
    /**
     * These fields are package-private, so classes in the same package can set them directly
     * without going through the setters.
     */
    int id;
    String cName ;
    boolean show ;
    boolean hideInReviewing ;

    public boolean getHideInReviewing() {
        return hideInReviewing;
    }

    public boolean getShow() {
        return show;
    }

    @Override
    public String toString() {
        return "CustomMenuBean{" +
                "id=" + id +
                ", cName='" + cName + '\'' +
                ", show=" + show +
                ", hideInReviewing=" + hideInReviewing +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(cName);
        dest.writeString(String.valueOf(show));
        dest.writeString(String.valueOf(hideInReviewing));
    }

    public static final Creator<CustomMenuBean> CREATOR = new Creator<CustomMenuBean>() {
        @Override
        public CustomMenuBean createFromParcel(Parcel in) {


            return null;
        }

        @Override
        public CustomMenuBean[] newArray(int size) {
            return new CustomMenuBean[size];
        }
    };


    public String getCName() {
        return cName;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setHideInReviewing(boolean hideInReviewing) {
        this.hideInReviewing = hideInReviewing;
    }
}
