/*
 * Static helpers shared by the trading and charting screens, with no state of their own. Most
 * methods are short building blocks: they append values to a caller's StringBuilder, concatenate
 * strings, map chart values to canvas coordinates, or look up strings and colors through the
 * application context. Most preference helpers read or write ServerIpSelector.appPrefs without a
 * null check, so it has to be set before they run; isPrefsReady tells whether it is. Packet fields
 * are read little-endian from a DataInputStream, with fixed-length GBK text cut at the first zero
 * byte, and unpackResponse expands compressed bodies first. Some methods write static state in
 * other classes: parseUpgradeConfig fills UpdateManager, initCloudUrls sets the CloudRequestTask
 * addresses, and the cycle methods rebuild AppConstants.activeCycleList.
 */
package app.draw.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.common.check.util.CheckUtils;
import app.chart.tline.ChartConfig;
import app.init.AppInitializer;
import app.trade.login.TradingSocket;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import c.h.c.d.theme.anim.StatusBarTheme;

import com.dorrazo.advanced.common.utils.Base64Util;

import com.huawei.hms.support.log.HMSLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.drawchart.kline.CrosshairView;
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.advanced.drawchart.kline.KLineValue;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.drawchart.kline.TitleBoardView;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.bamboo.common.util.TradingLogManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.io.File;
import java.io.IOException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import app.serverip.ServerIpSelector;
import app.trade.util.DateUtil;
import app.update.UpdateManager;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceUuid;
import com.dorrazo.advanced.common.utils.ResponseHolder;
import com.dorrazo.advanced.common.utils.ReadBytesTool$IllegalReadUselessLengthException;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.InfoCollectManager;
import com.dorrazo.bamboo.wenhuaservice.CloudRequestTask;
import com.dorrazo.bamboo.ztest.update.Preferences;
import com.dorrazo.base.greendao.news.bean.NewsCaption;

import java.io.DataInputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.math.ec.ECFieldElement;
import org.xmlpull.v1.XmlPullParser;

public class AppUtils {
    /**
     * Draws at x = f with the baseline at chartTop + (v - v2 + v3); for example chartTop 40, v
     * 100, v2 30 and v3 12 put the baseline at 122.
     */
    public static void drawTextAtOffset(float v, float v2, float v3, KLineDrawer kLineDrawer, Canvas canvas, String str, float f, Paint paint) {
        canvas.drawText(str, f, kLineDrawer.chartTop + (v - v2 + v3), paint);
    }

    /**
     * The first three coordinates pass through unchanged and only the fourth becomes chartTop + (v
     * - v2); with chartTop 40, v 200 and v2 50 it is 190.
     */
    public static void drawSegmentOffset(float v, float v2, KLineDrawer kLineDrawer, float f, float f2, float f3, Paint paint) {
        kLineDrawer.drawSegment(f, f2, f3, kLineDrawer.chartTop + (v - v2), paint);
    }

    /**
     * The baseline is chartTop plus the product v * v2, so v 3 and v2 20 under chartTop 40 give
     * 100.
     */
    public static void drawTextScaled(float v, float v2, KLineDrawer kLineDrawer, Canvas canvas, String str, float f, Paint paint) {
        canvas.drawText(str, f, kLineDrawer.chartTop + v * v2, paint);
    }

    /**
     * Returns the same y that drawTextAtOffset draws at, so a caller can reuse the position
     * without drawing.
     */
    public static float computeYOffset(float v, float v2, float v3, KLineDrawer kLineDrawer) {
        return kLineDrawer.chartTop + (v - v2 + v3);
    }

    /**
     * Shifts v by v2, scales the difference, then adds v4: (5 - 2) * 10 + 1 = 31.
     */
    public static float scaleAndOffset(float v, float v2, float v3, float v4) {
        return ((v - v2) * v3) + v4;
    }

    /**
     * The offset arithmetic is done before ChartConfig.toY, so v2 and v3 are in value units, not
     * pixels.
     */
    public static float mapValueWithOffset(float v, float v2, float v3, ChartConfig chartConfig) {
        return chartConfig.toY(v - v2 + v3);
    }

    /**
     * Moves v2 up by v text heights: text size 30, v 0.5 and v2 100 give 85.
     */
    public static float textBaselineOffset(Paint paint, float v, float v2) {
        return v2 - (paint.getTextSize() * v);
    }

    /**
     * Float.parseFloat trims surrounding whitespace but throws NumberFormatException on empty or
     * non-numeric text, so the view must hold a number.
     */
    public static float parseTextFloat(TextView textView) {
        return Float.parseFloat(textView.getText().toString());
    }

    /**
     * Divides v by the view's current scale before subtracting: f 100, v 30 and scale 2 give 85. A
     * zero scale gives an infinite quotient for a nonzero v, because float division does not
     * throw.
     */
    public static float computeRatioOffset(CrosshairView crosshairView, float v, float f) {
        return f - (v / crosshairView.getScale());
    }

    public static float parseFloatWithFlag(boolean mappingType, float price, float tick) {
        return Float.valueOf(TradeUtils.adjustPriceByTick(mappingType, price, tick));
    }

    /**
     * Resolves through AppInitializer's context, so it can run where no Activity is at hand; the
     * color comes from the app resources, with no theme applied.
     */
    public static int getContextColor(int colorResId) {
        return AppInitializer.getContext().getResources().getColor(colorResId);
    }

    /**
     * Works on the decimal text of value: 123456 with start 1 and end 4 reads "234" and returns
     * 234. For a negative value, index 0 is the minus sign. An end past the digit count throws
     * StringIndexOutOfBoundsException.
     */
    public static int parseSubstringInt(int value, int start, int end) {
        return Integer.parseInt(String.valueOf(value).substring(start, end));
    }

    public static int sumOfFour(int i, int i2, int i3, int i4) {
        return i + i2 + i3 + i4;
    }

    /**
     * The list gains i first; the returned number is read from the indicator and does not depend
     * on i.
     */
    public static int addAndGetIndex(int i, ArrayList arrayList, IndicatorInfo indicatorInfo) {
        arrayList.add(Integer.valueOf(i));
        return indicatorInfo.getParam2();
    }

    /**
     * Copies one int from source to target under a new key and returns a different int from
     * source. Bundle.getInt gives 0 for a missing key, so a missing value is copied as 0.
     */
    public static int copyIntExtra(Bundle source, String sourceKey, Bundle target, String targetKey, String returnKey) {
        target.putInt(targetKey, source.getInt(sourceKey));
        return source.getInt(returnKey);
    }

    /**
     * Adds the frame head's length to base: a head length of 16 at base 100 gives 116.
     */
    public static int getPlusOffset(FrameHeadPair pair, int base) {
        return pair.getFrameHead().getLength() + base;
    }

    public static int getOptionMarketId(OptionCodeBean option) {
        return option.getOption().getContract().getMarketID();
    }

    public static int getRuleMarketId(OptionRuleBean optionRuleBean) {
        return Integer.valueOf(optionRuleBean.getMarketID());
    }

    /**
     * Counts characters after Kotlin's whitespace trim at both ends, so "  ab " gives 2 and
     * all-blank text gives 0.
     */
    public static int trimmedLength(CharSequence sequence) {
        return kotlin.text.StringsKt.trim(sequence).toString().length();
    }

    /**
     * Int arithmetic wraps on overflow; hash 7, offset 1, factor 31, addend 0 and scale 1 give (8
     * * 31 + 0) * 1 = 248.
     */
    public static int combineHash(Object obj, int offset, int factor, int addend, int scale) {
        return ((obj.hashCode() + offset) * factor + addend) * scale;
    }

    /**
     * Four items with factor 25 and offset 10 give 110.
     */
    public static int scaledSizeOffset(List list, int factor, int offset) {
        return list.size() * factor + offset;
    }

    /**
     * The map and the list are changed before the return, and the returned a + b depends on
     * neither of them.
     */
    public static int putAddAndSum(Map map, Object key, Object value, ArrayList list, Object element, int a, int b) {
        map.put(key, value);
        list.add(element);
        return a + b;
    }

    /**
     * Multiplies, rotates the 64-bit product left by i bits (taken mod 64), then multiplies again:
     * 1 * 1 rotated by 4 is 16, and 16 times 3 is 48. Every step wraps on overflow.
     */
    public static long rotateMultiply(long j, long j2, int i, long j3) {
        return Long.rotateLeft(j * j2, i) * j3;
    }

    public static long multiplyAddLongs(long a, long b, long c, long d) {
        return a * b + c + d;
    }

    /**
     * Builds an explicit Intent for cls carrying one int extra; the receiver reads it with
     * getIntExtra under the same key.
     */
    public static Intent createIntentWithInt(Context context, Class cls, String key, int value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        return intent;
    }

    /**
     * Forwards to createIntentWithInt, so both produce the same explicit Intent.
     */
    public static Intent serviceIntent(Context context, Class cls, String key, int value) {
        return createIntentWithInt(context, cls, key, value);
    }

    public static Intent createIntentWithString(Context context, Class cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        return intent;
    }

    public static Intent newIntentWithInt(String key, int value) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        return intent;
    }

    /**
     * If key2 equals key, putExtra overwrites, and only value2 remains in the Intent.
     */
    public static Intent newIntentWithTwoInts(String key, int value, String key2, int value2) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        return intent;
    }

    /**
     * The caller's builder keeps prefix and suffix after this returns. AppLogger.trace runs before
     * the Intent is made, and the Intent carries no extras.
     */
    public static Intent appendAndCreateIntent(StringBuilder sb, String prefix, String suffix, Context context, Class cls) {
        sb.append(prefix);
        sb.append(suffix);
        sb.toString();
        AppLogger.trace();
        return new Intent(context, cls);
    }

    /**
     * Same overwrite rule as the Intent helpers: with key1 equal to key2, only value2 is kept.
     */
    public static Bundle newBundleWithBooleans(String key1, boolean value1, String key2, boolean value2) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key1, value1);
        bundle.putBoolean(key2, value2);
        return bundle;
    }

    /**
     * Metrics come from the window's own context through DeviceInfo2, not from the Activity's
     * resources.
     */
    public static DisplayMetrics getWindowMetrics(Activity activity) {
        return DeviceInfo2.getDisplayMetrics(activity.getWindow().getContext());
    }

    /**
     * setContentView must run before findViewById, or the views are not inflated yet and the
     * lookup returns null. The status bar theme is applied in between, to statusBarActivity, which
     * can be a different Activity.
     */
    public static View setLayoutAndFindView(Activity activity, int layoutRes, Activity statusBarActivity, int viewId) {
        activity.setContentView(layoutRes);
        StatusBarTheme.apply(statusBarActivity);
        return activity.findViewById(viewId);
    }

    /**
     * parent only supplies the Resources for the color. The returned view is looked up in
     * otherView after the text color is set.
     */
    public static View setTextColorAndFind(View parent, int colorRes, TextView textView, View otherView, int otherViewId) {
        textView.setTextColor(parent.getResources().getColor(colorRes));
        return otherView.findViewById(otherViewId);
    }

    public static com.tencent.bugly.proguard.k.a createBuglyData(com.tencent.bugly.proguard.k source) {
        com.tencent.bugly.proguard.k.a data = new com.tencent.bugly.proguard.k.a();
        source.a(data);
        return data;
    }

    /**
     * The new MsgItemStruct is empty and unrelated to the element just added.
     */
    public static TitleBoardView.MsgItemStruct addAndCreateMsgItem(ArrayList list, Object element) {
        list.add(element);
        return new TitleBoardView.MsgItemStruct();
    }

    /**
     * a and b are added as longs before they are appended, so time 1000 with count 7 and suffix
     * "_x" appends "1007_x", not "10007_x". The bean's unique id is the whole builder text,
     * including anything it held before. The singleton log manager is returned for the caller's
     * next step.
     */
    public static TradingLogManager appendSumAndGetLogManager(long a, long b, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        sb.append(a + b);
        sb.append(suffix);
        bean.setUniqueId(sb.toString());
        return TradingLogManager.getInstance();
    }

    /**
     * Counts from the end, with 1 as the last element: size 5 and indexFromEnd 2 read index 3. An
     * indexFromEnd of 0, or one above the size, throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList list, int indexFromEnd) {
        return list.get(list.size() - indexFromEnd);
    }

    public static Object getFromEndOfList(List list, int indexFromEnd) {
        return list.get(list.size() - indexFromEnd);
    }

    /**
     * The builder keeps the formatted number, and the result is its full text, including any
     * earlier prefix.
     */
    public static String appendFormattedDouble(double value, int precision, StringBuilder sb) {
        sb.append(TradeUtils.formatDouble(value, precision));
        return sb.toString();
    }

    /**
     * The int becomes decimal text before joining: 5 and "a" give "5a".
     */
    public static String concatIntString(int a, String s) {
        return a + s;
    }

    /**
     * Evaluated left to right as string concatenation, so 1, "-" and 2 give "1-2", never a sum.
     */
    public static String concatIntStringInt(int a, String s, int b) {
        return a + s + b;
    }

    /**
     * String.replace swaps every literal occurrence of target (not a regex) for the resource text
     * from the application context.
     */
    public static String replaceWithResString(int resId, String str, CharSequence target) {
        return str.replace(target, MyApplication.getAppContext().getResources().getString(resId));
    }

    /**
     * The order is fixed: resource text, then the condition's content, then suffix, all after what
     * sb already holds.
     */
    public static String appendConditionText(int resId, StringBuilder sb, ConditionListResTBean conditionBean, String suffix) {
        sb.append(AppInitializer.getContext().getString(resId));
        sb.append(conditionBean.getConditionContent());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Both strings are looked up through AppInitializer's context and joined around mid.
     */
    public static String appendTwoResStrings(int resId1, StringBuilder sb, String mid, int resId2, String suffix) {
        sb.append(AppInitializer.getContext().getResources().getString(resId1));
        sb.append(mid);
        sb.append(AppInitializer.getContext().getResources().getString(resId2));
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendActivityString(Activity activity, int resId, StringBuilder sb, String suffix) {
        sb.append(activity.getString(resId));
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Appends the contract's getMarketId value, then returns the whole builder text.
     */
    public static String appendContractName(ContractBean contractBean, StringBuilder sb) {
        sb.append(contractBean.getMarketId());
        return sb.toString();
    }

    /**
     * formatQuantity receives the whole of sb, not just the new value, so sb should hold only text
     * that belongs to the quantity. The formatted text then goes into result, followed by suffix.
     */
    public static String appendConvertedValue(KLineValue value, StringBuilder sb, StringBuilder result, String suffix) {
        sb.append(value.getValue());
        result.append(TradeUtils.formatQuantity(sb.toString()));
        result.append(suffix);
        return result.toString();
    }

    /**
     * StringBuilder.append writes "null" when the exception has no message.
     */
    public static String appendIoErrorMessage(IOException e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    /**
     * getName gives the binary name, such as "java.lang.String"; appendObjectClass appends "class
     * java.lang.String" instead.
     */
    public static String appendClassName(Class clazz, StringBuilder sb) {
        sb.append(clazz.getName());
        return sb.toString();
    }

    public static String appendExceptionMessage(Exception e, StringBuilder sb) {
        sb.append(e.getMessage());
        return sb.toString();
    }

    /**
     * Appending a Class uses its toString, which puts "class " (or "interface ") before the name.
     */
    public static String appendObjectClass(Object obj, StringBuilder sb) {
        sb.append(obj.getClass());
        return sb.toString();
    }

    public static String appendObjectClassAndSuffix(Object obj, StringBuilder sb, String suffix) {
        sb.append(obj.getClass());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * substring throws StringIndexOutOfBoundsException if start is negative or past the end; a
     * start equal to the length appends nothing.
     */
    public static String appendSubstringFrom(String str, int start, StringBuilder sb) {
        sb.append(str.substring(start));
        return sb.toString();
    }

    public static String concatStringLong(String s, long value) {
        return s + value;
    }

    public static String concatStringObject(String s, Object value) {
        return s + value;
    }

    public static String appendFloatAndSuffix(StringBuilder sb, float value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendIntAndSuffix(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendLongAndSuffix(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendObjectAndSuffix(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendStringAndResource(StringBuilder sb, String prefix, int resId) {
        sb.append(prefix);
        sb.append(MyApplication.getAppContext().getResources().getString(resId));
        return sb.toString();
    }

    /**
     * Appends the number of elements in the ASN.1 sequence.
     */
    public static String appendAsn1Size(ASN1Sequence sequence, StringBuilder sb) {
        sb.append(sequence.size());
        return sb.toString();
    }

    /**
     * Appends the tag number of the ASN.1 tagged object, such as 0 for a [0] field.
     */
    public static String appendTagNumber(ASN1TaggedObject taggedObject, StringBuilder sb) {
        sb.append(taggedObject.getTagNo());
        return sb.toString();
    }

    /**
     * getPositionDescription reports where the parser stands in the XML, so the text can point at
     * the element being read.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * StringBuilder.append(char) adds the character itself: 'A' gives "A", not "65".
     */
    public static StringBuilder newBuilderWithChar(char a) {
        return new StringBuilder().append(a);
    }

    /**
     * sb must already hold "#" for the color text to parse: "#" plus 0xFF336699 gives "#ff336699".
     * Integer.toHexString drops leading zeros, and Color.parseColor accepts only 6 or 8 hex
     * digits, so a color whose top hex digit is 0 reaches it with fewer digits. The returned
     * builder is new and starts with suffix.
     */
    public static StringBuilder setPaintHexColor(int colorInt, StringBuilder sb, Paint paint, String suffix) {
        sb.append(Integer.toHexString(colorInt));
        paint.setColor(Color.parseColor(sb.toString()));
        return new StringBuilder().append(suffix);
    }

    /**
     * Sets the color first; the returned builder is separate from any builder the caller holds.
     */
    public static StringBuilder setPaintColor(Paint paint, int color, String suffix) {
        paint.setColor(color);
        return new StringBuilder().append(suffix);
    }

    /**
     * Puts two string extras, then returns an empty builder for the caller's next text.
     */
    public static StringBuilder putTwoStrings(Bundle bundle, String key, String value, String key2, String value2) {
        bundle.putString(key, value);
        bundle.putString(key2, value2);
        return new StringBuilder();
    }

    /**
     * If writePacket throws, the IOException propagates and no builder is made.
     */
    public static StringBuilder writeParcelable(TradingSocket tradingSocket, Parcelable parcelable, String str) throws IOException {
        tradingSocket.writePacket(parcelable);
        return new StringBuilder().append(str);
    }

    public static StringBuilder writeIntValue(OrderListCacheJsonBean orderListCacheJsonBean, int i) {
        orderListCacheJsonBean.setMsgType(i);
        return new StringBuilder();
    }

    /**
     * The bean's time is the wall-clock milliseconds at the moment of this call.
     */
    public static StringBuilder writeCurrentTime(OrderListCacheJsonBean orderListCacheJsonBean, String str) {
        orderListCacheJsonBean.setTime(System.currentTimeMillis());
        return new StringBuilder().append(str);
    }

    public static StringBuilder newStringBuilder(String a) {
        return new StringBuilder().append(a);
    }

    public static StringBuilder concatStringIntString(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder concatFiveParts(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concatThreeParts(String a, Object b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * new StringBuilder(a) throws NullPointerException for a null a, whereas the append-based
     * builders in this class write "null".
     */
    public static StringBuilder builderFromTwo(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    public static StringBuilder concatThreeStrings(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder concatFourStrings(String a, String b, String c, String d) {
        return new StringBuilder().append(a).append(b).append(c).append(d);
    }

    public static StringBuilder concatFiveStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * The map value is a + b; the returned builder is unrelated to it and starts with initial.
     */
    public static StringBuilder putConcatAndStartBuilder(String a, String b, Map map, Object key, String initial) {
        map.put(key, a + b);
        return new StringBuilder().append(initial);
    }

    /**
     * The bundle receives sb's full text, including any earlier content.
     */
    public static StringBuilder putIntStringAndStartBuilder(StringBuilder sb, int intVal, String strVal, Bundle bundle, String key) {
        sb.append(intVal);
        sb.append(strVal);
        bundle.putString(key, sb.toString());
        return new StringBuilder();
    }

    /**
     * sbuf receives sb's whole text, not just obj and suffix.
     */
    public static StringBuilder appendToBuffers(StringBuilder sb, Object obj, String suffix, StringBuffer sbuf, String initial) {
        sb.append(obj);
        sb.append(suffix);
        sbuf.append(sb.toString());
        return new StringBuilder().append(initial);
    }

    /**
     * The Provider key is sb's text after key is appended; the returned builder starts with
     * initial.
     */
    public static StringBuilder putProviderEntry(StringBuilder sb, Object key, Provider provider, Object value, String initial) {
        sb.append(key);
        provider.put(sb.toString(), value);
        return new StringBuilder().append(initial);
    }

    /**
     * The algorithm name is the builder text, and value is passed through as the second argument.
     */
    public static StringBuilder addProviderAlgorithm(StringBuilder sb, Object key, ConfigurableProvider provider, String value) {
        sb.append(key);
        provider.addAlgorithm(sb.toString(), value);
        return new StringBuilder();
    }

    public static StringBuilder addProviderAlgorithmWithSuffix(StringBuilder sb, Object key, ConfigurableProvider provider, String value, String suffix) {
        sb.append(key);
        provider.addAlgorithm(sb.toString(), value);
        return new StringBuilder().append(suffix);
    }

    public static StringBuilder appendFourStringsDebug(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.toString();
        AppLogger.trace();
        return new StringBuilder().append(str3);
    }

    /**
     * Here the builder text is the second argument to addAlgorithm and key is the first, the
     * reverse of addProviderAlgorithm.
     */
    public static StringBuilder addProviderAlgorithmFromBuilder(StringBuilder sb, String str1, String str2, ConfigurableProvider provider, String key) {
        sb.append(str1);
        sb.append(str2);
        provider.addAlgorithm(key, sb.toString());
        return new StringBuilder();
    }

    public static StringBuilder putMapValueFromBuilder(StringBuilder sb, String str, HashMap map, Object key, String initial) {
        sb.append(str);
        map.put(key, sb.toString());
        return new StringBuilder().append(initial);
    }

    public static StringBuilder putMapValueFromBuilderMap(StringBuilder sb, String str, Map map, Object key, String initial) {
        sb.append(str);
        map.put(key, sb.toString());
        return new StringBuilder().append(initial);
    }

    public static StringBuilder putTwoProviderEntries(Provider provider, Object key1, Object value1, Object key2, Object value2) {
        provider.put(key1, value1);
        provider.put(key2, value2);
        return new StringBuilder();
    }

    public static StringBuilder addAlgorithmPair(ConfigurableProvider provider, String key, String value) {
        provider.addAlgorithm(key, value);
        return new StringBuilder();
    }

    public static StringBuilder addTwoAlgorithms(ConfigurableProvider provider, String k1, String v1, String k2, String v2) {
        provider.addAlgorithm(k1, v1);
        provider.addAlgorithm(k2, v2);
        return new StringBuilder();
    }

    /**
     * This form of addAlgorithm also takes an ASN.1 object identifier, between the name and the
     * value.
     */
    public static StringBuilder addAlgorithmWithOid(ConfigurableProvider provider, String key, ASN1ObjectIdentifier oid, String value) {
        provider.addAlgorithm(key, oid, value);
        return new StringBuilder();
    }

    /**
     * Returns a mutable ArrayList, so callers can add to it, unlike Collections.singletonList.
     */
    public static ArrayList newSingletonList(Object element) {
        ArrayList list = new ArrayList<>();
        list.add(element);
        return list;
    }

    /**
     * Returns a mutable HashMap holding one entry, so further puts are allowed.
     */
    public static HashMap newSingletonMap(Object k, Object v) {
        HashMap map = new HashMap<>();
        map.put(k, v);
        return map;
    }

    /**
     * Splits getFuturesType by regex, so "a,b" with "," gives [a, b]. The list from Arrays.asList
     * has a fixed size, so add or remove throws UnsupportedOperationException.
     */
    public static List splitBackServerIps(BackServerIpBean backServerIpBean, String regex) {
        return Arrays.asList(backServerIpBean.getFuturesType().split(regex));
    }

    /**
     * v1's contents become one DER sequence appended to v2, and a fresh vector is returned for the
     * next group. v1 itself is left as it was.
     */
    public static ASN1EncodableVector appendSequenceToVector(ASN1EncodableVector v1, ASN1EncodableVector v2) {
        v2.add(new DERSequence(v1));
        return new ASN1EncodableVector();
    }

    /**
     * extra is added to v1, while the returned sequence is built from v2.
     */
    public static DERSequence buildDerSequence(ASN1EncodableVector v1, ASN1Encodable extra, ASN1EncodableVector v2) {
        v1.add(extra);
        return new DERSequence(v2);
    }

    /**
     * Field arithmetic: self squared, plus other, plus extra.
     */
    public static ECFieldElement squareAddSum(ECFieldElement self, ECFieldElement other, ECFieldElement extra) {
        return self.square().add(other).add(extra);
    }

    /**
     * Like appendFormattedDouble, but adds suffix and returns nothing; the text stays in sb.
     */
    public static void appendFormattedDoubleWithSuffix(double value, int precision, StringBuilder sb, String suffix) {
        sb.append(TradeUtils.formatDouble(value, precision));
        sb.append(suffix);
    }

    /**
     * The TextView shows sb's whole text, including any earlier prefix.
     */
    public static void setFormattedDoubleText(double value, int precision, StringBuilder sb, String suffix, TextView textView) {
        sb.append(TradeUtils.formatDouble(value, precision));
        sb.append(suffix);
        textView.setText(sb.toString());
    }

    /**
     * The baseline is the plain sum v + v1 + v2.
     */
    public static void drawTextSum(float v, float v1, float v2, Canvas canvas, String str, float f, Paint paint) {
        canvas.drawText(str, f, v + v1 + v2, paint);
    }

    /**
     * Adds a line to (f, v * v3 + v1); with v 2, v3 15 and v1 10 the y is 40.
     */
    public static void lineToScaled(float v, float v3, float v1, Path path, float f) {
        path.lineTo(f, v * v3 + v1);
    }

    /**
     * Sums in value units and maps once through toY: v 3500, v2 10 and v1 2 map the value 3492.
     */
    public static void drawTextMapped(float v, float v2, float v1, ChartConfig chartConfig, Canvas canvas, String str, float f, Paint paint) {
        canvas.drawText(str, f, chartConfig.toY((v - v2) + v1), paint);
    }

    /**
     * Only the fourth argument is mapped through toY, from v - v1; the other three pass through
     * unchanged.
     */
    public static void drawSegmentMapped(float v, float v1, ChartConfig chartConfig, float f, float f1, float f2, Paint paint) {
        chartConfig.drawSegment(f, f1, f2, chartConfig.toY(v - v1), paint);
    }

    /**
     * Each call appends one new ChartAttribute, so the list grows by one.
     */
    public static void addKlineItem(float v, ArrayList arrayList) {
        arrayList.add(new ChartAttribute(v));
    }

    /**
     * The message text comes from the app context. messageType, context, icon and duration are
     * passed in TradeUtils.showMinMessage's own order.
     */
    public static void showMinMessage(int messageId, int messageType, Context context, int iconId, int duration) {
        TradeUtils.showMinMessage(messageType, context, MyApplication.getAppContext().getResources().getString(messageId), iconId, duration);
    }

    /**
     * message is the dialog's first text and the resource string its second; the dialog is shown
     * at once.
     */
    public static void showRequestWithRes(int resId, Context context, String message, int duration, DialogButtonListener listener) {
        CustomDepthDialog.createTextDialog(context, message, MyApplication.getAppContext().getResources().getString(resId), duration, listener).show();
    }

    /**
     * The text comes from AppInitializer's context and is drawn with its baseline at top.
     */
    public static void drawStringRes(int stringRes, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(AppInitializer.getContext().getString(stringRes), left, top, paint);
    }

    /**
     * Wraps the color in a ColorDrawable and sets it as the popup's background.
     */
    public static void setPopupBackgroundColor(int color, PopupWindow popupWindow) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static void setTextFromRes(int resId, TextView textView) {
        textView.setText(MyApplication.getAppContext().getString(resId));
    }

    public static void showToastFromRes(int resId, WatchChartTakeOrderActivity activity, int duration) {
        activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(resId), duration);
    }

    /**
     * The resource string is set as a hint format, not as the value.
     */
    public static void setInputTextFromRes(int resId, InputUseTextView inputTextView) {
        inputTextView.setHintFormat(MyApplication.getAppContext().getString(resId));
    }

    /**
     * Wraps the three values in a UiError and calls onError on the caller's thread.
     */
    public static void notifyUiError(int errorCode, String errorMsg, String detailMsg, IUiListener listener) {
        listener.onError(new UiError(errorCode, errorMsg, detailMsg));
    }

    public static void appendResString(int resId, StringBuilder sb) {
        sb.append(MyApplication.getAppContext().getString(resId));
    }

    /**
     * Same color rules as setPaintHexColor: sb needs its "#", and the hex text loses leading
     * zeros. Nothing is returned.
     */
    public static void setHexColorPaint(int colorInt, StringBuilder sb, Paint paint) {
        sb.append(Integer.toHexString(colorInt));
        paint.setColor(Color.parseColor(sb.toString()));
    }

    public static void appendResAndSuffix(int resId, StringBuilder sb, String suffix) {
        sb.append(MyApplication.getAppContext().getResources().getString(resId));
        sb.append(suffix);
    }

    public static void appendResWithThreeSuffixes(int resId, StringBuilder sb, String suffix1, String suffix2, String suffix3) {
        sb.append(MyApplication.getAppContext().getResources().getString(resId));
        sb.append(suffix1);
        sb.append(suffix2);
        sb.append(suffix3);
    }

    /**
     * new Integer always makes a fresh box, unlike Integer.valueOf.
     */
    public static void addIntToList(int value, ArrayList list) {
        list.add(new Integer(value));
    }

    /**
     * intVal and floatVal are stored boxed, as Integer and Float. value1 is used as a key for
     * value2. A repeated key keeps the last value written.
     */
    public static void putMixedEntries(int intVal, HashMap map, Object key1, float floatVal, Object key2, Object value1, Object value2) {
        map.put(key1, intVal);
        map.put(key2, floatVal);
        map.put(value1, value2);
    }

    public static void setButtonTextColor(Activity activity, int colorRes, Button button) {
        button.setTextColor(activity.getResources().getColor(colorRes));
    }

    public static void setTextColorFromActivity(Activity activity, int colorRes, TextView textView) {
        textView.setTextColor(activity.getResources().getColor(colorRes));
    }

    public static void setTextColorFromContext(Context context, int colorRes, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    public static void setInputTextFromContext(Context context, int resId, InputUseTextView inputTextView) {
        inputTextView.setHintFormat(context.getResources().getString(resId));
    }

    /**
     * All extras of src are copied first, so extraValue replaces a copied value under the same
     * key.
     */
    public static void copyExtrasAndPut(Intent src, Intent dst, String extraKey, String extraValue) {
        dst.putExtras(src.getExtras());
        dst.putExtra(extraKey, extraValue);
    }

    /**
     * commit writes synchronously on the calling thread; its success flag is not checked.
     */
    public static void savePreference(SharedPreferences prefs, String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        savePreference(prefs, key, value);
    }

    /**
     * Replaces every literal occurrence of target in the resource text before appending.
     */
    public static void appendReplacedResString(Resources resources, int resId, CharSequence target, CharSequence replacement, StringBuilder sb) {
        sb.append(resources.getString(resId).replace(target, replacement));
    }

    /**
     * The baseline is paint's text size plus textSize, while the text is drawn with paint2, so one
     * paint sets the position and another the style.
     */
    public static void drawTextAtBaseline(Paint paint, float textSize, Canvas canvas, String text, float x, Paint paint2) {
        canvas.drawText(text, x, paint.getTextSize() + textSize, paint2);
    }

    public static void setTextColorFromView(View view, int colorRes, TextView textView) {
        textView.setTextColor(view.getResources().getColor(colorRes));
    }

    public static void appendTagValue(FixTag fixTag, StringBuilder sb, String suffix) {
        sb.append(fixTag.getValue());
        sb.append(suffix);
    }

    /**
     * The builder's full text, ending with the exception message (or "null"), is written at error
     * level through HMSLog under tag.
     */
    public static void logExceptionError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        HMSLog.e(tag, sb.toString());
    }

    /**
     * Queues the builder text, ending with the exception message, with AppLogger under the two
     * tags.
     */
    public static void logExceptionWithTag(Exception e, StringBuilder sb, String tag, String tag2) {
        sb.append(e.getMessage());
        AppLogger.enqueueLog(tag, tag2, sb.toString());
    }

    public static void showExceptionDialog(Exception e, StringBuilder sb, String tag, boolean show) {
        sb.append(e.getMessage());
        com.huawei.hms.base.ui.a_2.a(tag, sb.toString(), show);
    }

    /**
     * substring(start, end) needs 0 <= start <= end <= length, or it throws.
     */
    public static void appendSubstringRange(String source, int start, int end, StringBuilder sb, String suffix) {
        sb.append(source.substring(start, end));
        sb.append(suffix);
    }

    /**
     * The tag value is prefix followed by the decimal value: "N" and 5 give "N5".
     */
    public static void setTagValue(String prefix, int value, FixTag fixTag) {
        fixTag.setValue(prefix + value);
    }

    /**
     * The message is a + b as text; c and d are passed as the two tags.
     */
    public static void logInfoConcat(String a, int b, String c, String d) {
        AppLogger.enqueueLog(c, d, a + b);
    }

    public static void appendEncodedValue(String value1, int flag, StringBuilder sb, StringBuffer sbuf) {
        sb.append(Base64Util.encode(com.tencent.open.utils.k.i(value1), flag));
        sbuf.append(sb.toString());
    }

    /**
     * Parses, then normalizes through formatFloat: "3.500" shows "3.5" and "1e2" shows "100". Text
     * that is not a float throws NumberFormatException.
     */
    public static void setTextFromFloatString(String floatStr, TextView textView) {
        textView.setText(app.draw.util.common.AppUtils.formatFloat(Float.parseFloat(floatStr)));
    }

    public static void logObjectString(String a, Object b, String c, String d) {
        AppLogger.enqueueLog(c, d, a + b);
    }

    public static void setConcatText(String a, String b, TextView textView) {
        textView.setText(a + b);
    }

    /**
     * Joins a and b as the log text and passes e and flag on to AppLogger.logException unchanged.
     */
    public static void logConcatException(String a, String b, Exception e, boolean flag) {
        AppLogger.logException(a + b, e, flag);
    }

    public static void logErrorJoined(String a, String b, Exception e, boolean flag) {
        logConcatException(a, b, e, flag);
    }

    /**
     * a + b is built before appending, so sbuf gets both as one string.
     */
    public static void appendConcat(String a, String b, StringBuffer sbuf) {
        sbuf.append(a + b);
    }

    public static void putConcatEntry(String a, String b, Map map, Object key) {
        map.put(key, a + b);
    }

    /**
     * The buffer's whole text is the dialog's second text, after key.
     */
    public static void showRequestFromBuffer(StringBuffer sbuf, Context ctx, String key, int flag, DialogButtonListener listener) {
        CustomDepthDialog.createTextDialog(ctx, key, sbuf.toString(), flag, listener).show();
    }

    public static void appendFourToBuffer(StringBuffer sbuf, String a, String b, String c, String d) {
        sbuf.append(a);
        sbuf.append(b);
        sbuf.append(c);
        sbuf.append(d);
    }

    /**
     * The float is written as Float.toString text, so 100f becomes "100.0"; flag is passed to
     * setValueWithIndex.
     */
    public static void setInputTextWithFloat(StringBuilder sb, float value, InputUseTextView inputTextView, int flag) {
        sb.append(value);
        inputTextView.setValueWithIndex(sb.toString(), flag);
    }

    public static void setTextWithInt(StringBuilder sb, int value, TextView textView) {
        sb.append(value);
        textView.setText(sb.toString());
    }

    public static void appendIntStringIntString(StringBuilder sb, int a, String b, int c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static void setTextWithIntString(StringBuilder sb, int intVal, String strVal, TextView textView) {
        sb.append(intVal);
        sb.append(strVal);
        textView.setText(sb.toString());
    }

    /**
     * Logs the builder text after the int is appended.
     */
    public static void logIntConcat(StringBuilder sb, int intVal, String tag, String msgSuffix) {
        sb.append(intVal);
        AppLogger.enqueueLog(tag, msgSuffix, sb.toString());
    }

    /**
     * The map key is sb's text after intVal and strVal are appended; for example sb "1," plus 600
     * and "" gives "1,600".
     */
    public static void putIntKeyEntry(StringBuilder sb, int intVal, String strVal, Map map, Object value) {
        sb.append(intVal);
        sb.append(strVal);
        map.put(sb.toString(), value);
    }

    public static void putProviderEntryBuilder(StringBuilder sb, Object key, Provider provider, Object value) {
        sb.append(key);
        provider.put(sb.toString(), value);
    }

    /**
     * Appends str and records the whole builder text with AppLogger.logOperate.
     */
    public static void logAppendString(StringBuilder sb, String str) {
        sb.append(str);
        AppLogger.logOperate(sb.toString());
    }

    public static void appendCharBetween(StringBuilder sb, String str1, char ch, String str2) {
        sb.append(str1);
        sb.append(ch);
        sb.append(str2);
    }

    public static void appendResBetween(StringBuilder sb, String str1, int resId, String str2, String str3) {
        sb.append(str1);
        sb.append(MyApplication.getAppContext().getResources().getString(resId));
        sb.append(str2);
        sb.append(str3);
    }

    public static void appendContextString(StringBuilder sb, String str, Context ctx, int resId) {
        sb.append(str);
        sb.append(ctx.getString(resId));
    }

    public static void setTextAppend(StringBuilder sb, String str, TextView textView) {
        sb.append(str);
        textView.setText(sb.toString());
    }

    public static void setInputAppend(StringBuilder sb, String str, InputUseTextView inputTextView) {
        sb.append(str);
        inputTextView.setValue(sb.toString());
    }

    public static void appendAndLog(StringBuilder sb, String str1, String str2) {
        sb.append(str1);
        sb.append(str2);
        AppLogger.logOperate(sb.toString());
    }

    public static void setTextAppendTwo(StringBuilder sb, String str1, String str2, TextView textView) {
        sb.append(str1);
        sb.append(str2);
        textView.setText(sb.toString());
    }

    /**
     * The order is fixed: log the builder text, then finishImpl, then animationActivityGoBack. The
     * log is written before either call on the activity.
     */
    public static void finishActivityWithLog(StringBuilder sb, String str1, String str2, BaseActivity activity) {
        sb.append(str1);
        sb.append(str2);
        AppLogger.logOperate(sb.toString());
        activity.finishImpl();
        activity.animationActivityGoBack();
    }

    /**
     * Logs sb's text after str1 and str2 together with the exception; throwIt is passed on
     * unchanged.
     */
    public static void logAppendException(StringBuilder sb, String str1, String str2, Exception e, boolean throwIt) {
        sb.append(str1);
        sb.append(str2);
        AppLogger.logException(sb.toString(), e, throwIt);
    }

    public static void appendFourStrings(StringBuilder sb, String str1, String str2, String str3, String str4) {
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * The map value is sb's whole text after str is appended.
     */
    public static void putAppendedString(StringBuilder sb, String str, Map map, Object key) {
        sb.append(str);
        map.put(key, sb.toString());
    }

    /**
     * A boolean is appended as "true" or "false".
     */
    public static void logBooleanConcat(StringBuilder sb, boolean flag, String tag, String suffix) {
        sb.append(flag);
        AppLogger.enqueueLog(tag, suffix, sb.toString());
    }

    /**
     * Uses the same end-relative index as getFromEnd: 1 replaces the last element.
     */
    public static void setFromEnd(ArrayList list, int indexFromEnd, Object value) {
        list.set(list.size() - indexFromEnd, value);
    }

    /**
     * Appends the list's current size, then queues the builder text.
     */
    public static void logListSize(ArrayList list, StringBuilder sb, String tag, String suffix) {
        sb.append(list.size());
        AppLogger.enqueueLog(tag, suffix, sb.toString());
    }

    /**
     * Each call stores a new empty list, replacing any list already under key.
     */
    public static void putEmptyList(HashMap map, Object key) {
        map.put(key, new ArrayList<>());
    }

    /**
     * explicit selects an explicit or an implicit ASN.1 tag around obj; the tagged object is
     * appended to v.
     */
    public static void addTaggedObject(boolean explicit, int tagNumber, ASN1Encodable obj, ASN1EncodableVector v) {
        v.add(new DERTaggedObject(explicit, tagNumber, obj));
    }

    /**
     * The key is built as text: 1, "," and 2 look up "1,2".
     */
    public static boolean containsConcatKey(int a, String b, int c, Map map) {
        return map.containsKey(a + b + c);
    }

    /**
     * Compares with objVal.equals, so an objVal that is not a String is never equal.
     */
    public static boolean equalsResString(Activity activity, int resId, Object objVal) {
        return objVal.equals(activity.getResources().getString(resId));
    }

    /**
     * The display code is derived from flag and the quote's name id, then checked with
     * isPrioritySaleAllowed.
     */
    public static boolean isQuoteFlagSet(QuoteBean quoteBean, int flag) {
        return TradeUtils.isPrioritySaleAllowed(TradeUtils.getOptionDisplayCode(flag, quoteBean.getNameId()));
    }

    /**
     * The status is trimmed before comparing, so " 3 " matches "3"; an objVal that is not a String
     * never matches.
     */
    public static boolean equalsTrimmedValue(FixOrderResBean fixOrderResBean, Object objVal) {
        return fixOrderResBean.getOrderStatus().trim().equals(objVal);
    }

    /**
     * sb becomes the lookup key: "1," plus 600 gives "1,600", the same "marketId,nameId" form that
     * getContractKey builds. The builder keeps the appended id.
     */
    public static boolean checkBuilderValue(StringBuilder sb, int intVal, ContractCache contractCache) {
        sb.append(intVal);
        return contractCache.hasPair(sb.toString());
    }

    /**
     * Same key building as checkBuilderValue, tested against a plain map.
     */
    public static boolean containsBuilderKey(StringBuilder sb, int intVal, Map map) {
        sb.append(intVal);
        return map.containsKey(sb.toString());
    }

    /**
     * The object at index is read as an ASN.1 octet string and its bytes are cloned, so changes to
     * the result do not reach the sequence.
     */
    public static byte[] getOctetBytes(ASN1Sequence sequence, int index) {
        return org.bouncycastle.util.Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets());
    }

    /**
     * The scrolling cache is set on the list before the string array is loaded.
     */
    public static String[] setScrollCacheAndGetStrings(ListView listView, boolean enabled, Activity activity, int resId) {
        listView.setScrollingCacheEnabled(enabled);
        return activity.getResources().getStringArray(resId);
    }

    public static float multiplyAddSum(float v, float v1, float v2, float v3) {
        return v * v1 + v2 + v3;
    }

    /**
     * Maps a * b - c through the drawer's mapValue.
     */
    public static float computeInverseOffset(float a, float b, float c, KLineDrawer self) {
        return self.mapValue((a * b) - c);
    }

    /**
     * Resolves the color through MyApplication's context; getContextColor does the same through
     * AppInitializer's context.
     */
    public static int getAppColor(int colorResId) {
        return MyApplication.getAppContext().getResources().getColor(colorResId);
    }

    /**
     * The result is (i + i2) * i3 + i4, e.g. (2 + 3) * 4 + 1 = 21.
     */
    public static int addMultiplyAdd(int i, int i2, int i3, int i4) {
        return ((i + i2) * i3) + i4;
    }

    /**
     * Same as addAndGetIndex, but returns getParam3.
     */
    public static int addAndGetCount(int i, ArrayList arrayList, IndicatorInfo indicatorInfo) {
        arrayList.add(Integer.valueOf(i));
        return indicatorInfo.getParam3();
    }

    /**
     * Appends the resource text and three suffixes, then returns the application Resources for
     * further lookups.
     */
    public static Resources appendResAndGetResources(int resId, StringBuilder sb, String s1, String s2, String s3) {
        sb.append(MyApplication.getAppContext().getResources().getString(resId));
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return MyApplication.getAppContext().getResources();
    }

    /**
     * Builds the same text key as containsConcatKey; a missing key gives null.
     */
    public static Object getConcatMapValue(int i, String str, int i2, Map map) {
        return map.get(i + str + i2);
    }

    /**
     * sb keeps the appended int after the lookup.
     */
    public static Object getBuilderMapValue(StringBuilder sb, int i, Map map) {
        sb.append(i);
        return map.get(sb.toString());
    }

    /**
     * The index passed to get comes from TradeUtils.randomInRange, given the list size and i.
     */
    public static Object getSafeFromList(ArrayList arrayList, int i) {
        return arrayList.get(TradeUtils.randomInRange(arrayList.size(), i));
    }

    /**
     * Formats with TradeUtils.formatDouble, appends suffix and returns the whole builder text;
     * several aliases below forward here.
     */
    public static String formatDoubleWithSuffix(double value, int precision, StringBuilder sb, String suffix) {
        sb.append(TradeUtils.formatDouble(value, precision));
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendResAndSuffixText(int resId, StringBuilder sb, String suffix) {
        sb.append(MyApplication.getAppContext().getResources().getString(resId));
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Bundle.getString gives null for a missing key, so target may receive null.
     */
    public static String copyStringExtra(Bundle source, String sourceKey, Bundle target, String targetKey, String returnKey) {
        target.putString(targetKey, source.getString(sourceKey));
        return source.getString(returnKey);
    }

    public static String appendContractCode(ContractBean contractBean, StringBuilder sb) {
        sb.append(contractBean.getNameId());
        return sb.toString();
    }

    /**
     * Exception.toString puts the class name before the message, as in "java.io.IOException:
     * closed".
     */
    public static String appendExceptionText(Exception e, StringBuilder sb) {
        sb.append(e.toString());
        return sb.toString();
    }

    /**
     * Appends only the class name, without the "class " prefix that appendObjectClass adds.
     */
    public static String appendObjectClassName(Object obj, StringBuilder sb) {
        sb.append(obj.getClass().getName());
        return sb.toString();
    }

    public static String appendObjectStringAndSuffix(Object obj, StringBuilder sb, String suffix) {
        sb.append(obj.toString());
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatStringInt(String s, int i) {
        return s + i;
    }

    public static String concatStringIntStringInt(String a, int b, String c, int d) {
        return a + b + c + d;
    }

    public static String joinFiveStrings(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * The core two-string append; join and several aliases forward here.
     */
    public static String appendTwoStrings(StringBuilder sb, String str1, String str2) {
        sb.append(str1);
        sb.append(str2);
        return sb.toString();
    }

    public static String join(StringBuilder sb, String str1, String str2) {
        return appendTwoStrings(sb, str1, str2);
    }

    /**
     * AppLogger.trace runs before the new builder is made.
     */
    public static StringBuilder traceAndStartBuilder(String initial) {
        AppLogger.trace();
        return new StringBuilder().append(initial);
    }

    public static StringBuilder concatTwoStrings(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * The baseline is v * v2 + v3: v 2, v2 18 and v3 30 give 66.
     */
    public static void drawTextProduct(float v, float v2, float v3, Canvas canvas, String str, float f, Paint paint) {
        canvas.drawText(str, f, (v * v2) + v3, paint);
    }

    public static void setTextFromResources(int resId, TextView textView) {
        textView.setText(MyApplication.getAppContext().getResources().getString(resId));
    }

    public static void appendResourcesString(int resId, StringBuilder sb) {
        sb.append(MyApplication.getAppContext().getResources().getString(resId));
    }

    public static void setTextFromActivityRes(Activity activity, int resId, TextView textView) {
        textView.setText(activity.getResources().getString(resId));
    }

    public static void setTitleText(Activity activity, int resId, TextView textView) {
        setTextFromActivityRes(activity, resId, textView);
    }

    public static void setBackgroundFromContext(Context context, int drawableRes, TextView textView) {
        textView.setBackground(context.getResources().getDrawable(drawableRes));
    }

    /**
     * The baseline is textSize minus paint's text size, the mirror of drawTextAtBaseline.
     */
    public static void drawTextInverseBaseline(Paint paint, float textSize, Canvas canvas, String text, float x, Paint textPaint) {
        canvas.drawText(text, x, textSize - paint.getTextSize(), textPaint);
    }

    /**
     * Logs prefix + value at info level through HMSLog.
     */
    public static void logHmsInfo(String prefix, int value, String tag) {
        HMSLog.i(tag, prefix + value);
    }

    /**
     * Logs prefix + value at verbose level through android.util.Log; the text is built even when
     * the device filters the line out.
     */
    public static void logVerbose(String prefix, Object value, String tag) {
        Log.v(tag, prefix + value);
    }

    public static void logStringConcat(String a, String b, String tag, String tag2) {
        AppLogger.enqueueLog(tag, tag2, a + b);
    }

    /**
     * Same as putIntStringAndStartBuilder, without returning a builder.
     */
    public static void putIntStringToBundle(StringBuilder sb, int intVal, String strVal, Bundle bundle, String key) {
        sb.append(intVal);
        sb.append(strVal);
        bundle.putString(key, sb.toString());
    }

    public static void addProviderAlgorithmBuilder(StringBuilder sb, Object key, ConfigurableProvider provider, String value) {
        sb.append(key);
        provider.addAlgorithm(sb.toString(), value);
    }

    public static void appendThreeStrings(StringBuilder sb, String str1, String str2, String str3) {
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
    }

    /**
     * Queues sb's whole text after str1 and str2 under the two tags.
     */
    public static void appendTwoAndLog(StringBuilder sb, String str1, String str2, String tag, String tag2) {
        sb.append(str1);
        sb.append(str2);
        AppLogger.enqueueLog(tag, tag2, sb.toString());
    }

    /**
     * The builder text is the algorithm value and key is its name, as in
     * addProviderAlgorithmFromBuilder.
     */
    public static void addAlgorithmFromBuilder(StringBuilder sb, String str1, String str2, ConfigurableProvider provider, String key) {
        sb.append(str1);
        sb.append(str2);
        provider.addAlgorithm(key, sb.toString());
    }

    /**
     * expected.equals is called on expected, so a null expected throws NullPointerException, while
     * a null computed text just fails the match.
     */
    public static boolean matchesComputed(String a, String b, String expected) {
        return expected.equals(CheckUtils.format(CheckUtils.compute(a, b)));
    }

    /**
     * (100 - 2 * 10) / 4 gives 20; a zero d gives an infinite or NaN float rather than an
     * exception.
     */
    public static float subtractAndDivide(float a, float b, float c, float d) {
        return (c - a * b) / d;
    }

    /**
     * base 100 with a + b = 12 and divisor 10 gives 98. Java's % keeps the sign of a + b, so a
     * negative sum pushes the result above base.
     */
    public static int remainderFrom(int a, int b, int divisor, int base) {
        return base - (a + b) % divisor;
    }

    public static int addAndGetLimit(int i, ArrayList arrayList, IndicatorInfo indicatorInfo) {
        arrayList.add(Integer.valueOf(i));
        return indicatorInfo.getParam4();
    }

    public static Bundle newStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String appendResourcesText(int resId, StringBuilder sb) {
        sb.append(MyApplication.getAppContext().getResources().getString(resId));
        return sb.toString();
    }

    public static String concatStringIntStringText(String a, int b, String c) {
        return a + b + c;
    }

    public static String concatStringObjectString(String a, Object b, String c) {
        return a + b + c;
    }

    public static String joinThreeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinFourStrings(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * intern returns the shared canonical identifier for equal OIDs.
     */
    public static ASN1ObjectIdentifier internOid(String oid) {
        return new ASN1ObjectIdentifier(oid).intern();
    }

    /**
     * The baseline is measured upward as v3 - v * v2: v 2 and v2 18 from v3 100 give 64.
     */
    public static void drawTextReversed(float v, float v2, float v3, Canvas canvas, String str, float f, Paint paint) {
        canvas.drawText(str, f, v3 - (v * v2), paint);
    }

    public static void appendAndLogWithTag(StringBuilder sb, String str, String tag, String tag2) {
        sb.append(str);
        AppLogger.enqueueLog(tag, tag2, sb.toString());
    }

    public static String[] getStringArray(int resId) {
        return MyApplication.getAppContext().getResources().getStringArray(resId);
    }

    public static float multiplyThreeAdd(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    /**
     * Int division truncates toward zero: (7 - 2) * 3 / 4 = 15 / 4 = 3.
     */
    public static int scaleDifference(int a, int b, int factor, int divisor) {
        return (a - b) * factor / divisor;
    }

    public static String getContextString(int resId) {
        return AppInitializer.getContext().getResources().getString(resId);
    }

    public static String joinTwoStrings(String a, String b) {
        return a + b;
    }

    public static String appendThreeStringsText(StringBuilder sb, String str1, String str2, String str3) {
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    /**
     * Checks the path as given, with no type check, so a directory also counts.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Float division: 2 * 3 / 4 + 1 = 2.5.
     */
    public static float multiplyDivideAddFloat(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    public static int multiplyAddTwo(int a, int b, int c, int d) {
        return a * b + c + d;
    }

    public static String getAppString(int resId) {
        return MyApplication.getAppContext().getResources().getString(resId);
    }

    /**
     * (2 * 3 + 1) * 4 = 28, wrapping on int overflow.
     */
    public static int multiplyAddScale(int n1, int n2, int n3, int n4) {
        return (n1 * n2 + n3) * n4;
    }

    /**
     * Integer division comes before the add: 7 * 3 / 4 + 1 = 5 + 1 = 6.
     */
    public static int multiplyDivideAdd(int i, int i2, int i3, int i4) {
        return (i * i2 / i3) + i4;
    }

    /**
     * i4 minus the truncated quotient: 100 - 7 * 3 / 4 = 100 - 5 = 95.
     */
    public static int subtractScaledDivide(int i, int i2, int i3, int i4) {
        return i4 - ((i * i2) / i3);
    }

    // ---- 设置存储：screen.activity.LogoActivity（ServerIpSelector.appPrefs） ----

    public static SharedPreferences sharedPreferences;

    /**
     * The key-only preference helpers below use ServerIpSelector.appPrefs with no null check, so a
     * caller that may run before it is set should test this first.
     */
    public static boolean isPrefsReady() {
        return ServerIpSelector.appPrefs != null;
    }

    /**
     * contains reports a key of any stored type.
     */
    public static boolean hasKey(String key) {
        return ServerIpSelector.appPrefs.contains(key);
    }

    /**
     * Like hasKey; every name from here to isPrefKeyExists calls it with the same key.
     */
    public static boolean hasFlag(String key) {
        return hasKey(key);
    }

    public static boolean hasPref(String key) {
        return hasKey(key);
    }

    public static boolean hasPrefKey(String key) {
        return hasKey(key);
    }

    public static boolean hasStringPref(String key) {
        return hasKey(key);
    }

    public static boolean isPrefKeyExists(String key) {
        return hasKey(key);
    }

    /**
     * SharedPreferences.getBoolean returns def when the key is absent and throws
     * ClassCastException when the key holds a value of another type.
     */
    public static boolean getBoolean(String key, boolean def) {
        return ServerIpSelector.appPrefs.getBoolean(key, def);
    }

    /**
     * Every name from here to readIntFlag forwards to getBoolean with the same key and default.
     */
    public static boolean getBoolPref(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static boolean getBooleanFlag(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static boolean getBooleanPref(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static boolean getBooleanValue(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static boolean readBoolFlag(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static boolean readBoolPref(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static boolean readBoolean(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static boolean readBooleanFlag(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static boolean readBooleanPref(String key, boolean def) {
        return getBoolean(key, def);
    }

    /**
     * Despite its name, this overload reads a boolean; the overload with the same name that reads
     * an int follows below.
     */
    public static boolean readIntFlag(String key, boolean def) {
        return getBoolean(key, def);
    }

    /**
     * Same rules as getBoolean, for an int: def when absent, ClassCastException for another type.
     */
    public static int getInt(String key, int def) {
        return ServerIpSelector.appPrefs.getInt(key, def);
    }

    /**
     * Every name from here to readIntValue forwards to getInt unchanged.
     */
    public static int getIntFlag(String key, int def) {
        return getInt(key, def);
    }

    public static int getIntPref(String key, int def) {
        return getInt(key, def);
    }

    public static int getIntSetting(String key, int def) {
        return getInt(key, def);
    }

    public static int getSettingValue(String key, int def) {
        return getInt(key, def);
    }

    public static int readIntFlag(String key, int def) {
        return getInt(key, def);
    }

    public static int readIntFlagValue(String key, int def) {
        return getInt(key, def);
    }

    public static int readIntPref(String key, int def) {
        return getInt(key, def);
    }

    public static int readIntSetting(String key, int def) {
        return getInt(key, def);
    }

    public static int readIntValue(String key, int def) {
        return getInt(key, def);
    }

    /**
     * Reads a long with the same absent and wrong-type rules.
     */
    public static long getLongPref(String key, long def) {
        return ServerIpSelector.appPrefs.getLong(key, def);
    }

    /**
     * Returns def, which may be null, when the key is absent.
     */
    public static String getString(String key, String def) {
        return ServerIpSelector.appPrefs.getString(key, def);
    }

    /**
     * The string aliases down to readStringPref forward to getString unchanged.
     */
    public static String getPrefString(String key, String def) {
        return getString(key, def);
    }

    public static String getSetting(String key, String def) {
        return getString(key, def);
    }

    public static String getStringPref(String key, String def) {
        return getString(key, def);
    }

    public static String readStringPref(String key, String def) {
        return getString(key, def);
    }

    /**
     * Each call opens its own editor and commits synchronously, so writing several keys this way
     * commits several times; saveCycleLists writes two keys with a single commit.
     */
    public static void putBoolean(String key, boolean value) {
        ServerIpSelector.appPrefs.edit().putBoolean(key, value).commit();
    }

    /**
     * The boolean setters down to writeBooleanFlag forward to putBoolean, and each of them commits
     * on its own.
     */
    public static void saveBoolPref(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void saveBooleanFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void saveBooleanPref(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void saveFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setBooleanFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setBooleanPref(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void setFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void writeBooleanFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * Int counterpart of putBoolean, committed at once.
     */
    public static void putInt(String key, int value) {
        ServerIpSelector.appPrefs.edit().putInt(key, value).commit();
    }

    /**
     * The int setters down to saveIntValue forward to putInt.
     */
    public static void recordInt(String key, int value) {
        putInt(key, value);
    }

    public static void saveInt(String key, int value) {
        putInt(key, value);
    }

    public static void saveIntPref(String key, int value) {
        putInt(key, value);
    }

    public static void saveIntPrefAlt(String key, int value) {
        putInt(key, value);
    }

    public static void saveIntSetting(String key, int value) {
        putInt(key, value);
    }

    public static void saveIntValue(String key, int value) {
        putInt(key, value);
    }

    public static void saveLongPref(String key, long value) {
        ServerIpSelector.appPrefs.edit().putLong(key, value).commit();
    }

    /**
     * Goes through savePreference, so the write is committed synchronously like the other setters.
     */
    public static void putString(String key, String value) {
        savePreference(ServerIpSelector.appPrefs, key, value);
    }

    /**
     * The string setters down to saveStringValue forward to putString.
     */
    public static void putStringPref(String key, String value) {
        putString(key, value);
    }

    public static void saveSortOrderPref(String key, String value) {
        putString(key, value);
    }

    public static void saveStringPref(String key, String value) {
        putString(key, value);
    }

    public static void saveStringValue(String key, String value) {
        putString(key, value);
    }

    /**
     * Removing an absent key changes nothing, but the editor still commits.
     */
    public static void removePref(String key) {
        ServerIpSelector.appPrefs.edit().remove(key).commit();
    }

    public static void clearPref(String key) {
        removePref(key);
    }

    /**
     * 按键使用计数：键名为统计键加按键序号，记入当天的信息收集文件。
     */
    public static void recordKeyUse(String statKey, int slot) {
        // The key is the stat key followed by the slot number, so "K" and 3 give "K3"; the 2 is
        // passed to saveLocalInfo unchanged.
        InfoCollectManager.saveLocalInfo(statKey + slot, 2);
    }

    // ---- 拼接字符串 ----

    public static String append(String a, String b) {
        return a + b;
    }

    /**
     * The leading "" forces string concatenation, so Integers 1 and 2 give "12", not 3, and nulls
     * appear as "null".
     */
    public static String concat(Object a, Object b) {
        return "" + a + b;
    }

    public static String concat(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String concat(Object a, Object b, Object c, Object d) {
        return "" + a + b + c + d;
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatString(String a, String b) {
        return a + b;
    }

    public static String concatPair(String a, Object b) {
        return a + b;
    }

    public static String concatInt(String a, int b) {
        return a + b;
    }

    public static String concatStringIntStr(String a, int b, String c) {
        return a + b + c;
    }

    public static String concatThreeStr(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String concatFourStr(Object a, Object b, Object c, Object d) {
        return "" + a + b + c + d;
    }

    /**
     * Returns the builder, not a String, so the caller can keep appending.
     */
    public static StringBuilder concatFiveStr(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static String concatFiveWords(Object a, Object b, Object c, Object d, Object e) {
        return "" + a + b + c + d + e;
    }

    public static String joinFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static String joinStrings(Object a, Object b, Object c, Object d) {
        return "" + a + b + c + d;
    }

    /**
     * Joins left to right as text: 1, "-" and 2 give "1-2".
     */
    public static String joinInts(int a, String sep, int b) {
        return a + sep + b;
    }

    /**
     * Comma-joined key: 1 and 600 give "1,600". formatPairKey and getContractKey build the same
     * form, and the builder-key lookups below expect it.
     */
    public static String buildKey(Object marketId, Object name) {
        return marketId + "," + name;
    }

    public static String formatPairKey(int marketId, int nameId) {
        return marketId + "," + nameId;
    }

    public static String getContractKey(int marketId, int nameId) {
        return marketId + "," + nameId;
    }

    // ---- 新建 StringBuilder ----

    public static StringBuilder newBuilder(String s) {
        // Same as builder, builderOf(String) and startBuilder: a new builder starting with s,
        // where a null s becomes "null".
        return new StringBuilder().append(s);
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder builderOf(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder builderOf(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder builderOf(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder startBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder createBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder createMessage(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newStringBuilderPair(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newStringPair(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder concatBuilder(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder concatToBuilder(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder joinToBuilder(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder joinToBuilder(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder joinToBuilder(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder buildMessage(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder newUrlBuilder(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /**
     * 先记一笔跟踪，再开始下一条日志的 builder（如 "GoPage|"、"Command|"）。
     */
    public static StringBuilder newLoggedBuilder(String s) {
        // Forwards to traceAndStartBuilder, so a trace is recorded each time a builder is started.
        return traceAndStartBuilder(s);
    }

    public static StringBuilder newLogBuilder(String s) {
        return traceAndStartBuilder(s);
    }

    public static StringBuilder startLogBuilder(String s) {
        return traceAndStartBuilder(s);
    }

    // ---- 追加到调用方的 builder ----

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return appendTwoStrings(sb, a, b);
    }

    public static String buildString(StringBuilder sb, String a, String b) {
        return appendTwoStrings(sb, a, b);
    }

    public static String joinTo(StringBuilder sb, String a, String b) {
        return appendTwoStrings(sb, a, b);
    }

    /**
     * Chained appends return the same builder, so sb keeps a and b and the result is its whole
     * text.
     */
    public static String appendPairToString(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendTwoToString(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendToString(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendToString(StringBuilder sb, Object a, Object b, Object c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String joinToString(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendAllToString(StringBuilder sb, Object a, Object b, Object c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String appendExceptionString(Exception e, StringBuilder sb) {
        return sb.append(e.toString()).toString();
    }

    public static String appendThreeToBuilder(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static void appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static void appendStrings(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static void appendFourToBuilder(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static void appendWithId(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static void appendTags(StringBuilder sb, Object a, Object b, Object c) {
        sb.append(a).append(b).append(c);
    }

    /**
     * quote is a char and appears as itself between value and next.
     */
    public static void appendWithQuote(StringBuilder sb, Object value, char quote, String next) {
        sb.append(value).append(quote).append(next);
    }

    /**
     * Overload picked by argument types: this int form forwards to appendIntStringIntString, and
     * the String form just below forwards to appendConcat.
     */
    public static void appendPair(StringBuilder sb, int a, String b, int c, String d) {
        appendIntStringIntString(sb, a, b, c, d);
    }

    public static void appendPair(String a, String b, StringBuffer sbuf) {
        appendConcat(a, b, sbuf);
    }

    public static void appendWithSuffix(String a, String b, StringBuffer sbuf) {
        appendConcat(a, b, sbuf);
    }

    /**
     * 日志前半段（如 ACTIVITY_FLAG + "_HB"）拼好后记一笔跟踪，返回以 next（如 "Command|"）开头的新 builder。
     */
    public static StringBuilder appendAll(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder appendAndLogDebug(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder appendCommand(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder appendCommandFlag(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder appendFlagPrefix(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder appendForListView(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder appendStrings(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder appendTagPrefix(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder appendParts(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder appendTo(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder appendLogParts(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder buildCommandLog(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder buildLogPrefix(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder newSbAndAppendTags(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder concatThreeStrings(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder appendFourStrings(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    // ---- 操作日志（Operate）：追加后整条记入 ----

    public static void appendAndLog(StringBuilder sb, Object a) {
        // Core of the operate log for a single value: each call logs the whole builder text,
        // including earlier content.
        sb.append(a);
        AppLogger.logOperate(sb.toString());
    }

    public static void appendString(StringBuilder sb, Object a) {
        appendAndLog(sb, a);
    }

    public static void appendTagAndLog(StringBuilder sb, Object a) {
        appendAndLog(sb, a);
    }

    public static void appendAndLogPage(StringBuilder sb, Object a) {
        appendAndLog(sb, a);
    }

    public static void logAppended(StringBuilder sb, Object a) {
        appendAndLog(sb, a);
    }

    public static void logCommand(StringBuilder sb, Object a) {
        appendAndLog(sb, a);
    }

    public static void logDebug(StringBuilder sb, Object a) {
        appendAndLog(sb, a);
    }

    /**
     * Resolves to the two-String appendAndLog, which appends a then b before logging.
     */
    public static void appendPairAndLog(StringBuilder sb, String a, String b) {
        appendAndLog(sb, a, b);
    }

    public static void logAppendPair(StringBuilder sb, String a, String b) {
        appendAndLog(sb, a, b);
    }

    public static void logAppendStrings(StringBuilder sb, String a, String b) {
        appendAndLog(sb, a, b);
    }

    public static void appendAndLogCommand(StringBuilder sb, String a, String b) {
        appendAndLog(sb, a, b);
    }

    public static void appendTail(StringBuilder sb, String a, String b) {
        appendAndLog(sb, a, b);
    }

    public static void logCommand(StringBuilder sb, String a, String b) {
        appendAndLog(sb, a, b);
    }

    public static void logPageCommand(StringBuilder sb, String a, String b) {
        appendAndLog(sb, a, b);
    }

    public static void logFlagSuffix(StringBuilder sb, String a, String b) {
        appendAndLog(sb, a, b);
    }

    // 记操作日志后关闭页面（带返回动画）
    public static void appendAndLogFor(StringBuilder sb, String a, String b, BaseActivity activity) {
        finishActivityWithLog(sb, a, b, activity);
    }

    public static void appendAndLogBack(StringBuilder sb, String a, String b, BaseActivity activity) {
        finishActivityWithLog(sb, a, b, activity);
    }

    public static void appendAndLogCommand(StringBuilder sb, String a, String b, BaseActivity activity) {
        finishActivityWithLog(sb, a, b, activity);
    }

    public static void finishActivity(StringBuilder sb, String a, String b, BaseActivity activity) {
        finishActivityWithLog(sb, a, b, activity);
    }

    public static void logAndFinish(StringBuilder sb, String a, String b, BaseActivity activity) {
        finishActivityWithLog(sb, a, b, activity);
    }

    // 按分类记运行日志后关闭页面（带返回动画）
    public static void logAndClose(StringBuilder sb, String a, String b, String tag, String tag2, BaseActivity activity) {
        // Uses the running log with two tags instead of the operate log that finishActivityWithLog
        // writes, then closes the page in the same order.
        logJoined(sb, a, b, tag, tag2);
        activity.finishImpl();
        activity.animationActivityGoBack();
    }

    public static void sendBackCommand(StringBuilder sb, String a, String b, BaseActivity activity) {
        finishActivityWithLog(sb, a, b, activity);
    }

    // ---- 运行日志（Running）：按分类 tag/tag2 入队 ----

    public static void printLog(Object a, Object b, String tag, String tag2) {
        // The "" prefix makes a + b text even for numbers; the two tags pick the log category.
        AppLogger.enqueueLog(tag, tag2, "" + a + b);
    }

    public static void logConcat(Object a, Object b, String tag, String tag2) {
        printLog(a, b, tag, tag2);
    }

    public static void logConcatTags(Object a, Object b, String tag, String tag2) {
        printLog(a, b, tag, tag2);
    }

    public static void logConcatTwo(Object a, Object b, String tag, String tag2) {
        printLog(a, b, tag, tag2);
    }

    public static void logConcatObject(Object a, Object b, String tag, String tag2) {
        printLog(a, b, tag, tag2);
    }

    public static void logWithNumber(Object a, Object b, String tag, String tag2) {
        printLog(a, b, tag, tag2);
    }

    /**
     * Core of the running log: appends a and queues sb's whole text under tag and tag2.
     */
    public static void appendAndLog(StringBuilder sb, Object a, String tag, String tag2) {
        sb.append(a);
        AppLogger.enqueueLog(tag, tag2, sb.toString());
    }

    public static void appendAndLogDebug(StringBuilder sb, Object a, String tag, String tag2) {
        appendAndLog(sb, a, tag, tag2);
    }

    public static void appendAndEnqueueLog(StringBuilder sb, Object a, String tag, String tag2) {
        appendAndLog(sb, a, tag, tag2);
    }

    /**
     * The int is boxed and routed to the Object form.
     */
    public static void appendIntAndLog(StringBuilder sb, int a, String tag, String tag2) {
        appendAndLog(sb, a, tag, tag2);
    }

    public static void appendTwo(StringBuilder sb, Object a, String tag, String tag2) {
        appendAndLog(sb, a, tag, tag2);
    }

    public static void concatFourStr(StringBuilder sb, Object a, String tag, String tag2) {
        appendAndLog(sb, a, tag, tag2);
    }

    public static void logAppended(StringBuilder sb, Object a, String tag, String tag2) {
        appendAndLog(sb, a, tag, tag2);
    }

    public static void logAppendTwo(StringBuilder sb, Object a, String tag, String tag2) {
        appendAndLog(sb, a, tag, tag2);
    }

    public static void logWithFlag(StringBuilder sb, Object a, String tag, String tag2) {
        appendAndLog(sb, a, tag, tag2);
    }

    public static void logWithText(StringBuilder sb, Object a, String tag, String tag2) {
        appendAndLog(sb, a, tag, tag2);
    }

    public static void logJoined(StringBuilder sb, String a, String b, String tag, String tag2) {
        // append returns the same builder, so the logged text is the earlier content, then a, then
        // b.
        appendAndLog(sb.append(a), b, tag, tag2);
    }

    public static void logAppendTags(StringBuilder sb, Object a, Object b, String tag, String tag2) {
        sb.append(a);
        appendAndLog(sb, b, tag, tag2);
    }

    public static void buildAndLog(StringBuilder sb, Object a, Object b, String tag, String tag2) {
        logAppendTags(sb, a, b, tag, tag2);
    }

    public static void appendAndLogDebug(StringBuilder sb, Object a, Object b, String tag, String tag2) {
        logAppendTags(sb, a, b, tag, tag2);
    }

    // 异常：记下描述和异常信息
    public static void logException(String msg, Exception e, String tag, String tag2) {
        // The message is msg followed by e.getMessage(), which appears as "null" when absent; the
        // stack trace is not included.
        AppLogger.enqueueLog(tag, tag2, msg + e.getMessage());
    }

    public static void logError(String msg, Exception e, String tag, String tag2) {
        logException(msg, e, tag, tag2);
    }

    public static void logExceptionMessage(String msg, Exception e, String tag, String tag2) {
        logException(msg, e, tag, tag2);
    }

    public static void logExceptionNotice(String msg, Exception e, String tag, String tag2) {
        logException(msg, e, tag, tag2);
    }

    public static void logExceptionWithTags(String msg, Exception e, String tag, String tag2) {
        logException(msg, e, tag, tag2);
    }

    public static void logStringException(String msg, Exception e, String tag, String tag2) {
        logException(msg, e, tag, tag2);
    }

    public static void logError(StringBuilder sb, String a, String b, Exception e, boolean printStack) {
        logAppendException(sb, a, b, e, printStack);
    }

    public static void logExceptionWithPrefix(StringBuilder sb, String a, String b, Exception e, boolean printStack) {
        logAppendException(sb, a, b, e, printStack);
    }

    public static void appendAndLogException(StringBuilder sb, String a, String b, Exception e, boolean printStack) {
        logAppendException(sb, a, b, e, printStack);
    }

    // ---- 资源文字与界面 ----

    public static String getString(int resId) {
        // Looks up resource text through MyApplication's context, like getAppString.
        return getAppString(resId);
    }

    public static String getResString(int resId) {
        return getAppString(resId);
    }

    public static String getStringRes(int resId) {
        return getAppString(resId);
    }

    public static String getStringResource(int resId) {
        return getAppString(resId);
    }

    public static String resString(int resId) {
        return getAppString(resId);
    }

    public static String[] getStringArrayRes(int resId) {
        return getStringArray(resId);
    }

    /**
     * Looks up a color through getAppColor, with no theme applied.
     */
    public static int getColor(int resId) {
        return getAppColor(resId);
    }

    public static int getColorByRes(int resId) {
        return getAppColor(resId);
    }

    /**
     * Formats the resource with args, the way String.format uses a pattern: a "%1$s items"
     * resource with 3 gives "3 items".
     */
    public static String formatResString(int resId, Object... args) {
        return MyApplication.getAppContext().getString(resId, args);
    }

    /**
     * Same, but with the caller's context, so that context's configuration decides the language.
     */
    public static String formatResString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static void appendAppRes(int resId, StringBuilder sb) {
        appendResString(resId, sb);
    }

    public static void appendAppString(int resId, StringBuilder sb) {
        appendResString(resId, sb);
    }

    public static void appendRes(int resId, StringBuilder sb) {
        appendResString(resId, sb);
    }

    public static void appendResourceString(int resId, StringBuilder sb) {
        appendResString(resId, sb);
    }

    public static void appendStringRes(int resId, StringBuilder sb, String suffix) {
        appendResAndSuffix(resId, sb, suffix);
    }

    /**
     * Returns the builder text after the resource string is appended.
     */
    public static String getAppRes(int resId, StringBuilder sb) {
        return appendResourcesText(resId, sb);
    }

    public static String getAppResString(int resId, StringBuilder sb) {
        return appendResourcesText(resId, sb);
    }

    public static String appendResAndBuild(int resId, StringBuilder sb) {
        return appendResourcesText(resId, sb);
    }

    public static String appendAppResAndSuffix(int resId, StringBuilder sb, String suffix) {
        return appendResAndSuffixText(resId, sb, suffix);
    }

    public static StringBuilder appendSuffix(String text, String suffix) {
        return new StringBuilder(text).append(suffix);
    }

    public static void setAppText(int resId, TextView textView) {
        setTextFromRes(resId, textView);
    }

    public static void setResText(int resId, TextView textView) {
        setTextFromRes(resId, textView);
    }

    public static void setTextRes(int resId, TextView textView) {
        setTextFromRes(resId, textView);
    }

    public static void setTextFromAppRes(int resId, TextView textView) {
        setTextFromRes(resId, textView);
    }

    public static void setText(Context context, int resId, TextView textView) {
        textView.setText(context.getString(resId));
    }

    public static void setTextRes(Context context, int resId, TextView textView) {
        setText(context, resId, textView);
    }

    public static void setTextFromResource(Context context, int resId, TextView textView) {
        setText(context, resId, textView);
    }

    /**
     * Sets the input's tag text, not its value or hint.
     */
    public static void setTitleFromResource(Context context, int resId, InputUseTextView input) {
        input.setTagText(context.getString(resId));
    }

    /**
     * Sets a plain hint; setInputTextFromRes sets a hint format instead.
     */
    public static void setInputHint(int resId, InputUseTextView input) {
        input.setHint(getAppString(resId));
    }

    /**
     * The TextView shows the builder's whole text after a and b; the same-bodied setText aliases
     * below forward here.
     */
    public static void appendAndSetText(StringBuilder sb, Object a, Object b, TextView textView) {
        textView.setText(sb.append(a).append(b).toString());
    }

    public static void setBuilderText(StringBuilder sb, Object a, Object b, TextView textView) {
        appendAndSetText(sb, a, b, textView);
    }

    public static void setTextAppendString(StringBuilder sb, Object a, Object b, TextView textView) {
        appendAndSetText(sb, a, b, textView);
    }

    /**
     * The int is boxed before forwarding.
     */
    public static void setTextAppendInt(StringBuilder sb, int a, Object b, TextView textView) {
        appendAndSetText(sb, a, b, textView);
    }

    public static void setTextAppend(StringBuilder sb, Object a, Object b, TextView textView) {
        appendAndSetText(sb, a, b, textView);
    }

    public static void setFloatText(StringBuilder sb, float value, InputUseTextView input, int flag) {
        setInputTextWithFloat(sb, value, input, flag);
    }

    public static View setContentAndFind(Activity activity, int layoutRes, Activity statusBarActivity, int viewId) {
        return setLayoutAndFindView(activity, layoutRes, statusBarActivity, viewId);
    }

    /**
     * Forwards to showMinMessage with the arguments in the same order.
     */
    public static void showDialogWithRes(int resId, int type, Context context, int iconId, int duration) {
        showMinMessage(resId, type, context, iconId, duration);
    }

    public static void showResToast(int resId, int type, Context context, int iconId, int duration) {
        showMinMessage(resId, type, context, iconId, duration);
    }

    public static void showToast(int resId, WatchChartTakeOrderActivity activity, int duration) {
        showToastFromRes(resId, activity, duration);
    }

    public static void showToastShow(int resId, WatchChartTakeOrderActivity activity, int duration) {
        showToastFromRes(resId, activity, duration);
    }

    /**
     * Uses the application context, so it can be called without an Activity.
     */
    public static void showToast(String text, int duration) {
        ToastUtil.showToast(MyApplication.getAppContext(), text, duration);
    }

    public static void applyPopupStyle(int color, PopupWindow popupWindow) {
        setPopupBackgroundColor(color, popupWindow);
    }

    public static void preparePopup(int color, PopupWindow popupWindow) {
        setPopupBackgroundColor(color, popupWindow);
    }

    public static void setPopupBackground(int color, PopupWindow popupWindow) {
        setPopupBackgroundColor(color, popupWindow);
    }

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 2.75 is 27.5 +
     * 0.5, which gives 28 px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The int is widened to float and rounded the same way.
     */
    public static int dipToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    /**
     * Width in pixels, from the window's display metrics.
     */
    public static int getScreenWidth(Activity activity) {
        return getWindowMetrics(activity).widthPixels;
    }

    // 主题属性：布局里 android:background / android:textColor / android:textAppearance 写成 "?attr" 时取其 id，换肤时按主题重设
    private static int readAttrRef(AttributeSet attrs, int attrName) {
        // Scans the attributes in order and stops at the first one with the wanted name whose
        // value starts with "?"; other values, such as literal colors, are ignored.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String value = attrs.getAttributeValue(i);
            // A theme reference such as "?123" parses to 123; a non-numeric remainder throws
            // NumberFormatException.
            if (attrs.getAttributeNameResource(i) == attrName && value != null && value.startsWith("?")) {
                return Integer.parseInt(value.substring(1));
            }
        }
        // -1 tells callers that no theme reference was found for that attribute.
        return -1;
    }

    public static int readThemeAttr(AttributeSet attrs) {
        return readAttrRef(attrs, android.R.attr.background);
    }

    /**
     * Reads the textColor reference the same way.
     */
    public static int readSecondaryThemeAttr(AttributeSet attrs) {
        return readAttrRef(attrs, android.R.attr.textColor);
    }

    public static int getTextAppearanceAttr(AttributeSet attrs) {
        return readAttrRef(attrs, android.R.attr.textAppearance);
    }

    public static void applyThemeAttr(View view, Resources.Theme theme, int attr) {
        // Resolves attr against theme through a one-entry TypedArray and sets the drawable at
        // index 0.
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        view.setBackground(ta.getDrawable(0));
        // recycle returns the TypedArray for reuse, so it must not be read after this line.
        ta.recycle();
    }

    public static void applySecondaryThemeAttr(TextView view, Resources.Theme theme, int attr) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        // getColorStateList keeps the pressed and disabled color states, not just one color.
        view.setTextColor(ta.getColorStateList(0));
        ta.recycle();
    }

    public static void applyThemeStyle(View view, Resources.Theme theme, int attr) {
        applyThemeAttr(view, theme, attr);
    }

    // ---- 数值与价格 ----

    public static String formatFloat(float value) {
        // String.valueOf keeps the float's short decimal form before BigDecimal sees it, so 3.50f
        // gives "3.5". 100f gives "100", because stripTrailingZeros yields 1E+2 and toPlainString
        // writes it out in full. NaN or infinity throws NumberFormatException.
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    public static String formatFloatValue(float value) {
        return formatFloat(value);
    }

    /**
     * Scale handling is delegated to TradeUtils.formatDecimal.
     */
    public static String formatDecimal(String value, int scale) {
        return TradeUtils.formatDecimal(value, scale);
    }

    public static String formatDecimalPlaces(String value, int scale) {
        return formatDecimal(value, scale);
    }

    public static String formatNumber(String value, int scale) {
        return TradeUtils.formatNumber(value, scale);
    }

    /**
     * The float widens to double before formatDouble, so its binary value, not its short text, is
     * what gets formatted.
     */
    public static String formatFloatWithDecimal(float value, int scale) {
        return TradeUtils.formatDouble(value, scale);
    }

    public static String appendFormatted(float value, int scale, StringBuilder sb) {
        return appendFormattedDouble(value, scale, sb);
    }

    public static String appendFormattedPrice(float value, int scale, StringBuilder sb) {
        return appendFormattedDouble(value, scale, sb);
    }

    /**
     * The float widens to double, as in formatFloatWithDecimal.
     */
    public static String appendFormattedDoubleEx(float value, int scale, StringBuilder sb, String suffix) {
        return formatDoubleWithSuffix(value, scale, sb, suffix);
    }

    public static String formatWithSuffix(float value, int scale, StringBuilder sb, String suffix) {
        return formatDoubleWithSuffix(value, scale, sb, suffix);
    }

    // 十进制精确加减乘，避免浮点误差（如 3500.1 + 10 = 3510.1）
    public static String addDecimal(String a, String b) {
        // Non-numeric text throws NumberFormatException. toPlainString avoids exponent form, so
        // large or small results print as plain digits.
        return new BigDecimal(a).add(new BigDecimal(b)).toPlainString();
    }

    public static String subtractDecimal(String a, String b) {
        // Exact decimal difference: "0.3" minus "0.1" gives "0.2", where double arithmetic gives
        // 0.19999999999999998.
        return new BigDecimal(a).subtract(new BigDecimal(b)).toPlainString();
    }

    public static BigDecimal subtract(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b));
    }

    public static BigDecimal multiply(String a, String b) {
        // The product's scale is the sum of both scales: "1.5" times "2.00" is 3.000.
        return new BigDecimal(a).multiply(new BigDecimal(b));
    }

    public static BigDecimal multiplyStrings(String a, String b) {
        return multiply(a, b);
    }

    public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        return a.multiply(b);
    }

    /**
     * 相对 base 的涨跌幅（百分数，保留两位），如 ("110", "100") 得 10.00。
     */
    public static BigDecimal changeRate(String value, String base) {
        BigDecimal b = new BigDecimal(base);
        // Divides by base to two places, rounding half up: ("99.5", "100") gives -0.50. A zero
        // base throws ArithmeticException.
        return new BigDecimal(value).subtract(b).multiply(BigDecimal.valueOf(100)).divide(b, 2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * -0f is not below 0, so it counts as non-negative; NaN also gives false.
     */
    public static boolean isNegative(float value) {
        return value < 0;
    }

    public static float getFloatValue(TextView textView) {
        return parseTextFloat(textView);
    }

    public static int getDigits(int value, int start, int end) {
        return parseSubstringInt(value, start, end);
    }

    // 北京时间（GMT+8）当天零点的秒数，如 moduloRemain(t, 28800, 86400, t)
    public static int moduloRemain(int a, int offset, int mod, int base) {
        // Trace: offset 28800 and mod 86400 with a = base = 100000 give 100000 - (128800 % 86400)
        // = 100000 - 42400 = 57600.
        return base - (a + offset) % mod;
    }

    public static float scaledDivideAdd(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    public static float addScaledFraction(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /**
     * Float arithmetic: top 10, a 2, b 300 and 4 rows give 10 + 600 / 4 = 160.
     */
    public static float rowTop(float a, float b, int rows, float top) {
        return top + a * b / rows;
    }

    /**
     * Same formula as subtractAndDivide.
     */
    public static float divideSubtract(float a, float b, float c, float d) {
        return (c - a * b) / d;
    }

    public static float scaleAndAdd(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    /**
     * The ints widen to float: 2 * 1.5 * 3 + 1 = 10.
     */
    public static float productOffset(int a, float b, int c, float d) {
        return a * b * c + d;
    }

    public static float linearOffset(float a, float b, float c, float d) {
        return a * b + c + d;
    }

    /**
     * (a * b + c) / d in float: (10 * 3 + 20) / 2 = 25.
     */
    public static float midpoint(float a, int b, float c, int d) {
        return (a * b + c) / d;
    }

    public static int computeOffset(int a, int b, int c, int d) {
        return a * b + c + d;
    }

    public static int multiplyAddInts(int a, int b, int c, int d) {
        return a * b + c + d;
    }

    public static int sizeTimesPlus(List list, int factor, int offset) {
        return scaledSizeOffset(list, factor, offset);
    }

    /**
     * The baseline is top + textSize + extra: top 20, size 14 and extra 4 give 38.
     */
    public static void drawRowText(float top, float textSize, float extra, Canvas canvas, String text, float x, Paint paint) {
        canvas.drawText(text, x, top + textSize + extra, paint);
    }

    /**
     * Overload that forwards to drawTextAtOffset, which adds chartTop.
     */
    public static void drawRowText(float v, float v2, float v3, KLineDrawer kLineDrawer, Canvas canvas, String str, float f, Paint paint) {
        drawTextAtOffset(v, v2, v3, kLineDrawer, canvas, str, f, paint);
    }

    /**
     * Unlike getPlusOffset, this adds the frame head's sequence, not its length.
     */
    public static int sizeTimesPlus(FrameHeadPair pair, int base) {
        return pair.getFrameHead().getSequence() + base;
    }

    // ---- 行情/交易报文读取：小端字节序，文字为 GBK 定长、以 0 结尾 ----

    public static byte readByte(DataInputStream in) throws IOException {
        // Signed byte; a single byte has no byte order to swap.
        return in.readByte();
    }

    public static byte readByteValue(DataInputStream in) throws IOException {
        return in.readByte();
    }

    public static int readUnsignedByte(DataInputStream in) throws IOException {
        // Returns 0 to 255.
        return in.readUnsignedByte();
    }

    public static short readShort(DataInputStream in) throws IOException {
        // DataInputStream reads big-endian, so the bytes are swapped: 01 00 reads as 0x0100 and
        // becomes 1 after reversing.
        return Short.reverseBytes(in.readShort());
    }

    public static int readUnsignedShort(DataInputStream in) throws IOException {
        // Masks to 0..65535 after the swap, so FF FF gives 65535 instead of -1.
        return readShort(in) & 0xFFFF;
    }

    public static int readUint16(DataInputStream in) throws IOException {
        return readUnsignedShort(in);
    }

    public static int readInt(DataInputStream in) throws IOException {
        // Bytes 01 00 00 00 give 1 after the swap.
        return Integer.reverseBytes(in.readInt());
    }

    public static int readUnsignedInt(DataInputStream in) throws IOException {
        return readInt(in);
    }

    public static float readFloat(DataInputStream in) throws IOException {
        // Swaps the int first, then reinterprets its bits as an IEEE 754 float.
        return Float.intBitsToFloat(readInt(in));
    }

    public static double readDouble(DataInputStream in) throws IOException {
        // Swaps all eight bytes before reinterpreting them as a double.
        return Double.longBitsToDouble(Long.reverseBytes(in.readLong()));
    }

    public static byte[] readBytes(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        // readFully blocks until all length bytes arrive and throws EOFException if the stream
        // ends first; a negative length fails earlier, at the array allocation, with
        // NegativeArraySizeException.
        in.readFully(bytes);
        return bytes;
    }

    public static byte[] readFixedBytes(DataInputStream in, int length) throws IOException {
        return readBytes(in, length);
    }

    /**
     * 2 字节长度加 GBK 文字。
     */
    public static String readString(DataInputStream in) throws IOException {
        // The 2-byte little-endian length is read first, then that many bytes: 03 00 followed by
        // three bytes reads those three. The text still stops at the first zero byte.
        return bytesToString(readBytes(in, readUnsignedShort(in)));
    }

    /**
     * 跳过保留字节；长度为负时抛出 IllegalReadUselessLengthException。
     */
    public static void skipBytes(int length, boolean check, DataInputStream in, boolean unused) throws IOException, ReadBytesTool$IllegalReadUselessLengthException {
        // A negative length throws only when check is set; otherwise Math.max turns it into 0 and
        // nothing is read.
        if (check && length < 0) {
            throw new ReadBytesTool$IllegalReadUselessLengthException("illegal useless length: " + length);
        }
        // The skipped bytes are read in full, so a stream that ends early throws EOFException.
        readBytes(in, Math.max(length, 0));
    }

    public static void readIgnoredField(int length, boolean check, DataInputStream in, boolean unused) throws IOException, ReadBytesTool$IllegalReadUselessLengthException {
        skipBytes(length, check, in, unused);
    }

    public static String bytesToString(byte[] bytes) {
        int end = 0;
        // Stops at the first zero byte or the array end, so the bytes for "AB" followed by a zero
        // and padding give "AB"; an array with no zero uses every byte.
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        // Decoded as GBK, then trimmed, so trailing spaces used as padding are removed as well.
        return new String(bytes, 0, end, Charset.forName("GBK")).trim();
    }

    public static String bytesToText(byte[] bytes) {
        // Same decoding as bytesToString; the aliases here differ only in name.
        return bytesToString(bytes);
    }

    public static String decodeName(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String decodeString(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String decodeText(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toCodeString(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String toText(byte[] bytes) {
        return bytesToString(bytes);
    }

    // ---- 合约/期权键 "marketId,nameId" ----

    public static boolean isPriceToAsk(StringBuilder sb, int nameId, ContractCache cache) {
        // True when the builder key, after nameId is appended, is present in the cache.
        return checkBuilderValue(sb, nameId, cache);
    }

    public static boolean containsContract(StringBuilder sb, int nameId, ContractCache cache) {
        return checkBuilderValue(sb, nameId, cache);
    }

    public static boolean containsContractKey(StringBuilder sb, int nameId, ContractCache cache) {
        return checkBuilderValue(sb, nameId, cache);
    }

    public static boolean isContractInvalid(StringBuilder sb, int nameId, ContractCache cache) {
        return checkBuilderValue(sb, nameId, cache);
    }

    public static boolean appendAndCheckKey(StringBuilder sb, int nameId, Map map) {
        return containsBuilderKey(sb, nameId, map);
    }

    public static boolean containsAppendedKey(StringBuilder sb, int nameId, Map map) {
        return containsBuilderKey(sb, nameId, map);
    }

    public static Object getByAppendedKey(StringBuilder sb, int nameId, Map map) {
        return getBuilderMapValue(sb, nameId, map);
    }

    /**
     * marketId, sep and nameId are joined into a text key, as in getConcatMapValue.
     */
    public static Object getByKey(int marketId, String sep, int nameId, Map map) {
        return getConcatMapValue(marketId, sep, nameId, map);
    }

    /**
     * Generic form: a, sep and b are joined, so 1, "," and 600 give "1,600".
     */
    public static Object getJoinedValue(Object a, String sep, Object b, Map map) {
        return map.get(a + sep + b);
    }

    /**
     * Returns the builder text with getMarketId appended.
     */
    public static String buildMarketId(ContractBean contractBean, StringBuilder sb) {
        return sb.append(contractBean.getMarketId()).toString();
    }

    /**
     * Returns the builder text with getNameId appended.
     */
    public static String buildNameId(ContractBean contractBean, StringBuilder sb) {
        return sb.append(contractBean.getNameId()).toString();
    }

    public static String toBuyCode(ContractBean contractBean, StringBuilder sb) {
        return buildMarketId(contractBean, sb);
    }

    public static String toSellCode(ContractBean contractBean, StringBuilder sb) {
        return buildNameId(contractBean, sb);
    }

    public static int getUnderlyingMarketId(OptionCodeBean codeBean) {
        return getOptionMarketId(codeBean);
    }

    /**
     * Integer.parseInt: "01" gives 1, and non-digits throw NumberFormatException.
     */
    public static int getContractTypeCode(String typeCode) {
        return Integer.parseInt(typeCode);
    }

    public static FixPositionResBean findPosition(ArrayList<Parcelable> list, String exchangeNo, String contractNo, String posType, String hedgeFlag) {
        // The search over the four fields is done by TradeUtils.findPosition.
        return TradeUtils.findPosition(list, exchangeNo, contractNo, posType, hedgeFlag);
    }

    public static FixPositionResBean findPositionBean(ArrayList<Parcelable> list, String exchangeNo, String contractNo, String posType, String hedgeFlag) {
        return findPosition(list, exchangeNo, contractNo, posType, hedgeFlag);
    }

    public static FixPositionResBean findPositionInList(ArrayList<Parcelable> list, String exchangeNo, String contractNo, String posType, String hedgeFlag) {
        return findPosition(list, exchangeNo, contractNo, posType, hedgeFlag);
    }

    public static ArrayList<FixOrderResBean> getOrderList() {
        // Raw cast of TradeCache.getAllOrders to the typed list; the elements are not checked
        // here.
        return (ArrayList) TradeCache.getAllOrders();
    }

    // ---- 委托记录：以 时间+序号 为键写入交易日志 ----

    public static TradingLogManager appendTimeAndSubmit(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        // Every name in this group forwards unchanged to appendSumAndGetLogManager, so time and
        // count are summed before they join the key.
        return appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static TradingLogManager appendOrderInfo(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        return appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static TradingLogManager appendRecordKey(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        return appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static TradingLogManager buildOrderKey(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        return appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static TradingLogManager createLogWriter(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        return appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static TradingLogManager createRecordWriter(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        return appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static TradingLogManager fillOrderContent(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        return appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static TradingLogManager getOrderDbHelper(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        return appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static TradingLogManager getOrderListCache(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        return appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static TradingLogManager prepareOrderCache(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        return appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static TradingLogManager prepareRecord(long time, int count, StringBuilder sb, String suffix, OrderListCacheJsonBean bean) {
        return appendSumAndGetLogManager(time, count, sb, suffix, bean);
    }

    public static StringBuilder newLogBuilder(OrderListCacheJsonBean bean, int type) {
        // Sets the message type on the bean and returns an empty builder.
        return writeIntValue(bean, type);
    }

    public static StringBuilder newBuilderWithType(OrderListCacheJsonBean bean, int type) {
        return writeIntValue(bean, type);
    }

    public static StringBuilder applyOrderType(OrderListCacheJsonBean bean, int type) {
        return writeIntValue(bean, type);
    }

    public static StringBuilder newContentBuilder(OrderListCacheJsonBean bean, String text) {
        // Stamps the bean with the current time and returns a builder that starts with text.
        return writeCurrentTime(bean, text);
    }

    public static StringBuilder startOrderMessage(OrderListCacheJsonBean bean, String text) {
        return writeCurrentTime(bean, text);
    }

    public static StringBuilder newRequestBuilder(TradingSocket socket, Parcelable request, String text) throws IOException {
        // Writes the request first, so a failed write throws before any builder exists.
        return writeParcelable(socket, request, text);
    }

    // ---- Bundle / Intent / Map ----

    public static StringBuilder putBundleStringFromBuilder(StringBuilder sb, Object value, String suffix, Bundle bundle, String key) {
        // The bundle gets sb's whole text after value and suffix; the returned builder is fresh
        // and empty.
        bundle.putString(key, sb.append(value).append(suffix).toString());
        return new StringBuilder();
    }

    public static StringBuilder putBundleFromBuilder(StringBuilder sb, Object value, String suffix, Bundle bundle, String key) {
        return putBundleStringFromBuilder(sb, value, suffix, bundle, key);
    }

    public static StringBuilder putBundleString(StringBuilder sb, Object value, String suffix, Bundle bundle, String key) {
        return putBundleStringFromBuilder(sb, value, suffix, bundle, key);
    }

    public static StringBuilder putStringPairs(Bundle bundle, String k1, String v1, String k2, String v2) {
        return putTwoStrings(bundle, k1, v1, k2, v2);
    }

    public static StringBuilder putStringsAndNewBuilder(Bundle bundle, String k1, String v1, String k2, String v2) {
        return putTwoStrings(bundle, k1, v1, k2, v2);
    }

    public static int putIntAndGet(Bundle from, String key, Bundle to, String toKey, String nextKey) {
        return copyIntExtra(from, key, to, toKey, nextKey);
    }

    public static void putIntentExtra(Intent src, Intent dst, String key, String value) {
        copyExtrasAndPut(src, dst, key, value);
    }

    public static void putIntKey(StringBuilder sb, int id, String suffix, Map map, Object value) {
        putIntKeyEntry(sb, id, suffix, map, value);
    }

    public static int putAndAddSum(Map map, Object key, Object value, ArrayList list, Object element, int a, int b) {
        return putAddAndSum(map, key, value, list, element, a, b);
    }

    public static int putAndNext(Map map, Object key, Object value, ArrayList list, Object element, int a, int b) {
        return putAddAndSum(map, key, value, list, element, a, b);
    }

    public static Bundle newBundle(String key, String value) {
        return newStringBundle(key, value);
    }

    public static Intent newIntent(Context context, Class cls, String key, int value) {
        return createIntentWithInt(context, cls, key, value);
    }

    public static ArrayList listOf(Object element) {
        return newSingletonList(element);
    }

    // ---- 新闻 ----

    public static MobileNewsCaptionBeanJson captionToBean(NewsCaption caption) {
        // Copies the caption field by field into a new bean.
        MobileNewsCaptionBeanJson bean = new MobileNewsCaptionBeanJson();
        bean.setNewsId(caption.getNewsId());
        bean.setTitle(caption.getTitle());
        // Only the time changes type: Integer.parseInt throws NumberFormatException for a
        // non-numeric or out-of-range news time.
        bean.setTime(Integer.parseInt(caption.getNewsTime()));
        bean.setSummary(caption.getNewsAbstract());
        bean.setNewsClassNum(caption.getNewsKeysNum());
        bean.setNewsCalssCodesStr(caption.getKeys());
        bean.setNewsOriginName(caption.getNewsOriginName());
        bean.setNewsOriginCode(caption.getNewsOriginCode());
        bean.setKeyWords(caption.getKeywords());
        bean.setRealTime(caption.getRealTime());
        return bean;
    }

    public static MobileNewsCaptionBeanJson convertNewsCaption(NewsCaption caption) {
        return captionToBean(caption);
    }

    // ---- 云端/推送/设备 ----

    public static boolean canUseCloudSetting() {
        // Tests only whether appPrefs has been set.
        return isPrefsReady();
    }

    public static boolean isCustomDomainEnabled() {
        return isPrefsReady();
    }

    public static boolean isCloudPushEnabled() {
        // True only when the stored "is_push" string is exactly "succeed"; an absent key reads as
        // "init" and gives false.
        return "succeed".equals(getString("is_push", "init"));
    }

    /** 测试界面的云端地址开关 cloudUrl：0 用 cloudUrlTest 中保存的地址，1 用实盘地址 */
    public static void initCloudUrls() {
        // A stored 0 selects the saved test address; any other value, including the default 1,
        // selects the live address.
        String base = Preferences.getPrefInt("cloudUrl", 1) == 0
                ? Preferences.getPrefString("cloudUrlTest", "http://203.0.113.135:8083")
                : "https://cloud.quotes-app.example";
        // The endpoints are static and all derived from one base, so every later request sees the
        // new base; the method has to run again after the switch changes.
        CloudRequestTask.baseUrl = base;
        CloudRequestTask.registerUrl = base + "/users/register";
        CloudRequestTask.changePasswordUrl = base + "/users/changepassword";
        CloudRequestTask.forgotPasswordUrl = base + "/users/forgotpassword";
        CloudRequestTask.validationCodeUrl = base + "/users/SendValidationCode";
        CloudRequestTask.checkTokenUrl = base + "/users/CheckToken";
        CloudRequestTask.enableServerUrl = base + "/cloud/EnableServer";
        CloudRequestTask.downloadUrl = base + "/Cloud/Download";
        CloudRequestTask.updateTimeUrl = base + "/Cloud/UpdateTime";
    }

    public static String getUuid(Context context) {
        return DeviceUuid.getUuid(context);
    }

    public static String getAppVersion() {
        return TradeUtils.getFullVersion();
    }

    public static int getVersionCode() {
        return TradeUtils.getVersionCode();
    }

    public static String toBase64(byte[] data) {
        return new String(Base64Util.encode(data, false));
    }

    public static String encodeId(String id) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return toBase64(id.getBytes());
    }

    public static void sleepMillis(int millis) throws InterruptedException {
        // Blocks the calling thread; an interrupt ends the wait early with InterruptedException.
        Thread.sleep(millis);
    }

    /**
     * 交易密码只许出现在报文的字段值里：含空格、=、&、| 的密码不合法，并提示。
     */
    public static boolean isLegalPassword(Context context, String password) {
        // Rejects any password containing a space, '=', '&' or '|'. The toast uses the given
        // context, so that context must be able to show UI.
        if (password.contains(" ") || password.contains("=") || password.contains("&") || password.contains("|")) {
            ToastUtil.showToast(context, context.getString(R.string.pwd_illegal_char), Toast.LENGTH_SHORT);
            return false;
        }
        // An empty password passes this check.
        return true;
    }

    public static String encodeString(String text) {
        return Base64Util.encodeString(text, null);
    }

    // ---- 同名不同参的补充重载 ----

    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder startBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static String appendResAndSuffix(String a, String b) {
        return a + b;
    }

    public static String appendResString(int resId, StringBuilder sb, String suffix) {
        return appendResAndSuffixText(resId, sb, suffix);
    }

    public static String appendAppString(int resId, StringBuilder sb, String suffix) {
        return appendResAndSuffixText(resId, sb, suffix);
    }

    public static String appendFormattedDouble(double value, int precision, StringBuilder sb, String suffix) {
        return formatDoubleWithSuffix(value, precision, sb, suffix);
    }

    public static void appendAndSetText(StringBuilder sb, Object a, TextView textView) {
        textView.setText(sb.append(a).toString());
    }

    public static void appendAndSetText(StringBuilder sb, Object a, InputUseTextView input) {
        input.setHintFormat(sb.append(a).toString());
    }

    public static void setInputAppend(StringBuilder sb, int value, InputUseTextView input) {
        input.setValue(sb.append(value).toString());
    }

    public static void setTextAppendTwo(StringBuilder sb, int a, String b, TextView textView) {
        appendAndSetText(sb, a, b, textView);
    }

    /**
     * Despite its name, this overload only checks whether the builder key is in the map; it stores
     * nothing.
     */
    public static boolean putAppendedString(StringBuilder sb, int nameId, Map map) {
        return containsBuilderKey(sb, nameId, map);
    }

    public static void concatStringObject(StringBuilder sb, Object a) {
        appendAndLog(sb, a);
    }

    public static void appendToString(StringBuilder sb, Object a) {
        appendAndLog(sb, a);
    }

    public static void concatThreeStrings(StringBuilder sb, String a, String b) {
        appendAndLog(sb, a, b);
    }

    public static void appendAndLogDebug(StringBuilder sb, String a, String b) {
        appendAndLog(sb, a, b);
    }

    /**
     * This String overload traces and returns a new builder, while the BaseActivity overload logs
     * and closes the page; the type of the fourth argument decides which one runs.
     */
    public static StringBuilder finishActivityWithLog(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    /**
     * Resolves to the BaseActivity overload of finishActivityWithLog, which closes the page.
     */
    public static void appendAndLogDebug(StringBuilder sb, String a, String b, BaseActivity activity) {
        finishActivityWithLog(sb, a, b, activity);
    }

    /**
     * The String-and-Exception form passes straight to logConcatException.
     */
    public static void logError(String a, String b, Exception e, boolean printStack) {
        logConcatException(a, b, e, printStack);
    }

    public static void logInfoConcat(String a, String b, Exception e, boolean printStack) {
        logConcatException(a, b, e, printStack);
    }

    /**
     * Writes to the Activity's default SharedPreferences rather than through appPrefs, and commits
     * at once.
     */
    public static void putInt(Activity activity, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(key, value).commit();
    }

    public static void saveIntPref(Activity activity, String key, int value) {
        putInt(activity, key, value);
    }

    // ---- 合并进来的各片段沿用的同义方法 ----

    public static int addFirstParam(int value, ArrayList list, IndicatorInfo info) {
        return addAndGetIndex(value, list, info);
    }

    public static int addSecondParam(int value, ArrayList list, IndicatorInfo info) {
        return addAndGetCount(value, list, info);
    }

    public static int addThirdParam(int value, ArrayList list, IndicatorInfo info) {
        return addAndGetLimit(value, list, info);
    }

    public static boolean appendAndContains(StringBuilder sb, int nameId, ContractCache cache) {
        return checkBuilderValue(sb, nameId, cache);
    }

    public static boolean containsOptionCode(StringBuilder sb, int nameId, Map map) {
        return containsBuilderKey(sb, nameId, map);
    }

    public static boolean hasContractKey(StringBuilder sb, int nameId, Map map) {
        return containsBuilderKey(sb, nameId, map);
    }

    public static Object getByContractKey(StringBuilder sb, int nameId, Map map) {
        return getBuilderMapValue(sb, nameId, map);
    }

    public static boolean containsJoinedKey(Object a, String sep, Object b, Map map) {
        return map.containsKey(a + sep + b);
    }

    public static int getReferenceMarketId(OptionRuleBean rule) {
        return getRuleMarketId(rule);
    }

    public static String appendContractHead(ContractBean contractBean, StringBuilder sb) {
        return buildMarketId(contractBean, sb);
    }

    public static String appendContractTail(ContractBean contractBean, StringBuilder sb) {
        return buildNameId(contractBean, sb);
    }

    public static StringBuilder appendAndPut(StringBuilder sb, Object value, String suffix, Bundle bundle, String key) {
        return putBundleStringFromBuilder(sb, value, suffix, bundle, key);
    }

    public static StringBuilder appendAndPutLast(StringBuilder sb, Object value, String suffix, Bundle bundle, String key) {
        return putBundleStringFromBuilder(sb, value, suffix, bundle, key);
    }

    public static int copyAndGetInt(Bundle from, String key, Bundle to, String toKey, String nextKey) {
        return copyIntExtra(from, key, to, toKey, nextKey);
    }

    public static String copyAndGetString(Bundle from, String key, Bundle to, String toKey, String nextKey) {
        return copyStringExtra(from, key, to, toKey, nextKey);
    }

    public static void transferExtra(Intent src, Intent dst, String key, String value) {
        copyExtrasAndPut(src, dst, key, value);
    }

    public static Intent createIntent(String key, int value) {
        return newIntentWithInt(key, value);
    }

    public static Intent newRequestIntent(String key, int value) {
        return newIntentWithInt(key, value);
    }

    public static ArrayList newListWith(Object element) {
        return newSingletonList(element);
    }

    public static Object getItem(ArrayList list, int index) {
        return getSafeFromList(list, index);
    }

    /**
     * The cast to T is unchecked, so a wrong T shows up as a ClassCastException where the result
     * is used.
     */
    public static <T> T safeFromList(ArrayList<T> list, int index) {
        return (T) getSafeFromList(list, index);
    }

    public static void appendAndShow(StringBuilder sb, Object value, InputUseTextView input) {
        input.setValue(sb.append(value).toString());
    }

    public static void appendToInput(StringBuilder sb, Object value, InputUseTextView input) {
        input.setValue(sb.append(value).toString());
    }

    public static void applyTextFromRes(int resId, TextView textView) {
        setTextFromRes(resId, textView);
    }

    public static String appendAndToString(StringBuilder sb, String a, String b) {
        return appendTwoStrings(sb, a, b);
    }

    public static StringBuilder appendThree(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static StringBuilder buildText(String s) {
        return newBuilder(s);
    }

    /**
     * Resolves to the three-String concatThreeStrings that returns a new builder, not to the
     * overloads that take a StringBuilder first.
     */
    public static StringBuilder newStringBuilderTriple(String a, String b, String c) {
        return concatThreeStrings(a, b, c);
    }

    public static StringBuilder pairBuilder(String a, String b) {
        return newBuilder(a, b);
    }

    public static StringBuilder joinBuilder(Object a, Object b) {
        return joinToBuilder(a, b);
    }

    public static StringBuilder joinBuilder(Object a, Object b, Object c) {
        return joinToBuilder(a, b, c);
    }

    /**
     * Concatenates left to right as text: "a", 1, "b" and 2 give "a1b2".
     */
    public static String joinMessage(String a, int b, String c, int d) {
        return concatStringIntStringInt(a, b, c, d);
    }

    public static String buildLabel(int resId, StringBuilder sb, String suffix) {
        return appendResAndSuffixText(resId, sb, suffix);
    }

    public static String joinResString(int resId, StringBuilder sb, String suffix) {
        return appendResAndSuffixText(resId, sb, suffix);
    }

    public static String resourceWithSuffix(int resId, StringBuilder sb, String suffix) {
        return appendResAndSuffixText(resId, sb, suffix);
    }

    public static String buildConditionLabel(int resId, StringBuilder sb, ConditionListResTBean condition, String suffix) {
        return appendConditionText(resId, sb, condition, suffix);
    }

    public static String conditionLabel(int resId, StringBuilder sb, ConditionListResTBean condition, String suffix) {
        return appendConditionText(resId, sb, condition, suffix);
    }

    /**
     * The float widens to double before formatting.
     */
    public static String appendFloatValue(float value, int scale, StringBuilder sb) {
        return appendFormattedDouble(value, scale, sb);
    }

    public static String appendPriceToString(float value, int scale, StringBuilder sb) {
        return appendFormattedDouble(value, scale, sb);
    }

    public static String appendPrice(float value, int scale, StringBuilder sb, String suffix) {
        return formatDoubleWithSuffix(value, scale, sb, suffix);
    }

    /**
     * Same hex color rules as setHexColorPaint.
     */
    public static void applyColor(int colorInt, StringBuilder sb, Paint paint) {
        setHexColorPaint(colorInt, sb, paint);
    }

    public static void applyFillColor(int colorInt, StringBuilder sb, Paint paint) {
        setHexColorPaint(colorInt, sb, paint);
    }

    public static void applyHexColor(int colorInt, StringBuilder sb, Paint paint) {
        setHexColorPaint(colorInt, sb, paint);
    }

    public static StringBuilder applyColorThen(int colorInt, StringBuilder sb, Paint paint, String next) {
        return setPaintHexColor(colorInt, sb, paint, next);
    }

    public static StringBuilder applyLineColor(int colorInt, StringBuilder sb, Paint paint, String next) {
        return setPaintHexColor(colorInt, sb, paint, next);
    }

    public static StringBuilder setPaintColorAndStartNext(int colorInt, StringBuilder sb, Paint paint, String next) {
        return setPaintHexColor(colorInt, sb, paint, next);
    }

    /**
     * Same mapping as mapValueWithOffset.
     */
    public static float bottomY(float v, float v2, float v3, ChartConfig chartConfig) {
        return mapValueWithOffset(v, v2, v3, chartConfig);
    }

    public static void drawLineAt(float v, float v1, ChartConfig chartConfig, float f, float f1, float f2, Paint paint) {
        drawSegmentMapped(v, v1, chartConfig, f, f1, f2, paint);
    }

    public static void drawTextAt(float v, float v2, float v1, ChartConfig chartConfig, Canvas canvas, String str, float f, Paint paint) {
        drawTextMapped(v, v2, v1, chartConfig, canvas, str, f, paint);
    }

    public static void drawHorizontalLine(float v, float v2, KLineDrawer kLineDrawer, float f, float f2, float f3, Paint paint) {
        drawSegmentOffset(v, v2, kLineDrawer, f, f2, f3, paint);
    }

    public static float offsetCanvasY(float v, float v2, float v3, KLineDrawer kLineDrawer) {
        return computeYOffset(v, v2, v3, kLineDrawer);
    }

    public static void drawTextAtRow(float v, float v2, KLineDrawer kLineDrawer, Canvas canvas, String str, float f, Paint paint) {
        drawTextScaled(v, v2, kLineDrawer, canvas, str, f, paint);
    }

    public static float scaledOffset(float a, float b, float c, float d) {
        return scaledDivideAdd(a, b, c, d);
    }

    /**
     * position * step + half + left: step 20, position 3, half 10 and left 5 give 75.
     */
    public static float gridPosition(float step, int position, float half, float left) {
        return position * step + half + left;
    }

    /**
     * Only an exact 0 counts as flat; any nonzero quantity, negative ones included, does not.
     */
    public static boolean isPositionFlat(int quantity) {
        return quantity == 0;
    }

    /**
     * Exact comparison: -0f equals 0, while a small remainder such as 1e-7f does not.
     */
    public static boolean isZero(float value) {
        return value == 0;
    }

    public static int parseIntValue(String text) {
        return Integer.parseInt(text);
    }

    public static boolean hasStatus(FixOrderResBean order, String status) {
        return equalsTrimmedValue(order, status);
    }

    public static FixPositionResBean findStockPosition(ArrayList<Parcelable> list, String exchangeNo, String contractNo, String posType, String hedgeFlag) {
        return findPosition(list, exchangeNo, contractNo, posType, hedgeFlag);
    }

    public static void showAlert(int resId, Context context, String message, int duration, DialogButtonListener listener) {
        showRequestWithRes(resId, context, message, duration, listener);
    }

    public static boolean contains(String key) {
        return hasKey(key);
    }

    public static boolean isInitialized() {
        return isPrefsReady();
    }

    public static boolean isReady() {
        return isPrefsReady();
    }

    public static void remove(String key) {
        removePref(key);
    }

    public static boolean readBoolSetting(String key, boolean def) {
        return getBoolean(key, def);
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void concatAndLog(Object a, Object b, String tag, String tag2) {
        printLog(a, b, tag, tag2);
    }

    public static void logWithValue(Object a, Object b, String tag, String tag2) {
        printLog(a, b, tag, tag2);
    }

    public static void logAppend(StringBuilder sb, Object a, String tag, String tag2) {
        appendAndLog(sb, a, tag, tag2);
    }

    public static void logExceptionWithText(String a, String b, Exception e, boolean printStack) {
        logConcatException(a, b, e, printStack);
    }

    /**
     * Zero-terminated GBK decoding through bytesToString.
     */
    public static String bytesToCString(byte[] bytes) {
        return bytesToString(bytes);
    }

    public static String decodeBytes(byte[] bytes) {
        return bytesToString(bytes);
    }

    /**
     * Little-endian int through readInt.
     */
    public static int readStreamInt(DataInputStream in) throws IOException {
        return readInt(in);
    }

    public static int readDword(DataInputStream in) throws IOException {
        return readInt(in);
    }

    /**
     * Same four-byte little-endian read as readInt.
     */
    public static int readDate(DataInputStream in) throws IOException {
        return readInt(in);
    }

    public static float readStreamFloat(DataInputStream in) throws IOException {
        return readFloat(in);
    }

    public static byte readValue(DataInputStream in) throws IOException {
        return readByte(in);
    }

    /**
     * Swaps eight bytes like readDouble, but keeps them as a long.
     */
    public static long readLong(DataInputStream in) throws IOException {
        return Long.reverseBytes(in.readLong());
    }

    /**
     * Forwards to skipBytes, so the same negative-length rule applies.
     */
    public static void skipField(int length, boolean check, DataInputStream in, boolean unused) throws IOException, ReadBytesTool$IllegalReadUselessLengthException {
        skipBytes(length, check, in, unused);
    }

    public static void skipFrameBody(int length, boolean check, DataInputStream in, boolean unused) throws IOException, ReadBytesTool$IllegalReadUselessLengthException {
        skipBytes(length, check, in, unused);
    }

    /**
     * 缓存在 files 目录的升级配置文件名，如 update2.xml。
     */
    public static String getConfigFileName() {
        // The name is built from ServerIpSelector.pendingCount at call time: a count of 2 gives
        // "update2.xml".
        return newStringBuilder("update").append(ServerIpSelector.pendingCount).append(".xml").toString();
    }

    public static String getLocalFileName() {
        return getConfigFileName();
    }

    /**
     * 解析缓存的升级配置文件（getConfigFileName），结果写入 UpdateManager。有 patchver 时为补丁升级，
     * 下载地址取 patchurl；文件不存在或解析出错时抛出异常。
     */
    public static void parseUpgradeConfig() throws Exception {
        // Opens the cached file by name. The lists and patchMode are reset only after the open
        // succeeds, so if opening throws, the earlier results in UpdateManager stay as they were.
        XmlPullParser parser = ServerIpSelector.openLocalXml(getConfigFileName());
        // Clearing first keeps entries from an earlier parse out of this file's lists.
        UpdateManager.updateContents.clear();
        UpdateManager.patchChangeLog.clear();
        // patchMode starts false and becomes true only when a non-empty patchver is read.
        UpdateManager.patchMode = false;
        String patchUrl = "";
        int eventType = parser.getEventType();
        // Walks the events once; a field is assigned only when a START_TAG is directly followed by
        // TEXT.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                // Advancing here moves onto the tag's content, so the value read is the element's
                // own text.
                eventType = parser.next();
                if (eventType != XmlPullParser.TEXT) {
                    // continue skips the parser.next() at the bottom, so a nested START_TAG
                    // reached here is examined on the next turn instead of being passed over.
                    continue;
                }
                // Whitespace around the value is trimmed; whitespace between container tags
                // matches no tag name and falls through every branch.
                String str = parser.getText().trim();
                if (tagName.equals("url")) {
                    UpdateManager.downloadUrl = str;
                } else if (tagName.equals("lastversionnew")) {
                    UpdateManager.latestVersion = str;
                } else if (tagName.equals("versioncode")) {
                    // A non-numeric versioncode throws NumberFormatException out of the method.
                    UpdateManager.latestVersionCode = Integer.parseInt(str);
                } else if (tagName.equals("lasttimenew")) {
                    // Parses an eight-digit yyyyMMdd value and rewrites it as the year, the month
                    // without a leading zero and the day without a leading zero, each followed by
                    // its localized word.
                    UpdateManager.updateTime = DateUtil.formatDate(DateUtil.parseDate(str, "yyyyMMdd"), "yyyy" + getAppString(R.string.year) + "M" + getAppString(R.string.month) + "d" + getAppString(R.string.day));
                } else if (tagName.equals("forceupdatenew")) {
                    // Only the exact text "1" forces the upgrade; anything else clears the flag.
                    UpdateManager.mustUpgrade = "1".equals(str);
                } else if (tagName.equals("MD5UpdateFileCheck")) {
                    UpdateManager.expectedMd5 = str;
                } else if (tagName.equals("minSdkVersion")) {
                    UpdateManager.minVersion = str;
                } else if (tagName.equals("refuse")) {
                    UpdateManager.unsupportedInstallMessage = str;
                } else if (tagName.equals("descriptionnew")) {
                    // Entries are separated by "|", so "a|b" adds two lines.
                    UpdateManager.updateContents.addAll(Arrays.asList(str.split("\\|")));
                } else if (tagName.equals("basever")) {
                    UpdateManager.latestBaseVersion = str;
                } else if (tagName.equals("patchver")) {
                    UpdateManager.latestPatchVersion = str;
                    // An empty patchver turns patch mode off again.
                    UpdateManager.patchMode = !"".equals(str);
                } else if (tagName.equals("patchcontent")) {
                    UpdateManager.patchChangeLog.addAll(Arrays.asList(str.split("\\|")));
                } else if (tagName.equals("patchurl")) {
                    // Kept aside because patchurl may come before or after patchver; it is applied
                    // only after the whole file is read.
                    patchUrl = str;
                }
            }
            eventType = parser.next();
        }
        // In patch mode the patch address replaces any url read earlier; with no patchurl tag it
        // becomes the empty string.
        if (UpdateManager.patchMode) {
            UpdateManager.downloadUrl = patchUrl;
        }
    }

    public static Object getByJoinedKey(int marketId, String sep, int nameId, Map map) {
        return getConcatMapValue(marketId, sep, nameId, map);
    }

    /**
     * 行情包体解压（LZSS：4096 字节窗口，初值为 0，写入位置从 4078 起；每个标志字节从低位起管 8 项，
     * 位为 1 时是一个原字节，为 0 时是 2 字节的回指：低 8 位 + 第二字节高 4 位为窗口位置，第二字节低 4 位加 3 为长度）。
     * status 为解压后的长度；超出 length * ratio 时为 -1，数据不完整时为 -2。
     */
    public static ResponseHolder unpackResponse(byte[] data, int length, int ratio) {
        ResponseHolder holder = new ResponseHolder();
        // Output is capped at length * ratio bytes; a ratio of 0 leaves no room, so the first
        // write overflows and the status becomes -1.
        byte[] out = new byte[length * ratio];
        // The window starts as all zeros, so back-references to positions not yet written copy
        // zero bytes.
        byte[] window = new byte[4096];
        // n counts output bytes, i is the read position in data and r the window write position.
        // flags starts at 0, so the first step loads a flag byte.
        int r = 4096 - 18, n = 0, i = 0, flags = 0;
        try {
            while (i < length) {
                // After each shift, bit 8 stays set while ones from the 0xFF00 filler remain,
                // which lasts for eight shifts; once it is clear, a new flag byte is loaded.
                if (((flags >>= 1) & 0x100) == 0) {
                    // ORing with 0xFF00 puts eight filler ones above the 8 flag bits, and these
                    // count down the items.
                    flags = (data[i++] & 0xFF) | 0xFF00;
                    // A flag byte at the very end of the input has no items after it, so decoding
                    // stops.
                    if (i == length) {
                        break;
                    }
                }
                if ((flags & 1) != 0) {
                    // A literal goes both to the output and to the window, so later references can
                    // copy it.
                    out[n++] = data[i];
                    window[r++ & 4095] = data[i++];
                } else {
                    // The bytes 0x10, 0x25 give position 0x10 | 0x200 = 528 and length 5 + 3 = 8.
                    int pos = (data[i] & 0xFF) | ((data[i + 1] & 0xF0) << 4);
                    int len = (data[i + 1] & 0x0F) + 3;
                    i += 2;
                    // Copying one byte at a time through the window lets a reference overlap the
                    // bytes it is writing, which repeats a short run: position r - 1 with length 5
                    // repeats the last byte five times.
                    for (int k = 0; k < len; k++) {
                        byte c = window[(pos + k) & 4095];
                        out[n++] = c;
                        window[r++ & 4095] = c;
                    }
                }
            }
            // On success, data is the whole length * ratio array, and only its first status bytes
            // are valid.
            holder.setData(out);
            holder.setStatus(n);
        } catch (ArrayIndexOutOfBoundsException e) {
            // An index error means either that the output is full or that a reference's second
            // byte lies past the end of data. n at or past the output size is reported as overflow
            // (-1); otherwise the input was cut short (-2). In both cases data stays unset.
            holder.setStatus(n >= out.length ? -1 : -2);
        }
        return holder;
    }

    /**
     * Both names forward to unpackResponse, so they return the same status codes.
     */
    public static ResponseHolder decompress(byte[] data, int length, int ratio) {
        return unpackResponse(data, length, ratio);
    }

    public static ResponseHolder decompressResponse(byte[] data, int length, int ratio) {
        return unpackResponse(data, length, ratio);
    }

    /**
     * Same check as matchesComputed.
     */
    public static boolean isValueEqual(String a, String b, String expected) {
        return matchesComputed(a, b, expected);
    }

    public static boolean verifyHashedValue(String a, String b, String expected) {
        return matchesComputed(a, b, expected);
    }

    /**
     * 标准版（非模拟交易版）
     */
    public static boolean isStandardEdition() {
        // Reads the static AppConstants.isFutureSimulation at each call, so a later change is
        // seen.
        return !AppConstants.isFutureSimulation;
    }

    /**
     * 是否开启了自动止损止盈
     */
    public static boolean isStopLossEnabled() {
        // An absent key reads as false.
        return readBoolPref("openAutoStoplossTurnKey", false);
    }

    public static void putString(String prefix, String key, String value) {
        // The stored key is prefix followed by key: "acct1_" and "theme" store "acct1_theme".
        putString(prefix + key, value);
    }

    public static float scaledDivide(float a, float b, float c, float d) {
        return scaledDivideAdd(a, b, c, d);
    }

    /**
     * sb 接上委托手数，转换后的文字接在 result 之后，再加 suffix。
     */
    public static String orderLabel(TradeOrder order, StringBuilder sb, StringBuilder result, String suffix) {
        // getHandNum goes into sb, and formatQuantity receives sb's whole text; result then gets
        // the formatted text and suffix.
        sb.append(order.getHandNum());
        result.append(TradeUtils.formatQuantity(sb.toString()));
        result.append(suffix);
        return result.toString();
    }

    public static String appendOrderText(TradeOrder order, StringBuilder sb, StringBuilder result, String suffix) {
        return orderLabel(order, sb, result, suffix);
    }

    public static String buildInputLabel(TradeOrder order, StringBuilder sb, StringBuilder result, String suffix) {
        return orderLabel(order, sb, result, suffix);
    }

    /**
     * 保存常用周期（"activeCycle"，每项后接 "|"）和网格里全部自定义周期（编号大于 230，"customCycle"），并更新内存中的常用周期。
     */
    public static void saveCycleLists(ArrayList<String> activeCycles, ArrayList<String> allCycles) {
        StringBuilder active = new StringBuilder();
        // Each cycle is followed by "|", so ["a", "b"] becomes "a|b|".
        for (String cycle : activeCycles) {
            active.append(cycle).append("|");
        }
        StringBuilder custom = new StringBuilder();
        for (String cycle : allCycles) {
            // The second comma field decides: "x,231" is kept and "x,230" is not. An entry with no
            // comma throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
            // NumberFormatException, before anything is saved.
            if (Integer.parseInt(cycle.split(",")[1]) > 230) {
                custom.append(cycle).append("|");
            }
        }
        AppConstants.activeCycleList.clear();
        // Skipped when empty, because "".split gives one empty entry; split also drops the
        // trailing empty entry left after the last "|".
        if (active.length() > 0) {
            Collections.addAll(AppConstants.activeCycleList, active.toString().split("\\|"));
        }
        // Both keys go through one editor and one synchronous commit, so they are saved together.
        ServerIpSelector.appPrefs.edit().putString("activeCycle", active.toString()).putString("customCycle", custom.toString()).commit();
    }

    /**
     * 读入常用周期；还没有保存过时，以给定的全部系统周期为常用周期并保存。
     */
    public static void saveStringArray(String[] cycles) {
        String stored = getString("activeCycle", "");
        // When nothing is stored yet, all given cycles are joined by "|" and saved, so later reads
        // find them.
        if (stored.isEmpty()) {
            stored = TextUtils.join("|", cycles);
            putString("activeCycle", stored);
        }
        AppConstants.activeCycleList.clear();
        // With an empty array the stored text is empty, and the list receives a single empty
        // string.
        Collections.addAll(AppConstants.activeCycleList, stored.split("\\|"));
    }

    /**
     * 账单分析的功能页：date 选择查询期间，report 分析报告，history 历史报告，feedBack 意见反馈。
     * 页面向左进入、返回时向右退出。
     */
    public static com.dorrazo.bamboo.screen.fragment.transactionsanalysis.FunctionInfo createFunctionInfo(String id, Bundle bundle) {
        String pkg = "com.dorrazo.bamboo.screen.fragment.transactionsanalysis.";
        String className;
        int layoutId;
        // Ids are matched exactly and case-sensitively, so "feedBack" needs its capital B.
        if ("date".equals(id)) {
            className = pkg + "TransactionsAnalysisSelectDateFragment";
            layoutId = R.layout.fragment_transactions_analysis_select_date;
        } else if ("report".equals(id)) {
            className = pkg + "TransactionsAnalysisReportFragment";
            layoutId = R.layout.fragment_transactions_analysis_report;
        } else if ("history".equals(id)) {
            className = pkg + "TransactionsAnalysisHistoryReportFragment";
            layoutId = R.layout.fragment_transactions_analysis_history_report;
        } else if ("feedBack".equals(id)) {
            className = pkg + "BillAnalysisFeedbackFragment";
            layoutId = R.layout.fragment_bill_analysis_feedback;
        } else {
            // Any other id yields null, so callers must check the result.
            return null;
        }
        // The class name is the package prefix plus the fragment's simple name, and the bundle is
        // passed on unchanged.
        return new com.dorrazo.bamboo.screen.fragment.transactionsanalysis.FunctionInfo(id, className, layoutId, bundle,
                R.anim.anim_right_in, R.anim.anim_left_out, R.anim.anim_left_in, R.anim.anim_right_out);
    }
}
