/*
 * Shows a screen that offers two simulation-registration choices, each wired to its own click
 * listener, plus a themed back button. onCreate logs entry, points the trading service's current
 * context at this screen, inflates the layout and then builds the views. onResume restyles the
 * back button only when the inherited theme-change flag is set, and the back key finishes the
 * screen with a return animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import c.h.c.d.theme.anim.StatusBarTheme;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

// 选择模拟注册界面

public class ChooseSimulationRegisterActivity extends BaseActivity {

    /**
     * Used as the tag in the entry log written by onCreate.
     */
    String ACTIVITY_FLAG = "ChooseSimulationRegisterActivity";

    private LinearLayout neiPan_ll;

    private LinearLayout stockOption_ll;

    private CustomButtonWithAnimationBg btn_title_left;

    /**
     * 初始化界面
     */
    private void initView() {
        TextView actTitle = (TextView) findViewById(R.id.act_title);
        actTitle.setText(getResources().getString(
                R.string.chooseSimulationRegisterTitle));
        neiPan_ll = (LinearLayout) findViewById(R.id.neiPan_ll);
        neiPan_ll.setOnClickListener(new AnalogRegisterClickListener(this));
        stockOption_ll = (LinearLayout) findViewById(R.id.stockOption_ll);
        stockOption_ll
                .setOnClickListener(new SimulationRegisterClickListener2(this));
        // 左上角返回按钮
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // The same padding in pixels is passed for all four sides: ten times the screen density,
        // truncated. For example, density 2.75 gives 27.5, which becomes 27.
        int btn_title_left_sp = (int) (DeviceInfo2.displayMetrics.density * 10);
        btn_title_left.setupIcon(true, R.drawable.ic_back,
                R.color.color_orange, btn_title_left_sp,
                btn_title_left_sp, btn_title_left_sp, btn_title_left_sp,
                new ChooseSimulationRegisterClickListener(this));
        // 判断是白天模式还是黑夜模式
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
    }

    /**
     * 刷新返回按钮
     */
    private void refreshBackBtn() {
        try {
            // isThemeChanging comes from BaseActivity. The icon is restyled only when a theme
            // change was flagged while this screen was away.
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                }
            }
            // The flag is cleared on both the normal and the exception path, so a later resume
            // does not restyle again or repeat a failure.
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger
                    .logException(
                            "交易账号模拟注册选择界面切换皮肤后onResume时报错",
                            e, false);
            isThemeChanging = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(
                AppUtils.newLoggedBuilder("Command|"),
                ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated, so the service already refers to this screen while
        // views are being created.
        BambooTradingService.currentContext = this;
        setContentView(R.layout.activity_choose_simulation_register);
        StatusBarTheme.applyStatusBarStyle(this);
        // Must follow setContentView, because initView looks up views that only exist once the
        // layout is inflated.
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, so the superclass default back handling does
            // not also run after the custom finish and animation.
            case KeyEvent.KEYCODE_BACK:
                finishImpl();
                animationActivityGoBack();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBackBtn();
    }
}
