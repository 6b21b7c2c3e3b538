/*
 * Click listener that empties the EditText given at construction and moves the cursor back to
 * position 0, ready for new input.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.view.View;
import android.widget.EditText;

class ClearTextListener3 implements View.OnClickListener {
    final EditText editText; // edittext 引用

    ClearTextListener3(TestListFragment testListFragment, EditText edittext) {
        this.editText = edittext;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
        editText.setSelection(0);
    }
}
