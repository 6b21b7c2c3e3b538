/*
 * Button handler for the rename dialog of a self-made quote page. It validates the typed name,
 * renames the matching page in the shared MarketOptionActivity.quotePageList, and updates the
 * adapter row at position.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.view.View;

import com.dorrazo.bamboo.bizlogic.io.QuotePage;

import java.util.HashMap;

import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;

class RenamePageDialogListener implements DialogButtonListener {
    final ManageZiXuanSelfPagesActivity activity;
    final String oldName;
    final int position;

    RenamePageDialogListener(ManageZiXuanSelfPagesActivity manageZiXuanSelfPagesActivity, String oldName, int position) {
        this.activity = manageZiXuanSelfPagesActivity;
        this.oldName = oldName;
        this.position = position;
    }

    @Override
    public void onButtonClick(View view, View btn, int id, Dialog dialog) {
        CustomDepthDialog inputDialog = (CustomDepthDialog) dialog;
        String name = inputDialog.getInputText().trim();
        // Length is checked after trimming: 22 characters pass and 23 are rejected. On this and
        // the empty-name check the method returns before dismiss, so the dialog stays open for
        // another try.
        if (name.length() > 22) {
            this.activity.showMyCusttomToast("名称不能超过22个字符", 2000);
            return;
        } else if ("".equals(name)) {
            this.activity.showMyCusttomToast("板块名称不能为空", 2000);
            return;
        } else {
            inputDialog.hideKeyboard();
            // An unchanged name only shows a toast, after which the dialog is dismissed.
            if (this.oldName.equals(name)) {
                this.activity.showMyCusttomToast("名称没有改变", 2000);
            } else {
                QuotePage quotePage;
                int index = -1;
                // The scan both rejects a name already shown by any page and finds the page still
                // showing oldName. A duplicate returns at once and leaves the dialog open, even if
                // it appears after the old page in the list.
                for (int i = 0; i < MarketOptionActivity.quotePageList.size(); i++) {
                    quotePage = (QuotePage) MarketOptionActivity.quotePageList.get(i);
                    if (quotePage.getShowName().equals(name)) {
                        this.activity.showMyCusttomToast("该名称已被使用", 2000);
                        return;
                    } else if (quotePage.getShowName().equals(this.oldName)) {
                        index = i;
                    }
                }
                if (index != -1) {
                    quotePage = (QuotePage) MarketOptionActivity.quotePageList.get(index);
                    // Pages with flag 1 are renamed through their folder name and all others
                    // through their page name.
                    if (quotePage.getPageFlag() == 1) {
                        quotePage.setFolderName(name);
                    } else {
                        quotePage.setPageName(name);
                    }
                }
                ((HashMap) this.activity.adapterForZiXuanList.getItem(this.position)).put(this.activity.PAGE_NAME, name);
                ((HashMap) this.activity.adapterForZiXuanList.getItem(this.position)).put("Text1", name);
                // The row is renamed even when no page matched oldName, and isDataChange marks the
                // list as needing to be saved.
                this.activity.adapterForZiXuanList.notifyDataSetChanged();
                this.activity.showMyCusttomToast("修改名称成功", 2000);
                this.activity.isDataChange = true;
            }
        }
        dialog.dismiss();
    }
}
