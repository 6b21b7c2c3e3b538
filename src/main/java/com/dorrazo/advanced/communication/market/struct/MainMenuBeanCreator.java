package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class MainMenuBeanCreator implements Parcelable.Creator {
    MainMenuBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Eighteen strings are read in a fixed order matching the write side. visible, expanded,
        // selected and enabled travel as text, and parseBoolean is true only for "true" in any
        // case, so null or any other text reads as false.
        MainMenuBean bean = new MainMenuBean();
        bean.name = source.readString();
        bean.code = source.readString();
        bean.visible = Boolean.parseBoolean(source.readString());
        bean.icon = source.readString();
        bean.subtitle = source.readString();
        bean.iconUrl = source.readString();
        bean.link = source.readString();
        bean.parentId = source.readString();
        bean.expanded = Boolean.parseBoolean(source.readString());
        bean.tag = source.readString();
        bean.remark = source.readString();
        bean.badge = source.readString();
        bean.hint = source.readString();
        bean.selected = Boolean.parseBoolean(source.readString());
        bean.caption = source.readString();
        bean.summary = source.readString();
        bean.footer = source.readString();
        bean.setEnabled(Boolean.parseBoolean(source.readString()));
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new MainMenuBean[size];
    }
}
