/*
 * A Parcelable record for one main-menu entry: display texts (name, caption, summary, footer,
 * subtitle, badge, hint), icon name and URL, a link, a parent id, a tag and remark, and the flags
 * visible, expanded, selected and enabled. State is set through the setters, flattened by
 * writeToParcel and rebuilt by CREATOR.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class MainMenuBean implements Parcelable {

    /**
     * Android finds this public static field by name when it rebuilds instances from a Parcel; the
     * work is delegated to MainMenuBeanCreator.
     */
    public static final Creator<MainMenuBean> CREATOR = new MainMenuBeanCreator();

    /**
     * Every field except enabled has package access, so a creator class in this package can assign
     * them directly without setters.
     */
    String code;

    String name;

    String caption;

    String summary;

    String footer;

    String icon;

    String iconUrl;

    String parentId;

    boolean visible;

    String link;

    String subtitle;

    boolean expanded;

    String tag;

    String remark;

    boolean selected;

    /**
     * Private, unlike the other fields, so code outside this class reaches it only through
     * isEnabled and setEnabled.
     */
    private boolean enabled;

    String badge;

    String hint;

    public String getCaption() {
        return caption;
    }

    public String getFooter() {
        return footer;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Write order is not declaration order: name comes before code, and caption, summary and
     * footer come next, and enabled last. The creator must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        // Each boolean is written as the text "true" or "false" rather than as an int, so it takes
        // a string slot and the reading side has to turn the text back into a boolean, e.g. with
        // Boolean.parseBoolean.
        dest.writeString(String.valueOf(visible));
        dest.writeString(icon);
        dest.writeString(subtitle);
        dest.writeString(iconUrl);
        dest.writeString(link);
        dest.writeString(parentId);
        dest.writeString(String.valueOf(expanded));
        dest.writeString(tag);
        dest.writeString(remark);
        dest.writeString(badge);
        dest.writeString(hint);
        dest.writeString(String.valueOf(selected));
        dest.writeString(caption);
        dest.writeString(summary);
        dest.writeString(footer);
        dest.writeString(String.valueOf(enabled));
    }

    public String getLink() {
        return link;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getIcon() {
        return icon;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getParentId() {
        return parentId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public String getTag() {
        return tag;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getBadge() {
        return badge;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}
