/*
 * Notice screen run as an activity: it sets the dialog_hengtaicue layout and title, wires the
 * confirm button, and turns two text views into clickable links that each go to their own
 * listener. Both onCreate and onResume store this activity in BambooTradingService.currentContext,
 * so the service holds this screen each time it is created or comes back to the front. Key code 4
 * finishes the screen through finishImpl instead of taking BaseActivity's path.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.channel.dialog.DialogUtil;
import app.draw.util.common.AppUtils;

public class HengTaiCueDialog extends BaseActivity {
    private Button confirm;
    /**
     * All three listeners are created when the fields are initialized, before onCreate runs, and
     * each keeps a reference to this activity.
     */
    View.OnClickListener listenerConfirm = new HengTaiCueConfirmClickListener(this);

    View.OnClickListener onClickListenerHengTaiZT = new HengTaiCueClickListener(this);

    View.OnClickListener onClickListenerPhone = new HengTaiCueCallClickListener(this);

    @Override // com.dorrazo.bamboo.screen.activity.BaseActivity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BambooTradingService.currentContext = this;
        ((TextView) AppUtils.setLayoutAndFindView(this, R.layout.dialog_hengtaicue, this, R.id.act_title)).setText(R.string.hengtaicuetitle);
        this.confirm = (Button) findViewById(R.id.confirm);
        this.confirm.setOnClickListener(this.listenerConfirm);
        TextView textView = (TextView) findViewById(R.id.hengtaistore);
        TextView textView2 = (TextView) findViewById(R.id.hengtaiphone);
        // Each link pairs a string resource with its listener and a fixed link text, giving one
        // clickable span per text view.
        SpannableString buildSingleLink = DialogUtil.buildSingleLink(getResources().getString(R.string.hengtaicuecontent_fouth), this.onClickListenerHengTaiZT, "恒泰掌厅");
        SpannableString buildSingleLink2 = DialogUtil.buildSingleLink(getResources().getString(R.string.hengtaicuecontent_fifth), this.onClickListenerPhone, "4001966188");
        textView.setText(buildSingleLink);
        // Clickable spans in a TextView only respond to taps with LinkMovementMethod set; without
        // it the links show but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView2.setText(buildSingleLink2);
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) {
            finishImpl();
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentContext is set again here as well as in onCreate, so it points at this activity
        // every time the activity returns to the foreground.
        BambooTradingService.currentContext = this;
    }
}
