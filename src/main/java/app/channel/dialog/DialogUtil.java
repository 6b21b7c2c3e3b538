/*
 * Static helpers for the channel and trading screens. Some build SpannableStrings whose clickable,
 * underlined or bold ranges are found by searching the text for key substrings. Others keep news
 * read state in step with GreenDaoManager. Another copies settings from the bundled customization
 * XML into static fields of ServerIpSelector and AppConstants. The rest show logout and
 * account-expiry dialogs built on CustomDepthDialog, and the expiry dialog wires DismissAction,
 * OpenCloudAction or CloseAction to its buttons. The class also exposes public static lists, maps
 * and column-key arrays that any caller can read or replace.
 */
package app.channel.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import c.h.c.c.bridge.DateUtils;
import app.common.PrefStore;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.serverip.ServerIpSelector;
import app.trade.login.TradeServiceManager;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractGroup;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.ClassKeyInfo;
import com.dorrazo.bamboo.screen.common.dynamiclistview.ClickSpan;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.news.bean.NewsCaption;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DialogUtil {
    /**
     * Column-key groups: columnsShort is the three-key columns set without Text6.
     */
    public static final class FieldKeys {
        public static final String[] columns = {"Text1", "Text6", "Text7"};
        public static final String[] columnsShort = {"Text1", "Text7"};
    }

    public static final class FieldKeysShort {
        public static final String[] textColumns = {"Text1", "Text2"};
    }

    public static class Flags {
        public static int stateFlag = -1;
    }
    public static final String[] columnsFull = {"Text8", "userName", "Text1", "Text2", "setTime"};
    public static final String[] columnsNoText8 = {"userName", "Text1", "Text2", "TextPasusingal", "setTime"};
    public static final String[] columnsAlt = {"Text8", "Text1", "Text7", "Text2", "setTime"};
    public static final String[] columnsAltNoUser = {"Text1", "Text7", "Text2", "TextPasusingal", "setTime"};
    public static final String[] columnsMinimal = {"Text2", "TextPasusingal", "setTime"};
    public static List<ContractGroup> tradeCaptions = null;
    public static List<ClassKeyInfo> newsListA = null;
    public static List<ClassKeyInfo> newsListB = null;
    public static List<ContractGroup> captionList = null;
    public static Map<String, ContractGroup> captionMap = null;
    public static Map<String, String> readStateMap = null;
    /**
     * Unlike the null-initialised lists and maps above, this list starts empty, so callers can add
     * ids without a null check.
     */
    public static ArrayList<String> readNewsIds = new ArrayList<String>();
    /** 用户关注的品种关键词（资讯推荐用） */
    public static ArrayList<String> concernKeywords = new ArrayList<String>();

    /**
     * 设置新闻为已读状态
     *
     * @param newsId 新闻ID
     */
    public static void markNewsRead(String newsId) {

        // Logs a fixed message under the Web/News tags, without the id, and then stores the read
        // flag as true for newsId through GreenDaoManager.
        AppLogger.enqueueLog("Web", "News", "\u8bbe\u7f6e\u65b0\u95fb\u4e3a\u5df2\u8bfb\u72b6\u6001\uff0c");
        GreenDaoManager.modNewsReadState(newsId, true);
    }

    /**
     * 创建带点击监听和下划线的文本
     *
     * @param text 主文本
     * @param l 点击监听
     * @param stringKey 监听文字
     */
    public static SpannableString buildClickableSpan(String text, View.OnClickListener l,
                                                     String stringKey) {
        SpannableString bodyspans = new SpannableString(text);
        // Only the first occurrence of stringKey is linked. stringKey must occur in text,
        // otherwise start is -1 and setSpan rejects the negative range.
        int start = text.indexOf(stringKey);
        int end = start + stringKey.length();


        // The click span and the underline share one range, so the linked words look and act as
        // one link. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside both
        // spans.
        bodyspans.setSpan(new ClickSpan(l), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan styleSpan = new UnderlineSpan();
        bodyspans.setSpan(styleSpan, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return bodyspans;
    }
    public static Map<String, String> getReadNewsMap() {
        // Only the keys carry meaning and every value is null. Callers must test with containsKey,
        // because get returns null for both read and unknown ids.
        List<NewsCaption> newsHasRead = GreenDaoManager.getNewsHasRead();
        Map<String,String> readNewsMap = new HashMap<>();
        for(NewsCaption news: newsHasRead) {
            readNewsMap.put(news.getNewsId(), null);
        }
        return readNewsMap;
    }
    public static boolean needsNewsUpdate(MobileNewsCaptionBeanJson captionBeanJson) {
        // The result starts as true, so a news id with no stored caption counts as new and must be
        // updated.
        boolean shouldUpdate = true;
        NewsCaption caption = GreenDaoManager.getNewsCaption(captionBeanJson.getNewsId());
        if(caption != null ) {
            // The stored newsTime is parsed as an int and compared with the server time. For
            // example, a stored "1650" against 1700 marks the news unread again and returns true,
            // while equal times return false and keep the read state. A stored newsTime that is
            // not an integer makes parseInt throw NumberFormatException to the caller.
            if(captionBeanJson.getTime() != Integer.parseInt(caption.getNewsTime())) {
                GreenDaoManager.modNewsReadState(captionBeanJson.getNewsId(), false);
            } else {
                shouldUpdate = false ;
            }
        }
        return shouldUpdate ;
    }
    /**
     * Walks the XML resource R.xml.dorrazo once and copies attribute values into static settings.
     * customflag, sync, customname, vertype and showAD are honoured only after a customization
     * start tag has been seen, while IPSelected and WebTest are read anywhere before the loop
     * stops.
     */
    public static void parseCustomization(Context context) {
        boolean isStartTag = false;

        int eventType;

            // An XmlPullParserException from getXml, getEventType or next ends parsing silently.
            // Settings copied before the error keep their new values.
            try {
                XmlPullParser parser;
                parser=context.getResources().getXml(R.xml.dorrazo);
                 eventType = parser.getEventType();
                boolean parserFinish = false;
                // 判断当前事件是否是文档结束事件
                while (eventType != XmlPullParser.END_DOCUMENT && !parserFinish) {
                    switch (eventType) {
                        // 判断当前事件是否为文档开始事件
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG: // 判断当前事件是否是标签元素开始事件
                            String name = parser.getName(); // 获取解析器当前指向的元素的名称
                            if ("customization".equals(name)) {
                                isStartTag = true;
                            } else if ("customflag".equals(name) && isStartTag) {
                                try {
                                    // A missing attribute (null) or non-numeric text makes
                                    // parseInt throw NumberFormatException. That is swallowed, so
                                    // pendingCount keeps its earlier value.
                                    ServerIpSelector.pendingCount=Integer.parseInt(parser.getAttributeValue(null, "value"));
                                } catch (Exception e) {
                                    // 配置值非法时忽略该项
                                }
                            } else if ("sync".equals(name) && isStartTag) {
                                try {
                                    // Only NumberFormatException is caught, and it covers both a
                                    // missing and a malformed value, leaving refreshCount
                                    // unchanged.
                                    ServerIpSelector.refreshCount=Integer.parseInt(parser.getAttributeValue(null, "value"));
                                } catch (NumberFormatException e) {
                                    // 配置值非法时忽略该项
                                }
                            } else if ("customname".equals(name) && isStartTag) {
                                try {
                                    // String settings are stored as given. getAttributeValue
                                    // yields null when the attribute is absent, so a bare tag
                                    // clears currentAddress.
                                    ServerIpSelector.currentAddress=parser.getAttributeValue(null, "value");
                                } catch (Exception e) {
                                    // 配置值非法时忽略该项
                                }
                            } else if ("vertype".equals(name) && isStartTag) {
                                try {
                                    ServerIpSelector.versionTag=parser.getAttributeValue(null, "value");
                                } catch (Exception e) {
                                    // 配置值非法时忽略该项
                                }
                            } else if ("showAD".equals(name) && isStartTag) {
                                try {
                                    ServerIpSelector.ipv6Enabled=Integer.parseInt(parser.getAttributeValue(null, "value"));
                                } catch (Exception e) {
                                    // 配置值非法时忽略该项
                                }
                            } else if ("IPSelected".equals(name)) {
                                try {
                                    // Only the exact lowercase "true" enables the flag. Any other
                                    // text, or a missing attribute, sets it to false and
                                    // overwrites an earlier value.
                                    AppConstants.ipSelected="true".equals(parser.getAttributeValue(null, "value"));
                                } catch (Exception e) {
                                    // 配置值非法时忽略该项
                                }
                            } else if ("WebTest".equals(name)) {
                                try {
                                    AppConstants.webTest="true".equals(parser.getAttributeValue(null, "value"));
                                } catch (Exception e) {
                                    // 配置值非法时忽略该项
                                }
                            }

                            break;
                        case XmlPullParser.END_TAG: // 判断当前事件是否是标签元素结束事件
                            name = parser.getName(); // 获取解析器当前指向的元素的名称
                            if ("customization".equals(name)) {
                                // Setting parserFinish ends the loop right after the next() call
                                // below, so elements after the customization block are never
                                // examined.
                                parserFinish=true;
                            }
                            break;
                    }
                    try {
                        eventType = parser.next();
                    } catch (IOException e) {
                        // 读取失败时保持当前事件继续循环
                    }
                }
            } catch (XmlPullParserException e) {
            }

    }
    /**
     * 创建带点击监听和加粗文字的文本
     *
     * @param text 主文本
     * @param l 点击监听
     * @param clickKey 监听文字
     * @param bold1Key 粗体文字1
     * @param bold2Key 粗体文字2
     */
    public static SpannableString buildBoldLinkSpan(String text, View.OnClickListener l,
                                                    String clickKey, String bold1Key, String bold2Key) {
        SpannableString bodyspans = new SpannableString(text);
        // The clickable range uses the last occurrence of clickKey, the first bold range the first
        // occurrence of bold1Key, and the second bold range the last occurrence of bold2Key. With
        // text "A and A" and both bold keys "A", bold covers offsets 0-1 and 6-7. Every key must
        // occur in text, since a missing one gives start -1.
        int start = text.lastIndexOf(clickKey);
        int end = start + clickKey.length();
        int bold1Start = text.indexOf(bold1Key);
        int bold1End = bold1Start + bold1Key.length();
        int bold2Start = text.lastIndexOf(bold2Key);
        int bold2End = bold2Start + bold2Key.length();


        //加粗1
        StyleSpan style1 = new StyleSpan(Typeface.BOLD);
        bodyspans.setSpan(style1, bold1Start, bold1End,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan style2 = new StyleSpan(Typeface.BOLD);
        bodyspans.setSpan(style2, bold2Start, bold2End,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //当前的点击事件
        ClickSpan cs = new ClickSpan(
                l);
        // The link range is underlined but not bolded, unless it overlaps one of the bold ranges.
        bodyspans.setSpan(cs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan uns = new UnderlineSpan();
        bodyspans.setSpan(uns, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return bodyspans;
    }
    /**
     * 创建带点击监听的文本
     *
     * @param text 主文本
     * @param l 点击监听
     * @param clickKey 监听文字
     */
    public static SpannableString buildSingleLink(String text, View.OnClickListener l,
                                                  String clickKey) {
        SpannableString bodyspans = new SpannableString(text);
        // With a null, empty or absent key, the text comes back with no spans. Otherwise only a
        // ClickSpan on the first occurrence is attached, with no UnderlineSpan, unlike
        // buildClickableSpan.
        if (clickKey != null && !"".equals(clickKey) && text.contains(clickKey)) {
            int start = text.indexOf(clickKey);
            int end = start + clickKey.length();
            //当前的点击事件
            ClickSpan cs = new ClickSpan(
                    l);
            bodyspans.setSpan(cs, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return bodyspans;
    }
    /**
     * 创建带两处点击监听的文本
     *
     * @param text 主文本
     * @param l1 第一处文字的点击监听
     * @param clickKey1 第一处监听文字
     * @param l2 第二处文字的点击监听
     * @param clickKey2 第二处监听文字
     */
    public static SpannableString buildDoubleLink(String text, View.OnClickListener l1,
                                                  String clickKey1,View.OnClickListener l2,String clickKey2) {
        SpannableString bodyspans = new SpannableString(text);
        // Both keys are found by their first occurrence, and each must occur in text. If clickKey2
        // equals clickKey1 or lies inside it, the two click spans overlap.
        int start1 = text.indexOf(clickKey1);
        int end1 = start1 + clickKey1.length();
        int start2 = text.indexOf(clickKey2);
        int end2 = start2 + clickKey2.length();

        //当前的点击事件
        ClickSpan cs1 = new ClickSpan(
                l1);
        ClickSpan cs2 = new ClickSpan(
                l2);
        bodyspans.setSpan(cs1, start1, end1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bodyspans.setSpan(cs2, start2, end2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return bodyspans;
    }
    /**
     * 该处添加弹出对话框参数为当前活动，选择监听
     */
    public static void showLogoutDialog(Activity context,DialogButtonListener manager) {
        LayoutInflater inflater = context.getLayoutInflater();
        // The view is inflated with a null parent, so the root element's layout parameters from
        // the XML are not applied.
        TextView msgView = (TextView) inflater.inflate(R.layout.layout_custom_dialog_depth_message, null);

        // Two checks on the current trading service decide whether a warning about unfinished
        // orders comes before the logout question.
        boolean entrustContrastHavenotDeal = TradeServiceManager.getInstance().getService().hasMatchingOrder();
        boolean sltpHavenotDeal = TradeServiceManager.getInstance().getService().hasInsertOrders();
        StringBuffer stringBuffer = new StringBuffer();
        if (entrustContrastHavenotDeal || sltpHavenotDeal) {
            stringBuffer.append(MyApplication.getAppContext().getString(R.string.openAndStoploss_havenot_complete));
            String messageContent = "";
            if(entrustContrastHavenotDeal){
                messageContent += MyApplication.getAppContext().getString(R.string.takeOrderFanShou);
            }
            if (sltpHavenotDeal) {
                // The separator is added only when the first item is already present. So one
                // pending kind gives "X," and both give X, separator, Y, followed by the trailing
                // comma.
                if (!messageContent.equals("")) {
                    messageContent += "\u3001";
                    messageContent+=MyApplication.getAppContext().getString(R.string.change_price);
                }else{
                    messageContent+=MyApplication.getAppContext().getString(R.string.change_price);
                }
            }
            messageContent+=",";
            stringBuffer.append(messageContent);
            // The message is logged only when the unfinished-order warning was built.
            AppLogger.enqueueLog("Trade", "TradeLogin", "\u663e\u793a\u6ce8\u9500\u5bf9\u8bdd\u6846\uff0c\u663e\u793a\u5185\u5bb9\uff1a"
                    +stringBuffer.toString());
        }



        // The logout question is always appended, after the warning if there is one. The whole
        // message then gets a newline on each side.
        stringBuffer.append(MyApplication.getAppContext().getString(R.string.whether_exitTheTransactAccount));
        String exitmessage="\n"+stringBuffer.toString()+"\n";
        msgView.setText(exitmessage);

        CustomDepthDialog dialog = null;
        // A theme value of 1, which is also the default when unset, selects ic_menu_cancel. Any
        // other value selects ic_menu_cancel_light.
        if (ThemePrefs.getIntValueKey("theme", 1) == 1) {
            dialog = new CustomDepthDialog(context, msgView, null, MyApplication.getAppContext().getString(R.string.writeOff_account),
                    R.drawable.ic_menu_cancel);
        }else{
            dialog = new CustomDepthDialog(context, msgView, null, MyApplication.getAppContext().getString(R.string.writeOff_account),
                    R.drawable.ic_menu_cancel_light);
        }

        // Button id 1 is registered with a null listener. Button id 2 runs the caller's manager,
        // which alone carries the logout action.
        dialog.setButton(MyApplication.getAppContext().getString(R.string.custom_dialog_btn_no),
                1,
                null);
        dialog.setButton(MyApplication.getAppContext().getString(R.string.custom_dialog_btn_yes), 2,manager);
        dialog.show();
    }
    /**
     * 显示账户到期的提示
     */
    public static void showOptionExpiredDialog(Context ctx,String vserverName,boolean aliyun) {

        // mhos is only logged. It always names BambooTradingService.connectionType, even in the
        // aliyun branch, whose dialog shows vserverName instead.
        String mhos = ctx.getString(R.string.option_account_have)+ BambooTradingService.connectionType+ctx.getString(
                                            R.string.enghout);
        AppLogger.enqueueLog("Quote", "Other", mhos);
        CustomDepthDialog tip;
        // The aliyun branch shows two buttons: sure runs DismissAction and renew_now runs
        // OpenCloudAction. The other branch shows one sure button handled by CloseAction.
        if(aliyun){
            tip=CustomDepthDialog.createTextDialogWithTwoButtons(ctx, ctx.getString(R.string.tip_date_out),
                                                                                      (CharSequence) (ctx.getString(
                                                                                              R.string
                                                                                              .option_account_have) + vserverName + ctx.getString(
                                                                                              R.string
                                                                                              .enghout)), 1, ctx.getString(
                                                                                              R.string
                                                                                              .sure), ctx.getString(
                                                                                              R.string.renew_now),  new DismissAction(), new OpenCloudAction()
                                                                 );
        }else {
            tip=CustomDepthDialog.createTextDialogWithOneButton(ctx, ctx.getString(R.string.tip_date_out),
                                                                                     ctx.getString(R.string.option_account_have)+ BambooTradingService.connectionType+ctx.getString(
                                                                                             R.string.enghout), 1, ctx.getString(
                                                                                             R.string.sure), new CloseAction()
            );
        }
        tip.showWithDepth();
        // Both branches reach this line after the dialog is shown. It stores the current time
        // under optionExpirationTime.
        PrefStore.saveStringPref("optionExpirationTime",DateUtils.nowDateTime());
    }
}
