/*
 * A TextKeyListener with the given capitalization and auto-text settings whose input type is 3,
 * which is Android's InputType.TYPE_CLASS_PHONE.
 */
package com.dorrazo.bamboo.sets;

import android.text.method.TextKeyListener;

class EmailKeyListener extends TextKeyListener {
    EmailKeyListener(SettingEmailInforPushActivity settingEmailInforPushActivity, Capitalize capitalize, boolean autoText) {
        super(capitalize, autoText);
    }

    public int getInputType() {
        return 3;
    }

}
