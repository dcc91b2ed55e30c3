/*
 * Clickable text span that moves ChooseLockPattern to the HelpScreen stage through setStage when
 * tapped.
 */
package com.ll.locker.setting;

import android.text.style.ClickableSpan;
import android.view.View;

final class HelpSpan extends ClickableSpan {
	final ChooseLockPattern activity;

	HelpSpan(ChooseLockPattern activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View widget) {
		this.activity.setStage(PatternStage.HelpScreen);
	}
}
