/*
 * Turns key presses from the popup's KeyboardView into edits on the owner's targetEditText,
 * working at the current selection start. Special codes are checked first: done walks the
 * editTexts chain or ends input, delete removes the character before the cursor, shift flips
 * letter case, mode change cycles the layouts, and the two move codes shift the cursor. Any other
 * code is typed as a character.
 */
package com.dorrazo.bamboo.screen.common.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;

class KeyboardActionListener implements KeyboardView.OnKeyboardActionListener{

	final CustomKeyboardPopup owner ;
	
	KeyboardActionListener(CustomKeyboardPopup customKeyboardPopup) {
		this.owner = customKeyboardPopup ;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// targetEditText must already be set, by show or bindEditText, before any key arrives.
		// editable and start are read once here and used by every branch.
		Editable editable = owner.targetEditText.getText();
		int start = owner.targetEditText.getSelectionStart();
		if (primaryCode == Keyboard.KEYCODE_DONE) {
			// A chain of zero or one field goes to the single-field handling below.
			if(owner.editTexts!=null && owner.editTexts.length > 1){
				if(owner.editTexts[owner.editTexts.length - 1] == owner.targetEditText){
					//最后一个输入框获得焦点时，完成键交给回调处理
					if(owner.keyCallback!=null){
						owner.keyCallback.onDoneKey(primaryCode) ;
					}else{
						//隐藏键盘
						owner.hide();
					}
				}else{
					int index = 0 ;
					// The last element is skipped because the branch above already handled it. If
					// none matches, index stays 0 and focus moves to the second field.
					for(int i=0; i<owner.editTexts.length - 1; i++){
						if(owner.targetEditText == owner.editTexts[i]){
							index = i ;
						}
					}
					owner.bindEditText(owner.editTexts[index + 1]) ;
					owner.editTexts[index + 1].requestFocus(View.FOCUS_DOWN) ;
				}
			}else{
				if(owner.keyCallback!=null){
					owner.keyCallback.onDoneKey(primaryCode) ;
				}else{
					//隐藏键盘
					owner.hide();
				}
			}
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			if (editable != null && editable.length() > 0) {
				// A cursor at position 0 has no character before it, so delete does nothing there.
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			}
		} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
			owner.switchLetterCase();
			// Setting the keyboard again makes the view redraw the relabelled keys.
			CustomKeyboardPopup.keyboardView.setKeyboard(owner.enKeyboard);
		} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			// Cycles 1 to 2 to 3 and back to 1; any other mode value restarts at letters.
			if(owner.mode==1){
				owner.mode= 2 ;
				owner.applyMode();
			}else if(owner.mode==2){
				owner.mode= 3 ;
				owner.applyMode();
			}else{
				owner.mode= 1 ;
				owner.applyMode();
			}
		} else if (primaryCode == CustomKeyboardPopup.KEYCODE_MOVE_LEFT) {
			if (start > 0) {
				owner.targetEditText.setSelection(start - 1);
			}
		} else if (primaryCode == CustomKeyboardPopup.KEYCODE_MOVE_RIGHT) {
			if (start < owner.targetEditText.length()) {
				owner.targetEditText.setSelection(start + 1);
			}
		} else {
			// The code is inserted as a single char at the cursor; for example, 65 inserts "A".
			// After a shift, letter codes are already upper case.
			editable.insert(start, Character.toString((char) primaryCode));
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
