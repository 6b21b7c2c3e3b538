/*
 * An event envelope that pairs a platform name and an ACTION with a payload item. Provider
 * receivers build one for each callback and pass it to the dispatcher, and listeners read it back
 * through the getters.
 */
package com.dorrazo.push.whpush;

public class WHPush {


    public enum ACTION{
        ERROR,//推送错误
        INIT_RESULT,//初始化结果
        PUSH_MSG,//推送消息
        NOTICE_ARRIVE,//通知到达
        NOTICE_CLICK,//通知点击
        NOTICE_BUTTON_CLICK,//通知的按钮被点击
        STATUS//推送状态
    }

    public enum STATUS{

    }

    public enum ERROR{

    }

    private String platform;
    private WHPush.ACTION action;
    private WHPushItem item;

    public WHPush(String platform,WHPush.ACTION action,WHPushItem item){
        this.platform = platform;
        this.action = action;
        this.item = item;
    }

    public WHPush.ACTION getAction() {
        return action;
    }

    public WHPushItem getItem() {
        return item;
    }

    public String getPlatform(){
        return platform;
    }

    @Override
    public String toString() {
        // Produces text such as "[XiaoMi][PUSH_MSG]WHPushItemMessage{...}". It calls
        // item.toString(), so it needs a non-null item.
        return new StringBuilder()
                .append("[").append(platform).append("]")
                .append("[").append(action).append("]")
                .append(item.toString())
                .toString();
    }
}
