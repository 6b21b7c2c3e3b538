package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

class HandNumWatcher implements TextWatcher {

    final FanshouSureDialog owner;

    HandNumWatcher(FanshouSureDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit. Empty or non-integer text is ignored. An excess count only
        // triggers a warning and is not clamped.
        int mHandNumInt;
        try {
            mHandNumInt = Integer.parseInt(s.toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (mHandNumInt > owner.fanshouNum) {
            owner.showToast(-1, app.draw.util.common.AppUtils.newStringBuilder("您输入的手数大于持仓可用手数：").append(owner.fanshouNum).toString(), 2000);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
