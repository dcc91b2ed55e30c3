/*
 * Each constant is a fixed row of display settings that ChooseLockPattern.setStage applies. Its
 * onClick reads leftButton and rightButton to decide what a tap does, so a new stage needs both
 * states chosen with that handler in mind.
 */
package com.ll.locker.setting;

import com.zennolix.locker.R;

/**
 * The steps of ChooseLockPattern: the header and footer texts (0: no footer), the two buttons'
 * states, and whether a pattern may be drawn.
 */
enum PatternStage {
	/**
	 * Only Introduction has a footer, the help link. Continue stays disabled until a drawing moves
	 * the screen on.
	 */
	Introduction(R.string.lockpattern_recording_intro_header, R.string.lockpattern_recording_intro_footer2, LeftButtonState.Cancel, RightButtonState.ContinueDisabled, true),
	HelpScreen(R.string.lockpattern_settings_help_how_to_record, 0, LeftButtonState.Gone, RightButtonState.Ok, false),
	ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, 0, LeftButtonState.Retry, RightButtonState.ContinueDisabled, true),
	/**
	 * Input is off so the valid first drawing stays shown. Retry discards it, and Continue goes on
	 * to confirming.
	 */
	FirstChoiceValid(R.string.lockpattern_pattern_entered_header, 0, LeftButtonState.Retry, RightButtonState.Continue, false),
	NeedToConfirm(R.string.lockpattern_need_to_confirm, 0, LeftButtonState.Cancel, RightButtonState.ConfirmDisabled, true),
	ConfirmWrong(R.string.lockpattern_need_to_confirm_wrong, 0, LeftButtonState.Cancel, RightButtonState.ConfirmDisabled, true),
	/**
	 * The only stage with Confirm, the button that saves the pattern.
	 */
	ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, 0, LeftButtonState.Cancel, RightButtonState.Confirm, false);

	final int headerRes;
	final int footerRes;
	final LeftButtonState leftButton;
	final RightButtonState rightButton;
	final boolean patternEnabled;

	PatternStage(int headerRes, int footerRes, LeftButtonState leftButton, RightButtonState rightButton, boolean patternEnabled) {
		this.headerRes = headerRes;
		this.footerRes = footerRes;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.patternEnabled = patternEnabled;
	}
}
