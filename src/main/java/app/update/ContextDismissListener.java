/*
 * Button handler that closes its dialog and then calls BambooUtil.exitApp with the context given
 * at construction and the code 1.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.option.BambooUtil;

class ContextDismissListener implements DialogButtonListener {
	ContextDismissListener(UpdateManager base, Context context) {
		this.context = context;
	}

	final Context context;

	@Override
	public void onClick(View paramView1, View paramView2, int paramInt,
			Dialog dialog) {
		dialog.dismiss();
		BambooUtil.exitApp(context, 1);
	}
}
