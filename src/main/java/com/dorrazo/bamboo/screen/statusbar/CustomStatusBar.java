package com.dorrazo.bamboo.screen.statusbar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.text.builder.helper.StringConcatHelper;
import c.h.c.c.bridge.DateUtils;
import c.h.c.d.theme.Themeable;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomStatusBar extends RelativeLayout implements Themeable {
    /**
     * Master switch: attach, hide and show do nothing while it is false, and attach then returns
     * null.
     */
    public static boolean enabled = false;
    private static int barHeightDp = 25;
    /**
     * Pixel height of the bar; 0 means not yet computed. computeBarHeight fills it, and onLayout
     * overwrites it with the measured height. It is static, so every bar and every caller share
     * one value.
     */
    private static int barHeight = 0;
    public static int paddingDp = 5;
    /**
     * 5dp in pixels, set by the inflating constructor; at density 3.0 it is 15.
     */
    public static int paddingPx = 0;
    private LinearLayout selfAppLayout = null;
    private LinearLayout thirdAppLayout = null;
    TextView timeView = null;
    private ImageView batteryView = null;
    private TextView batteryNumberView = null;
    private ImageView cellularView = null;
    private ImageView wifiView = null;
    private PackageManager packageManager = null;
    /**
     * This app's package name, set in onFinishInflate; refreshNotifications uses it to leave out
     * this app's own notifications.
     */
    private static String packageName = "";
    /**
     * Created per instance, registered in onFinishInflate and released only through unregister.
     */
    private BroadcastReceiver receiver = new StatusBarReceiver(this);
    /**
     * Static device state written by the update methods and read by refreshViews, so a newly
     * inflated bar shows the last known values; batteryLevel shows 75 until the first battery
     * intent arrives.
     */
    private static boolean charging = false;
    private static boolean hasSim = true;
    private static int batteryLevel = 75;
    private static int wifiLevel = 0;
    private static int cellularLevel = 0;

    /**
     * One status-bar item. selfApp separates this app's items, kept in statusInfos, from other
     * apps' notifications, and notificationId is the key used to find, replace or remove an item.
     */
    public static class StaInfo implements Parcelable {
        public int type;
        public boolean selfApp;
        public String packageName;
        public int notificationId;
        public int count;
        public Drawable icon;
        public String title;
        public String text;

        public int level;
        public boolean clickable;
        public boolean ongoing;

        public StaInfo() {
            this.type = 1;
            this.selfApp = true;
            this.packageName = "";
            this.notificationId = 0;
            this.count = 0;
            this.icon = null;
            this.title = "";
            this.text = "";
            this.level = 1;
            this.clickable = false;
            this.ongoing = false;
        }

        public static final Parcelable.Creator<StaInfo> CREATOR = new Parcelable.Creator<StaInfo>() {
            @Override
            public StaInfo createFromParcel(Parcel parcel) {
                return new StaInfo(parcel);
            }

            @Override
            public StaInfo[] newArray(int size) {
                return new StaInfo[size];
            }
        };

        /**
         * The write order must match the read order in StaInfo(Parcel): selfApp, packageName,
         * type, notificationId, count, title, text, level, clickable, ongoing. Each boolean
         * travels as one byte, 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The icon is not parcelled.
            parcel.writeByte(this.selfApp ? (byte) 1 : (byte) 0);
            parcel.writeString(this.packageName);
            parcel.writeInt(this.type);
            parcel.writeInt(this.notificationId);
            parcel.writeInt(this.count);
            parcel.writeString(this.title);
            parcel.writeString(this.text);
            parcel.writeInt(this.level);
            parcel.writeByte(this.clickable ? (byte) 1 : (byte) 0);
            parcel.writeByte(this.ongoing ? (byte) 1 : (byte) 0);
        }

        /**
         * Defaults are set first and then overwritten by the reads, so icon is always null after
         * unparcelling; any nonzero byte reads as true.
         */
        protected StaInfo(Parcel in) {
            type = 1;
            selfApp = true;
            packageName = "";
            notificationId = 0;
            count = 0;
            icon = null;
            title = "";
            text = "";
            level = 1;
            clickable = false;
            ongoing = false;

            this.selfApp = (in.readByte() != 0);
            this.packageName = in.readString();
            this.type = in.readInt();
            this.notificationId = in.readInt();
            this.count = in.readInt();
            this.title = in.readString();
            this.text = in.readString();
            this.level = in.readInt();
            this.clickable = (in.readByte() != 0);
            this.ongoing = (in.readByte() != 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * This app's items, kept static so they outlive any one bar; onFinishInflate rebuilds
     * selfAppLayout from this list.
     */
    private static List<CustomStatusBar.StaInfo> statusInfos = new ArrayList();
    /**
     * Other apps' notifications grouped by package; it is cleared and rebuilt on each
     * refreshNotifications.
     */
    private static Map<String, List<CustomStatusBar.StaInfo>> notificationsByPackage = new HashMap();


    /**
     * Returns null when disabled. requestWindowFeature must run before the activity sets its
     * content, so attach has to be called before that; the window flags are changed first and the
     * bar is added afterwards.
     */
    public static CustomStatusBar attach(Activity activity) {
        if (!enabled) {
            return null;
        } else {
            activity.requestWindowFeature(1);
            activity.getWindow().clearFlags(2048);
            activity.getWindow().setFlags(1024, 1024);
            ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
            // Pads the view with id 16908290 down by the bar height, so the content starts below
            // the bar added to the top of the decor view; for example 25dp at density 3.0 gives
            // 75px.
            decorView.findViewById(16908290).setPadding(0, computeBarHeight(activity), 0, 0);
            CustomStatusBar bar = (CustomStatusBar)activity.getLayoutInflater().inflate(R.layout.layout_custom_statusbar, (ViewGroup)null);
            // Width -1 fills the decor view. The height comes from the same cached value as the
            // padding, so bar and padding line up.
            decorView.addView(bar, new ViewGroup.LayoutParams(-1, computeBarHeight(activity)));
            return bar;
        }
    }

    /**
     * Hiding also sets the content padding to 0 so the content takes the freed strip; show
     * restores it with computeBarHeight, which by then holds the laid-out height.
     */
    public void hide(Activity activity) {
        if (!enabled) {
            return;
        }
        setVisibility(GONE);
        ((ViewGroup)activity.getWindow().getDecorView()).findViewById(16908290).setPadding(0, 0, 0, 0);
    }

    public void show(Activity activity) {
        if (!enabled) {
            return;
        }
        setVisibility(VISIBLE);
        ((ViewGroup)activity.getWindow().getDecorView()).findViewById(16908290).setPadding(0, computeBarHeight(activity), 0, 0);
    }

    public CustomStatusBar(Context context) {
        super(context);
        new StatusBarHandler(this);
    }

    public CustomStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        new StatusBarHandler(this);
        // Inflation from XML goes through this constructor, so the bar height and paddingPx are
        // ready before onFinishInflate adds items sized by barHeight.
        computeBarHeight(context);
        paddingPx = (int) ((float) paddingDp * DeviceInfo2.getDisplayMetrics2(this.getContext()).density);
    }

    // Entry points for the broadcast receiver, which cannot reach the private handlers.
    static void dispatchNetworkChange(CustomStatusBar bar, Intent intent) {
        bar.updateNetwork(intent);
    }

    static void dispatchBatteryChange(CustomStatusBar bar, Intent intent) {
        bar.updateBattery(intent);
    }

    static void dispatchSignalChange(CustomStatusBar bar, Intent intent) {
        bar.updateSignal(intent);
    }

    /**
     * The views are looked up first because refreshViews uses them. packageName and packageManager
     * are set before refreshNotifications, which needs both. The receiver is registered last, once
     * the layouts exist.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.selfAppLayout = (LinearLayout)this.findViewById(R.id.statusBarLayoutSys);
        this.thirdAppLayout = (LinearLayout)this.findViewById(R.id.statusBarLayoutApp);
        this.selfAppLayout = (LinearLayout)this.findViewById(R.id.statusBarLayoutAppSelf);
        this.thirdAppLayout = (LinearLayout)this.findViewById(R.id.statusBarLayoutAppThird);
        this.timeView = (TextView)this.findViewById(R.id.statusBarTime);
        this.batteryView = (ImageView)this.findViewById(R.id.statusBarBattery);
        this.batteryNumberView = (TextView)this.findViewById(R.id.statusBarBatteryNumber);
        this.cellularView = (ImageView)this.findViewById(R.id.statusBarCellular);
        this.wifiView = (ImageView)this.findViewById(R.id.statusBarWifi);

        this.refreshViews();
        packageName = this.getContext().getPackageName();
        packageManager = this.getContext().getPackageManager();
        this.selfAppLayout.removeAllViews();
        // Restores this app's items from the shared static list, so a bar created later, for
        // example in another activity, starts with the same items.
        Iterator iterator = statusInfos.iterator();

        while(iterator.hasNext()) {
            CustomStatusBar.StaInfo info = (CustomStatusBar.StaInfo)iterator.next();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, barHeight);
            this.selfAppLayout.addView(this.createItemView(info, 1), params);
        }

        this.refreshNotifications();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.intent.action.TIME_SET");
        filter.addAction("android.intent.action.TIMEZONE_CHANGED");
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        filter.addAction("android.intent.action.BATTERY_LOW");
        filter.addAction("android.intent.action.BATTERY_OKAY");
        // The last three actions are app-defined names, added next to the system connectivity,
        // time and battery broadcasts.
        filter.addAction("ACTION_ON_STAINFO_CHANGE");
        filter.addAction("ACTION_ON_SYS_NOTIF_MONITOR_CHANGE");
        filter.addAction("ACTION_ON_PHONE_STATE_CHANGE");
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
        // send it broadcasts; system broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            this.getContext().registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.getContext().registerReceiver(this.receiver, filter);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Replaces the computed height with the measured one, so items added later and show's
        // padding use the real height.
        barHeight = bottom - top;
    }

    final void onDetached() {
    }

    /**
     * Converts 25dp to pixels once and caches the result; at density 2.75 that is (int) 68.75 =
     * 68. After onLayout has run it returns the measured height instead.
     */
    public static int computeBarHeight(Context context) {
        if (barHeight == 0) {
            barHeight = (int)((float)barHeightDp * DeviceInfo2.getDisplayMetrics2(context).density);
        }

        return barHeight;
    }

    /**
     * Applies one change carried by the intent: type 1 adds, 2 replaces, 3 removes, 4 clears, and
     * other values are ignored. Cases 1 to 3 read info.selfApp, so their intent must carry
     * EXTRA_CHANGE_PAR. Changes to this app's items edit statusInfos and selfAppLayout directly;
     * adds and updates for other apps re-query through refreshNotifications.
     */
    final void handleStaInfoChange(Intent intent) {
        CustomStatusBar.StaInfo info = intent.getParcelableExtra("EXTRA_CHANGE_PAR");
        int changeType = intent.getIntExtra("EXTRA_CHAGE_TYPE", 0);
        switch (changeType) {
            case 1:
                if (info.selfApp) {
                    // The item joins the list only when its id is new; the view is added in either
                    // case.
                    if (indexOfStaInfo(info.notificationId) < 0) {
                        statusInfos.add(info);
                    }
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-2, barHeight);
                    this.selfAppLayout.addView(this.createItemView(info, 2), params);
                } else {
                    this.refreshNotifications();
                }
                return;
            case 2:
                if (info.selfApp) {
                    int storedIndex = indexOfStaInfo(info.notificationId);
                    if (storedIndex >= 0) {
                        statusInfos.set(storedIndex, info);
                    }
                    int selfCount = this.selfAppLayout.getChildCount();

                    // Views are matched by the notificationId of the info they hold, and only the
                    // first match is rebound. The cast holds because every child of selfAppLayout
                    // is added through createItemView after onFinishInflate empties the layout.
                    for(int index = 0; index < selfCount; ++index) {
                        if (info.notificationId == ((StatusInfoView)this.selfAppLayout.getChildAt(index)).getInfo().notificationId) {
                            ((StatusInfoView)this.selfAppLayout.getChildAt(index)).bindInfo(info, 3);
                            break;
                        }
                    }
                } else {
                    this.refreshNotifications();
                }
                return;
            case 3:
                int childCount;
                if (info.selfApp) {
                    int removedIndex = indexOfStaInfo(info.notificationId);
                    if (removedIndex >= 0) {
                        statusInfos.remove(removedIndex);
                    }
                    childCount = this.selfAppLayout.getChildCount();

                    for(int index = 0; index < childCount; ++index) {
                        if (info.notificationId == ((StatusInfoView)this.selfAppLayout.getChildAt(index)).getInfo().notificationId) {
                            this.selfAppLayout.removeViewAt(index);
                            break;
                        }
                    }
                } else {
                    // For other apps only the view is dropped; notificationsByPackage keeps the
                    // entry until the next refreshNotifications.
                    childCount = this.thirdAppLayout.getChildCount();

                    for(int index = 0; index < childCount; ++index) {
                        if (info.notificationId == ((StatusInfoView)this.thirdAppLayout.getChildAt(index)).getInfo().notificationId) {
                            this.thirdAppLayout.removeViewAt(index);
                            break;
                        }
                    }
                }
                return;
            case 4:
                this.selfAppLayout.removeAllViews();
                statusInfos.clear();
                // Case 4 does not read info. Other apps' icons are cleared only when the intent
                // sets CLEAR_INCLUDE_THIRD_APP to true.
                if (intent.getBooleanExtra("CLEAR_INCLUDE_THIRD_APP", false)) {
                    this.thirdAppLayout.removeAllViews();
                }
                return;
            default:
                return;
        }
    }

    public void setTheme(Resources.Theme theme) {
        this.refreshViews();
    }

    /**
     * Redraws every indicator from the static state and the current clock in HH:mm. Theme value 1
     * uses the color_dark_202020 background with white text; any other value uses the f8f8f8
     * background, dark text and the _day drawables. setTheme and the update methods call it after
     * a change.
     */
    public void refreshViews() {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.setBackgroundColor(this.getResources().getColor(R.color.color_dark_202020));
            this.timeView.setText((CharSequence)DateUtils.formatMillisWith(System.currentTimeMillis(), "HH:mm"));
            this.timeView.setTextColor(this.getResources().getColor(R.color.color_white));
            if (charging) {
                this.batteryView.setImageResource(R.drawable.sta_battery_charging_level);
            } else {
                this.batteryView.setImageResource(R.drawable.sta_battery_level);
            }

            // The battery drawable's level and the label both come from batteryLevel; 75 shows as
            // "75%".
            this.batteryView.getDrawable().setLevel(batteryLevel);
            TextView numberView = this.batteryNumberView;
            StringBuilder levelText = new StringBuilder();
            numberView.setText(levelText.append(batteryLevel).append("%").toString());
            this.batteryNumberView.setTextColor(this.getResources().getColor(R.color.color_white));
            // Without a SIM the no-SIM icon is shown and cellularLevel is not applied.
            if (hasSim) {
                this.cellularView.setImageResource(R.drawable.sta_signal_cellular_level);
                this.cellularView.getDrawable().setLevel(cellularLevel);
            } else {
                this.cellularView.setImageResource(R.drawable.ic_stat_signal_cellular_no_sim);
            }

            this.wifiView.setImageResource(R.drawable.sta_signal_wifi_level);
            this.wifiView.getDrawable().setLevel(wifiLevel);
        } else {
            this.setBackgroundColor(this.getResources().getColor(R.color.color_white_f8f8f8));
            this.timeView.setText(DateUtils.formatMillisWith(System.currentTimeMillis(), "HH:mm"));
            this.timeView.setTextColor(this.getResources().getColor(R.color.color_dark_2a2a2a));
            if (charging) {
                this.batteryView.setImageResource(R.drawable.sta_battery_charging_level_day);
            } else {
                this.batteryView.setImageResource(R.drawable.sta_battery_level_day);
            }

            this.batteryView.getDrawable().setLevel(batteryLevel);
            TextView numberView = this.batteryNumberView;
            StringBuilder levelText = new StringBuilder();
            numberView.setText(levelText.append(batteryLevel).append("%").toString());
            this.batteryNumberView.setTextColor(this.getResources().getColor(R.color.color_dark_2a2a2a));
            if (hasSim) {
                this.cellularView.setImageResource(R.drawable.sta_signal_cellular_level_day);
                this.cellularView.getDrawable().setLevel(cellularLevel);
            } else {
                this.cellularView.setImageResource(R.drawable.ic_stat_signal_cellular_no_sim_day);
            }

            this.wifiView.setImageResource(R.drawable.sta_signal_wifi_level_day);
            this.wifiView.getDrawable().setLevel(wifiLevel);
        }
    }

    public View getView() {
        return this;
    }

    /**
     * Releases the receiver registered in onFinishInflate. If unregistering throws, for example
     * because the receiver is already unregistered, the trace is printed and the call returns
     * normally.
     */
    public void unregister() {
        if(receiver != null) {
            try {
                getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the networkInfo extra into a status text, refreshes AppConstants.hasIpv6, then walks
     * all networks from ConnectivityManager to set wifiLevel from the networks of type 1.
     */
    void updateNetwork(Intent intent) {
        NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
        StringBuffer status = new StringBuffer(MyApplication.getAppContext().getString(R.string.network_connect_status) + "\n");
        String line;
        if (networkInfo != null) {
            String typeName = networkInfo.getTypeName();
            String subtypeName = networkInfo.getSubtypeName();
            NetworkInfo.State state = networkInfo.getState();
            NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
            int type = networkInfo.getType();
            line = StringConcatHelper.concatFiveWords("TypeName=", typeName, "\t  SubTypeName=", subtypeName, "\n");
            status.append(line);
            line = StringConcatHelper.appendToBuffers(new StringBuilder().append("Ttate=").append(state).append("\t  DetailedState="), detailedState, "\n", status, "NetWorkType=").append(type).toString();
            status.append(line);
        } else {
            status.append("null");
        }

        AppConstants.hasIpv6 = DeviceInfo2.hasIpv6Address(MyApplication.getAppContext());
        ConnectivityManager connectivity = (ConnectivityManager)this.getContext().getSystemService("connectivity");
        if (connectivity != null) {
            NetworkInfo[] allNetworkInfo = connectivity.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                NetworkInfo[] networks = allNetworkInfo;
                int networkCount = allNetworkInfo.length;

                for(int index = 0; index < networkCount; ++index) {
                    NetworkInfo network = networks[index];
                    if (network.getType() == 1) {
                        if (network.isConnected()) {
                            int rssi = ((WifiManager)this.getContext().getApplicationContext().getSystemService("wifi")).getConnectionInfo().getRssi();
                            // The level is the RSSI shifted by 100, so -60 dBm gives 40; a
                            // disconnected network of that type sets 101. refreshViews runs once
                            // per matching network.
                            wifiLevel = rssi + 100;
                        } else {
                            wifiLevel = 101;
                        }
                        refreshViews();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the other-app icons from NotificationMonitorService.getCurrentNotifications. Each
     * notification from another package becomes a StaInfo with selfApp false, the StaInfos are
     * grouped by package, and thirdAppLayout is refilled from the groups. Notifications whose icon
     * cannot be loaded are skipped.
     */
    final void refreshNotifications() {
        int sdkInt = Build.VERSION.SDK_INT;
        notificationsByPackage.clear();
        sdkInt = Build.VERSION.SDK_INT;
        StatusBarNotification[] notifications = NotificationMonitorService.getCurrentNotifications();
        List installedPackages = this.packageManager.getInstalledPackages(8192);
        HashMap userPackages = new HashMap();
        // Below API 23 only packages passing this flag test are kept, and a notification's icon is
        // its app's icon. From API 23 the notification's own small icon is used and no package
        // filter applies.
        if (Build.VERSION.SDK_INT < 23) {
            Iterator packageIterator = installedPackages.iterator();

            while(packageIterator.hasNext()) {
                PackageInfo packageInfo = (PackageInfo)packageIterator.next();
                int flags = packageInfo.applicationInfo.flags;
                boolean isUserApp = (flags & 128) != 0 || (flags & 1) == 0;
                if (isUserApp) {
                    userPackages.put(packageInfo.packageName, packageInfo);
                }
            }
        }

        if (notifications != null && notifications.length > 0) {
            int notificationCount = notifications.length;

            for(int index = 0; index < notificationCount; ++index) {
                StatusBarNotification notification = notifications[index];
                CustomStatusBar.StaInfo info = new CustomStatusBar.StaInfo();
                info.packageName = notification.getPackageName();
                info.selfApp = false;
                info.notificationId = notification.getId();
                if (!packageName.equals(info.packageName)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        info.icon = notification.getNotification().getSmallIcon().loadDrawable(this.getContext());
                    } else {
                        if(!userPackages.containsKey(info.packageName)) {
                            continue;
                        }

                        try {
                            info.icon = this.packageManager.getApplicationIcon(info.packageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (info.icon == null) {
                        continue;
                    }

                    if (notificationsByPackage.containsKey(info.packageName)) {
                        ((List)notificationsByPackage.get(info.packageName)).add(info);
                    } else {
                        List packageInfos = new ArrayList();
                        packageInfos.add(info);
                        notificationsByPackage.put(info.packageName, packageInfos);
                    }
                }
            }
        }

        this.thirdAppLayout.removeAllViews();
        // Groups come out in HashMap order, not in notification order; within a package, items
        // keep the order of the notification array. Each icon is a barHeight square.
        Iterator groupIterator = notificationsByPackage.values().iterator();

        while(groupIterator.hasNext()) {
            List group = (List)groupIterator.next();
            Iterator infoIterator = group.iterator();

            while(infoIterator.hasNext()) {
                CustomStatusBar.StaInfo info = (CustomStatusBar.StaInfo)infoIterator.next();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(barHeight, barHeight);
                this.thirdAppLayout.addView(this.createItemView(info, 1), params);
            }
        }
    }

    /**
     * A null intent is ignored. A missing cellularLevel extra gives -1 and a missing hasSim extra
     * gives true.
     */
    void updateSignal(Intent intent) {
        if (intent == null) {
            return;
        }

        cellularLevel = intent.getIntExtra("cellularLevel", -1);
        hasSim = intent.getBooleanExtra("hasSim", true);
        refreshViews();
    }

    /**
     * mode is passed unchanged to StatusInfoView: 1 when items are rebuilt, 2 for a newly added
     * own item.
     */
    private View createItemView(CustomStatusBar.StaInfo info, int mode) {
        return new StatusInfoView(this.getContext(), info, mode);
    }

    /**
     * Linear search of statusInfos by notificationId; returns the first match or -1.
     */
    private static int indexOfStaInfo(int notificationId) {
        for (int index = 0; index < statusInfos.size(); ++index) {
            if (statusInfos.get(index).notificationId == notificationId) {
                return index;
            }
        }
        return -1;
    }

    /**
     * A missing level extra gives 0, and charging is true only when the status extra equals 2.
     */
    void updateBattery(Intent intent) {
        batteryLevel = intent.getIntExtra("level", 0);
        charging = intent.getIntExtra("status", 0) == 2;
        refreshViews();
    }
}
