/*
 * Payload for NOTICE_ARRIVE and NOTICE_CLICK events. The fields have no defaults, so toString
 * prints title='null' and the like for any field left unset.
 */
package com.dorrazo.push.whpush;

/**
 * 推送通知
 */
public class WHPushItemNotice extends WHPushItem {
    public String title;
    public String description;
    public String customContent;


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WHPushItemNotice{");
        sb.append("title='").append(title).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", customContent='").append(customContent).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
