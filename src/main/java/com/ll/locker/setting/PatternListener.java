/*
 * Drives ChooseLockPattern through its stages as the user draws. Starting or clearing a pattern
 * cancels any pending clear. A first pattern of four or more cells is saved as chosenPattern, and
 * a later one must equal it to be confirmed. Detection in any other stage throws.
 */
package com.ll.locker.setting;

import com.zennolix.locker.R;

import java.util.ArrayList;
import java.util.List;

final class PatternListener implements com.ll.locker.ui.PatternListener {
	final ChooseLockPattern activity;

	PatternListener(ChooseLockPattern activity) {
		this.activity = activity;
	}

	@Override
	public final void onPatternStarted() {
		this.activity.patternView.removeCallbacks(this.activity.clearPatternRunnable);
	}

	@Override
	public final void onPatternCleared() {
		this.activity.patternView.removeCallbacks(this.activity.clearPatternRunnable);
		this.activity.headerText.setText(R.string.set_password);
		this.activity.messageText.setText("");
		this.activity.leftButton.setEnabled(false);
		this.activity.rightButton.setEnabled(false);
	}

	@Override
	public final void onPatternDetected(List pattern) {
		// List.equals requires the same cells in the same order, so a reordered pattern goes to
		// ConfirmWrong.
		if ((this.activity.stage == PatternStage.NeedToConfirm) ||
				(this.activity.stage == PatternStage.ConfirmWrong)) {
			if (this.activity.chosenPattern == null) {
				throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
			}
			if (this.activity.chosenPattern.equals(pattern)) {
				this.activity.setStage(PatternStage.ChoiceConfirmed);
			} else {
				this.activity.setStage(PatternStage.ConfirmWrong);
			}

		} else if ((this.activity.stage == PatternStage.Introduction) ||
				(this.activity.stage == PatternStage.ChoiceTooShort)) {
			// Three cells, for example, moves to ChoiceTooShort; four is the minimum accepted.
			if (pattern.size() < 4) {
				this.activity.setStage(PatternStage.ChoiceTooShort);
			} else {
				// Copies the list so that later changes by the view do not alter the saved choice.
				this.activity.chosenPattern = new ArrayList(pattern);
				this.activity.setStage(PatternStage.FirstChoiceValid);
			}
		} else {
			throw new IllegalStateException("Unexpected stage " + this.activity.stage + " when " + "entering the pattern.");
		}
	}
}
