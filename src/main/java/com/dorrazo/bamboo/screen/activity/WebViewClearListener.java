/*
 * Dialog button handler for a notice dialog holding a web view. It acts only when the
 * CustomDepthDialog reports itself dismissible: it detaches and destroys the web view, dismisses
 * the dialog, starts a LoadDataTask and clears NoticeManager.notifyFlag. Otherwise the click has
 * no effect.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.notice.NoticeManager;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.bamboo.screen.common.MyWebView;

class WebViewClearListener implements DialogButtonListener {
    final LinearLayout layout;
    final CustomDepthDialog dialog;
    final NoticeInfoBean data;
    final MyWebView webView;

    WebViewClearListener(BaseActivity baseActivity, CustomDepthDialog customDepthDialog, LinearLayout linearLayout, MyWebView myWebView, NoticeInfoBean noticeInfoBean) {
        this.dialog = customDepthDialog;
        this.layout = linearLayout;
        this.webView = myWebView;
        this.data = noticeInfoBean;
    }

    @Override // app.dialog.DialogButtonListener
    public void onDialogClick(View mDialogView, View mClickedView, int which, Dialog mShowingDialog) {
        boolean mIsDismissable = this.dialog.isDismissible();
        if (mIsDismissable) {
            // The web view is removed from its parent layout and its children are removed before
            // destroy(), the usual order for releasing an Android WebView.
            this.layout.removeView(this.webView);
            this.webView.removeAllViews();
            this.webView.destroy();
            this.dialog.dismiss();
            // LoadDataTask receives this listener and starts with an empty argument array only
            // after the dialog is gone; the notify flag is cleared afterwards.
            new LoadDataTask(this).start(new Void[0]);
            NoticeManager.notifyFlag = false;
        }
    }
}
