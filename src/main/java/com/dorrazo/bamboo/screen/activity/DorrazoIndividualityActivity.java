package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.common.AppSettings;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;
import app.quote.bean.BundleRequest;
import app.quote.bean.BundleTask;

/**
 * 云端个性化：备份到云端(0)、从云端恢复(1)、从电脑端导入(2)
 */
public class DorrazoIndividualityActivity extends BaseActivity {
    /** 当前Activity标志，日志用 */
    String ACTIVITY_FLAG = "DORRAZO_INDIVIDUALITY";
    /** 为true时丢弃云端应答 */
    public static boolean isCloudInterrupt = false;
    /** 本次恢复了系统设置 */
    public static boolean setSystemSetting = false;
    /** 恢复了预警合约，行情到达后缓存其行情 */
    public static boolean hasDownLoadWarningContract = false;
    /** 云端请求在主线程依次发给云端服务 */
    static Handler httpHandler = new CloudRequestHandler2(Looper.getMainLooper());

    /** 各模式的文件号，与选择项顺序一致 */
    private static final int[][] FILES = {{0, 1, 3, 4, 6}, {0, 1, 3, 4, 6}, {2, 5, 7}};
    private static final String[] PREF_KEYS = {"individuality_backups", "individuality_recover", "individuality_computer"};
    private static final int[] PREF_DEFAULTS = {31, 31, 15};
    /** 电脑端导入：覆盖本地（否则合并） */
    private static final int COMPUTER_OVERWRITE = 8;

    int fromWhere = 0;
    boolean isFromMarketOptionActivity = false;
    /** 从行情界面进入时的恢复选择，不保存 */
    int individualityRecover = 31;
    /** 各模式的文字：0标题 1确认按钮 2进度标题 3成功 4失败 5确认提示 */
    List<List<String>> title_button_text = new ArrayList<>();

    List<String> successList = new ArrayList<>();
    List<String> failList = new ArrayList<>();
    List<Integer> requestList = new ArrayList<>();
    int requestTimes = 0;
    int progressStep = 0;
    Dialog progressDialog;
    ProgressBar progressBar;
    /** 恢复预警后检查预警数量 */
    private boolean checkWarningCount = false;
    private String[] itemNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        if (isRestar()) {
            return;
        }
        BambooTradingService.currentContext = this;
        fromWhere = getIntent().getIntExtra("whichView", 0);
        isFromMarketOptionActivity = getIntent().getBooleanExtra("fromMarketOptionActivity", false);
        title_button_text.add(Arrays.asList(getResources().getStringArray(R.array.individuality_backups_texts)));
        title_button_text.add(Arrays.asList(getResources().getStringArray(R.array.individuality_recover_texts)));
        title_button_text.add(Arrays.asList(getResources().getStringArray(R.array.individuality_computer_texts)));
        itemNames = getResources().getStringArray(fromWhere == 2 ? R.array.individuality_computer_items : R.array.individuality_items);
        setContentView(R.layout.act_dorrazo_individuality);
        ((TextView) findViewById(R.id.act_title)).setText(title_button_text.get(fromWhere).get(0));
        CustomButtonWithAnimationBg closeBtn = findViewById(R.id.act_title_left_btn);
        closeBtn.setOnClickListener(new DorrazoIndividualityCloseClickListener(this));
        findViewById(R.id.individuality_sync_list).setOnClickListener(new DorrazoIndividualityPopupClickListener(this));
        TextView confirmBtn = findViewById(R.id.individuality_confirm_btn);
        confirmBtn.setText(title_button_text.get(fromWhere).get(1));
        confirmBtn.setOnClickListener(new ActivityConfirmClickListener(this));
        ((ListView) findViewById(R.id.individuality_item_list)).setAdapter(new ItemAdapter());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** 当前模式的选择位 */
    int getSelection() {
        if (fromWhere == 1 && isFromMarketOptionActivity) {
            return individualityRecover;
        }
        return AppSettings.preferences.getInt(PREF_KEYS[fromWhere], PREF_DEFAULTS[fromWhere]);
    }

    void setSelected(int bit, boolean checked) {
        int selection = checked ? getSelection() | bit : getSelection() & ~bit;
        if (fromWhere == 1 && isFromMarketOptionActivity) {
            individualityRecover = selection;
        } else {
            AppSettings.preferences.edit().putInt(PREF_KEYS[fromWhere], selection).apply();
        }
    }

    /** 上传所选文件：先取可用服务器(7)，应答后上传(10) */
    void requestBackups() {
        requestFiles(7);
    }

    /** 下载所选文件：先取下载地址(8)，应答后下载(9) */
    void requestRecover() {
        requestFiles(8);
    }

    void requestComputer() {
        BambooDorrazoService.mergeMode = (getSelection() & COMPUTER_OVERWRITE) != 0 ? 1 : 0;
        requestFiles(8);
    }

    private void requestFiles(int what) {
        int selection = getSelection();
        int[] files = FILES[fromWhere];
        for (int i = 0; i < files.length; i++) {
            if ((selection & (1 << i)) != 0) {
                requestList.add(files[i]);
                requestTimes++;
                Bundle data = new Bundle();
                data.putInt("whichFile", files[i]);
                sendMessage(what, data);
            }
        }
    }

    private void sendMessage(int what, Bundle data) {
        Message msg = new Message();
        msg.what = what;
        msg.setData(data);
        httpHandler.sendMessage(msg);
    }

    void showScheduleDialog() {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressDialog = new Dialog(this);
        progressDialog.setTitle(title_button_text.get(fromWhere).get(2));
        progressDialog.setContentView(progressBar);
        progressDialog.setOnDismissListener(new IndividualityDismissListener(this));
        progressDialog.show();
    }

    /** 文件名列表，顿号分隔 */
    String getListString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String name : list) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(name);
        }
        return sb.toString();
    }

    private String getFileName(int whichFile) {
        int[] files = FILES[fromWhere];
        for (int i = 0; i < files.length; i++) {
            if (files[i] == whichFile) {
                return itemNames[i];
            }
        }
        return String.valueOf(whichFile);
    }

    /** 一个文件结束：记入成功/失败，全部结束时关闭进度框并提示 */
    private void onFileDone(int whichFile, boolean success) {
        requestList.remove(Integer.valueOf(whichFile));
        (success ? successList : failList).add(getFileName(whichFile));
        if (progressBar != null) {
            progressBar.setProgress(requestList.isEmpty() ? 100 : progressBar.getProgress() + progressStep);
        }
        if (!requestList.isEmpty()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (failList.isEmpty()) {
            AppUtils.showToast(title_button_text.get(fromWhere).get(3), 2000);
        } else {
            CustomDepthDialog.createOneButton(this, getString(R.string.custom_dialog_commontitle),
                    title_button_text.get(fromWhere).get(4) + getListString(failList), 1, new CommandFailDialogCallback(this)).showWithDepth();
        }
    }

    /** 云端服务应答 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDorrazoCloudEvent(BundleTask task) {
        if (isCloudInterrupt || !task.getName().equals(AppConstants.ACTION_PREFIX + "ACTION_HTTPBROADCAST")) {
            return;
        }
        Bundle bundle = task.getBundle();
        int whichFile = bundle.getInt("whichFile");
        if (!requestList.contains(whichFile)) {
            return;
        }
        String result = bundle.getString("result");
        AppLogger.enqueueLog("Web", "Cloud", ACTIVITY_FLAG + "_" + task.getCode() + "_" + whichFile + ":" + result);
        try {
            switch (task.getCode()) {
                case 7:
                case 8:
                    JSONObject job = new JSONObject(result);
                    if (!job.getString("result").startsWith("true")) {
                        onFileDone(whichFile, false);
                        break;
                    }
                    Bundle data = new Bundle();
                    data.putInt("whichFile", whichFile);
                    data.putString(task.getCode() == 7 ? "cloudUploadUrl" : "cloudDownloadUrl", job.getString("url"));
                    sendMessage(task.getCode() == 7 ? 10 : 9, data);
                    break;
                case 10:
                    onFileDone(whichFile, new JSONObject(result).getString("result").startsWith("true"));
                    break;
                case 9:
                    boolean success = result != null && !result.startsWith("false");
                    if (success && whichFile == 1) {
                        setSystemSetting = true;
                    } else if (success && (whichFile == 3 || whichFile == 7)) {
                        hasDownLoadWarningContract = true;
                        checkWarningCount = true;
                        WarningManager.loadContractWarnings(ACTIVITY_FLAG);
                    }
                    onFileDone(whichFile, success);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLogger.logException(ACTIVITY_FLAG + "_云端应答解析出错", e, false);
            onFileDone(whichFile, false);
        }
    }

    /** 恢复的预警合约列表更新后，超过上限时让用户选择保留的合约 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest event) {
        if (!checkWarningCount || !event.getName().equals(AppConstants.eventServiceId) || event.getCode() != 38) {
            return;
        }
        checkWarningCount = false;
        if (WarningManager.contractBeans != null && WarningManager.contractBeans.size() > WarningManager.maxCount) {
            CustomDepthDialog.createStringDialogWithTwoButtons(this, getString(R.string.custom_dialog_commontitle),
                    getString(R.string.individuality_warning_over_max).replace("#1#", String.valueOf(WarningManager.maxCount)), 1,
                    getString(R.string.custom_dialog_nag), getString(R.string.custom_dialog_goon),
                    new DorrazoIndividualityDialogListener(this), new CloudWarningConfirmListener(this)).showWithDepth();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            WarningManager.contractIdsToKeep = data.getStringArrayListExtra("warningList");
            WarningManager.saveContractWarnings();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG,
                    "_SB", "Command|"), ACTIVITY_FLAG, "_SB", this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    static class ItemHolder {
        CheckBox checkBox;
        /** 未备份提醒，点击后隐藏 */
        TextView contentView;
    }

    /** 选择项列表 */
    class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return itemNames.length;
        }

        @Override
        public Object getItem(int position) {
            return itemNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(DorrazoIndividualityActivity.this).inflate(R.layout.list_item_dorrazo_individuality, parent, false);
                holder = new ItemHolder();
                holder.checkBox = convertView.findViewById(R.id.individuality_item_check);
                holder.contentView = convertView.findViewById(R.id.individuality_item_remind);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // 电脑端导入的最后一项为覆盖本地，位值为8
            final int bit = fromWhere == 2 && position == FILES[2].length ? COMPUTER_OVERWRITE : 1 << position;
            holder.checkBox.setText(itemNames[position]);
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked((getSelection() & bit) != 0);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setSelected(bit, isChecked);
                }
            });
            int remindDays = fromWhere == 0 ? CloudManager.getBackupRemindDays(position + 1) : 0;
            if (remindDays > 0) {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(getString(R.string.cloud_backups_remind).replace("#1#", String.valueOf(remindDays)));
                holder.contentView.setOnClickListener(new HideItemClickListener(this, holder, position));
            } else {
                holder.contentView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
