/*
 * Shows a small count badge whose number comes from TradeDataManager: pending conditions in mode
 * 1, pending copies in mode 2, and nothing in any other mode. setMode stores the mode, refreshes
 * the badge and registers a NotationReceiver for the "action_conditions_num" broadcast. The
 * receiver is unregistered when the view is detached or set to GONE, and a later setMode registers
 * it again.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

public class NotationView extends ColorLinearLayout {
    private Context context;
    private DisplayMetrics metrics;
    private BroadcastReceiver receiver;
    private TextView textView;
    int mode;

    public NotationView(Context context) {
        this(context, null, 0);
    }

    public void setMode(int mode) {
        this.mode = mode;
        refreshCount();
        // The null check stops repeated setMode calls from registering a second receiver.
        if (this.receiver == null) {
            this.receiver = new NotationReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_conditions_num");
            this.context.registerReceiver(this.receiver, intentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 8 is View.GONE; a view set to INVISIBLE keeps its receiver registered.
        if (visibility == 8 && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    public NotationView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NotationView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        this.metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(this.metrics);
        // Inflates the badge layout into this view; the text view looked up next must exist in
        // that layout.
        inflate(context, R.layout.textview_notation, this);
        this.textView = (TextView) findViewById(R.id.textView_notation);
    }

    final void refreshCount() {
        int count;
        int currentMode = this.mode;
        if (currentMode != 1) {
            count = currentMode != 2 ? 0 : TradeDataManager.countPendingCopies();
        } else {
            count = TradeDataManager.countPendingConditions();
        }
        // A zero count hides the text with INVISIBLE (4), which keeps its space in the layout.
        if (count != 0) {
            this.textView.setVisibility(0);
            // Text size (unit 1, sp) shrinks as the number gets wider: 7 shows at 13sp and 42 at
            // 12sp, while 150 shows the over-hundred string at 10sp instead of the digits.
            if (count > 99) {
                this.textView.setText(this.context.getString(R.string.over_hundred));
                this.textView.setTextSize(1, 10.0f);
                return;
            } else if (count > 9) {
                this.textView.setText(Integer.toString(count));
                this.textView.setTextSize(1, 12.0f);
                return;
            } else {
                this.textView.setText(Integer.toString(count));
                this.textView.setTextSize(1, 13.0f);
                return;
            }
        } else {
            this.textView.setVisibility(4);
        }
    }
}
