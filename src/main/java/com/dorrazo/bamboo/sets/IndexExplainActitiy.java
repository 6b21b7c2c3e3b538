/*
 * Shows the explanation text for one index, chosen by the "name" intent extra. onCreate sets the
 * title and themes the back button. When a name is given, it reads the asset
 * indexexplain/<name>.txt line by line into the text view. A back press logs and finishes the
 * activity, and onResume reapplies the status bar style and recolours the back button while the
 * theme is changing.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import c.h.c.d.theme.anim.StatusBarTheme;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IndexExplainActitiy extends BaseActivity {
    private CustomButtonWithAnimationBg backButton;
    private TextView explainView;
    private String name;
    String tag = "IndexExplainActitiy";

    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), this.tag);
        super.onCreate(savedInstanceState);
        // Points the shared static BambooTradingService.currentContext at this screen, so code
        // that reads that field uses it.
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_index_explain);
        StatusBarTheme.applyStatusBarStyle(this);
        this.name = getIntent().getStringExtra("name");
        String title = getResources().getString(R.string.setIndexExplainBtn);
        // A null or empty name keeps the plain title; a name "X" gives the title followed by "-X".
        if (!(this.name == null || "".equals(this.name))) {
            title = AppUtils.newStringBuilderPair(title, "-").append(this.name).toString();
        }
        ((TextView) findViewById(R.id.act_title)).setText(title);
        this.backButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // The icon padding is 10 dp converted to pixels, applied on all four sides; at density 2.0
        // that is 20 px per side.
        int space = (int) (10.0f * DeviceInfo2.displayMetrics.density);
        this.backButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, space, space, space, space, new IndexExplainBackListener(this));
        // Theme value 1, which is also the default, keeps the standard icon and orange; any other
        // value switches to the light icon and the alternate orange.
        if (ThemePrefs.getInt("theme", 1) != 1) {
            this.backButton.updateIcon(R.drawable.ic_back_light);
            this.backButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        this.explainView = (TextView) findViewById(R.id.explain);
        try {
            if (!(this.name == null || "".equals(this.name))) {
                // If the asset is missing, open throws, the outer catch swallows the error, and
                // the text view keeps its layout content.
                InputStream in = getResources().getAssets().open("indexexplain/" + this.name + ".txt");
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // readLine strips line endings, so "\n" is appended back to each line and
                        // the text ends with a newline.
                        stringBuilder.append(line + "\n");
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                } finally {
                    try {
                        in.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                this.explainView.setText(stringBuilder.toString());
            }
        } catch (Exception e4) {
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key code 4, KeyEvent.KEYCODE_BACK, is handled here; returning true consumes the key
        // after the "_HB" log and the finish.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }

        AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), tag,
                "_HB", "Command|"), tag, "_HB", this);
        return true;
    }

    protected void onResume() {
        super.onResume();
        StatusBarTheme.applyStatusBarStyle(this);
        // isThemeChanging comes from BaseActivity. The button is recoloured only when it is set,
        // using the same theme rule as onCreate.
        if (isThemeChanging) {
            if (ThemePrefs.getInt("theme", 1) != 1) {
                this.backButton.updateIcon(R.drawable.ic_back_light);
                this.backButton.setColorRes(R.color.color_orange_fc7f4d);
                return;
            }
            this.backButton.updateIcon(R.drawable.ic_back);
            this.backButton.setColorRes(R.color.color_orange);
        }
    }
}
