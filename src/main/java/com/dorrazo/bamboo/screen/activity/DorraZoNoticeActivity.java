/*
 * Shows the notice board: a list built from a copy of NoticeManager.activeNotices with every entry
 * whose prompt module is 11 removed. Each row uses a read or unread layout, depending on whether
 * NoticeManager has that notice marked confirmed. onCreate makes sure the shared list exists,
 * calls NoticeManager.updateActive, builds the list and then calls NoticeManager.requestSync.
 * Later, a NOTICE_UPDATE_EVENT with code 1 posted on EventBus puts freshly filtered data into the
 * existing adapter. After a theme switch, onResume rebuilds the list and restyles the back button
 * and row selector, where a stored "theme" of 1 means the dark skin and any other value the light
 * skin.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.notice.NoticeManager;
import app.quote.bean.BundleRequest;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * Description: 公告栏界面
 */
@BindEventBus
public class DorraZoNoticeActivity extends BaseActivity {
    /**
     * Tag appended to this screen's page-open and back-key log entries; the content screen uses
     * "Z" for the same purpose.
     */
    String ACTIVITY_FLAG = "Y";
    private ColorListView noriceListView;
    private TextView titleView;
    private CustomButtonWithAnimationBg btn_title_left;
    private String title = AppUtils.getAppString(R.string.notice);
    NoticeAdapter noticeAdapter = null;
    /**
     * Created with a reference to this activity when the instance is constructed, and attached to
     * the list in onCreate.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new NoticeItemClickListener(this);

    public class ViewHolder {
        TextView theme;
        TextView time;
        ImageView readImage;
    }

    /**
     * Adapter over the filtered notice list; it holds whatever list setMData was last given, so
     * getCount needs setMData to have been called first.
     */
    public class NoticeAdapter extends BaseAdapter {
        private List<NoticeInfoBean> mData = null;

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        /**
         * Keeps the caller's list reference rather than a copy and notifies the ListView so it
         * redraws with the new rows.
         */
        public void setMData(List<NoticeInfoBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids shift whenever the list is refiltered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            try {
                NoticeInfoBean infoJson = mData.get(position);
                if (NoticeManager.isNoticeConfirmed(infoJson.getNoticeID())) {
                    //已读标记
                    rowView = getLayoutInflater().inflate(R.layout.list_item_notice_read, null);
                } else {
                    //未读标记
                    rowView = getLayoutInflater().inflate(R.layout.list_item_notice_notread, null);
                }

                TextView time = (TextView) rowView.findViewById(R.id.noticeTime);
                ImageView readImage = (ImageView) rowView.findViewById(R.id.noticeImage);
                TextView theme = (TextView) rowView.findViewById(R.id.noticeTheme);
                time.setText(infoJson.getDateTimeText());
                theme.setText(infoJson.getTheme());
            } catch (Exception e) {
                AppLogger.logException("显示青松公告栏列表报错", e, true);
                e.printStackTrace();
            }
            return rowView;
        }

    }

    /**
     * Acts only when the inherited isThemeChanging flag is set, restyling the back button and row
     * selector for the new skin and rebuilding the list. The flag is cleared on both the normal
     * and the exception path, so this runs once per theme switch.
     */
    private void resetButton() {
        try {
            if (isThemeChanging) {
                //切换皮肤时重置标题栏按钮
                boolean isLightSkin = ThemePrefs.getIntValue("theme", 1) != 1;
                // For example, a stored theme of 2 gives the light back icon, the fc7f4d orange
                // and the light list selector; a stored 1 restores the dark set.
                if (isLightSkin) {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                    noriceListView.setSelector(R.drawable.selector_list_item_common_light);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                    noriceListView.setSelector(R.drawable.selector_list_item_common);
                }

                resetNoticeList();
            }
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("文化公告栏界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    private void resetNoticeList() {
        // Works on a shallow clone, so removing entries here never shrinks the shared static
        // NoticeManager.activeNotices; onCreate makes sure that list is non-null before the first
        // call.
        List<NoticeInfoBean> mData = (ArrayList<NoticeInfoBean>) NoticeManager.activeNotices
            .clone();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                NoticeInfoBean infoJson = mData.get(i);
                // Trace with [A(11), B(11), C]: at i=0 A is removed and i steps back to -1, then
                // to 0. B is now at 0 and is removed the same way, and C stays as the only row.
                if (infoJson.getByPromptModule() == 11) {
                    mData.remove(i);
                    // 删除后下标回退，避免跳过相邻元素
                    i--;
                }
            }
        }
        // A new adapter is made and attached each time, replacing the one the event handler would
        // otherwise update.
        noticeAdapter = new NoticeAdapter();
        noticeAdapter.setMData(mData);
        noriceListView.setAdapter(noticeAdapter);
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        // The page-open log is written before super.onCreate and the restart check, so it is
        // recorded even when that check returns early.
        super.onCreate(savedInstanceState);
        // 进程被重启时直接返回
        if (isRestar()) {
            // When isRestar reports a restarted process, none of the views or listeners below are
            // set up.
            return;
        }
        // Static context that the content screen and both onResume methods also assign, so it
        // tracks whichever of these screens was last created or resumed.
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_dorrazo_notice_list);
        StatusBarTheme.applyStatusBarStyle(this);
        NotificationUtil.cancelNotification(8);
        titleView = (TextView) findViewById(R.id.act_title);
        titleView.setText(title);
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Ten dp converted to pixels, for example 30 at density 3.0, used on all four sides of the
        // back icon.
        int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
        // The dark icon and plain orange are the defaults; the check below swaps them when the
        // light skin is active.
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, new NoticeBackClickListener(this));
        boolean isLightSkin = ThemePrefs.getIntValue("theme", 1) != 1;
        if (isLightSkin) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        noriceListView = (ColorListView) findViewById(R.id.noticeList);
        noriceListView.setOnItemClickListener(onItemClickListener);
        // Guarantees a list for resetNoticeList to clone, since it clones without a null check.
        if (NoticeManager.activeNotices == null) {
            NoticeManager.activeNotices = new ArrayList<NoticeInfoBean>();
        }
        NoticeManager.updateActive(3, -1, null);
        resetNoticeList();
        // The rows shown now come from the local copy; onProtocoleOthersEvent refreshes them when
        // an update event with code 1 arrives.
        NoticeManager.requestSync(this);
        // 从通知栏消息进入时记录日志
        if (getIntent().getBooleanExtra("isShowNotification", false)) {
            AppLogger.enqueueLog("Other", "Other", "点击通知栏消息进入青松公告栏界面");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and the activity is finished through AppUtils with a log entry
        // tagged with ACTIVITY_FLAG and "_HB"; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG,"_HB", "Command|"),ACTIVITY_FLAG,"_HB",this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 收到eventbus消息的处理
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest request) {
        // Called on the main thread by EventBus. Events with another name or a code other than 1
        // are ignored, as are updates that arrive before onCreate has built the adapter.
        if (request.getName().equals(AppConstants.NOTICE_UPDATE_EVENT)) {
            if (request.getCode() == 1) {
                if (noticeAdapter != null) {
                    //更新公告数据
                    List<NoticeInfoBean> mData = (ArrayList<NoticeInfoBean>) NoticeManager.activeNotices
                        .clone();
                    // Same module-11 filter as resetNoticeList, but the data goes into the
                    // existing adapter, so the list stays in place instead of being replaced.
                    if (mData != null && mData.size() > 0) {
                        for (int i = 0; i < mData.size(); i++) {
                            NoticeInfoBean infoJson = mData.get(i);
                            if (infoJson.getByPromptModule() == 11) {
                                mData.remove(i);
                                // 删除后下标回退，避免跳过相邻元素
                                i--;
                            }
                        }
                    }
                    noticeAdapter.setMData(mData);
                }
            }
        } 
    }

    @Override
    public void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
        // Runs before resetButton because resetButton clears isThemeChanging.
        if (isThemeChanging) {
            if (noticeAdapter != null) {
                //更新公告数据
                resetNoticeList();
            }
        }
        resetButton();
    }

}
