/*
 * Timer task that, when run, sets the given button's state field to 2.
 */
package com.dorrazo.bamboo.screen.common;

import java.util.TimerTask;

class ButtonBgResetTask extends TimerTask {
	final CustomButtonWithAnimationBg button;
	
	ButtonBgResetTask(CustomButtonWithAnimationBg button) {
		super();
		this.button = button;
	}

	@Override
	public void run() {
		button.state = 2;
	}
	
	
}
