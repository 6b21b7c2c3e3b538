/*
 * A CheckedTextView that checks the text being set before passing it on unchanged to the normal
 * setText. Text equal to one resource string gets a fixed check-mark drawable. Four fixed labels
 * are unchecked and made unclickable.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

public class EditableMarkCheckTextView extends CheckedTextView {

	public EditableMarkCheckTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		String temp = text.toString();
		// The ASCII '!' in the resource string is replaced by the full-width '！', so only text
		// using the full-width mark matches.
		String compNull = MyApplication.getAppContext().getResources().getString(R.string.tradeLoginCompNull).replace("!", "！");
		if (compNull.equals(temp)) {
			setCheckMarkDrawable(R.drawable.bb_a04_mark);
		} else {
			// The check state is not reset for other text, so a view stays unchecked and
			// unclickable after one of these labels is replaced.
			if (text.equals("\u671f\u8d27\u5f00\u6237\u516c\u53f8(\u670d\u52a1\u5668)")
				|| text.equals("\u767b\u5f55\u9ed8\u8ba4\u9996\u9875")
				|| text.equals("\u9707\u52a8\u63d0\u9192\u8bbe\u7f6e")
				|| text.equals("\u4fee\u6539\u6307\u6807\u53c2\u6570")) {
				setChecked(false);
				this.setClickable(false);
			}
		}
		super.setText(text, type);
	}

}
