package com.dorrazo.advanced.communication.trade.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.draw.util.common.AppUtils;

public class FixTag implements Parcelable {
    public static final Creator<FixTag> CREATOR = new FixTagCreator();
    private String tagNumber;
    private String type;
    private String value = "";
    private boolean required;

    public FixTag() {
    }

    public String toFieldString() {
        if (this.value == null) {
            return "";
        }
        return AppUtils.appendTwoStrings(new StringBuilder().append(this.tagNumber).append("="), this.value, "\u0001");
    }

    public void setTagNumber(String tagNumber) {
        this.tagNumber = tagNumber;
    }

    public String getTagNumber() {
        return this.tagNumber;
    }

    public String getTag() {
        return this.tagNumber;
    }

    public String getStringValue() {
        return this.value;
    }

    public String toFixString() {
        return toFieldString();
    }

    public String getValue() {
        return this.value;
    }

    public Object getTypedValue() {
        String type = this.type;
        String value = this.value;
        Object obj = value;
        if (type == null) {
            return null;
        }
        if (!"String".equals(type)) {
            // Empty numeric values are treated as zero
            if (TextUtils.isEmpty(value) || value.trim().isEmpty()) {
                value = "0";
            }
            String trim = value.trim();
            try {
                switch (type) {
                    case "int":
                        return Integer.valueOf(trim);
                    case "float":
                        return Float.valueOf(trim);
                    case "double":
                        return Double.valueOf(trim);
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                switch (type) {
                    case "int":
                        return Integer.valueOf(0);
                    case "float":
                        return Float.valueOf(0.0f);
                    case "double":
                        return Double.valueOf(0.0d);
                    default:
                        break;
                }
            }
            obj = null;
        }
        return obj;
    }

    public String toString() {
        return this.value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagNumber);
        dest.writeString(this.value);
        dest.writeString(this.type);
        dest.writeByte((byte) (this.required ? 1 : 0));
    }

    public boolean isRequired() {
        return this.required;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public FixTag(String tagNumber, String type, boolean required) {
        this.tagNumber = tagNumber;
        this.type = type;
        this.required = required;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}
