/*
 * Routes clicks on the popup's hide, tab and system-keyboard buttons back into the owning
 * CustomKeyboardPopup, whose fields it reads and writes directly. Each tab click sets the owner's
 * mode (1 letters, 2 digits, 3 symbols) and calls applyMode to restyle the tabs.
 */
package com.dorrazo.bamboo.screen.common.keyboard;

import android.view.View;

import com.dorrazo.bamboo.R;

class ButtonClickListener implements View.OnClickListener{

	final CustomKeyboardPopup owner ;

	ButtonClickListener(CustomKeyboardPopup customKeyboardPopup) {
		this.owner = customKeyboardPopup ;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.keyBoardBtnHide:
				//隐藏键盘
				owner.hide();
				break;
			case R.id.keyBoardBtnEnlish:
				CustomKeyboardPopup.keyboardView.setKeyboard(owner.enKeyboard);
				owner.mode = 1;
				owner.applyMode();
				break;
			case R.id.keyBoardBtnNum:
				CustomKeyboardPopup.keyboardView.setKeyboard(owner.numKeyboard);
				owner.mode = 2;

				owner.applyMode();
				break;
			case R.id.keyBoardBtnSigns:
				CustomKeyboardPopup.keyboardView.setKeyboard(owner.signsKeyboard);
				owner.mode = 3;

				owner.applyMode();
				break;
			// Closes the custom popup before asking the system keyboard to open for the same
			// target field.
			case R.id.keyBoardSystem:
				owner.hide();
				owner.showSystemKeyboard(owner.targetEditText);
				break;
		}
	}
}
