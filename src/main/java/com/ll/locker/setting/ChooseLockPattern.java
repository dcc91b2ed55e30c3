/*
 * Runs the two-draw pattern setup as a stage machine. setStage applies a PatternStage's texts,
 * button states and input flag, and onClick moves between stages or saves. Drawing callbacks go to
 * a PatternListener made with this activity. clearPatternRunnable is posted on the view to wipe a
 * wrong drawing after a delay.
 */
package com.ll.locker.setting;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolix.locker.R;
import com.ll.locker.ui.LockPatternView;
import com.ll.locker.ui.PatternStatus;
import com.ll.locker.util.AppUtils;

import java.util.List;

/**
 * Draw a pattern, continue, draw it again to confirm. Confirming saves it (key_pattern_code), sets
 * the lock mode to 2 and returns RESULT_OK; leaving any other way returns RESULT_CANCELED.
 */
public class ChooseLockPattern extends Activity implements View.OnClickListener {
	LockPatternView patternView;
	/**
	 * A single shared instance, so that setStage can remove a pending clear before it posts
	 * another or changes stage.
	 */
	Runnable clearPatternRunnable = new ClearPatternRunnable(this);
	TextView headerText;
	TextView messageText;
	Button leftButton;
	Button rightButton;
	PatternStage stage;
	/**
	 * Holds the pattern that Confirm saves. Retry sets it back to null.
	 */
	List chosenPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_lock_pattern);
		headerText = (TextView) findViewById(R.id.headerText);
		messageText = (TextView) findViewById(R.id.footerText);
		messageText.setMovementMethod(LinkMovementMethod.getInstance());
		leftButton = (Button) findViewById(R.id.footerLeftButton);
		rightButton = (Button) findViewById(R.id.footerRightButton);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		patternView = (LockPatternView) findViewById(R.id.lockPattern);
		patternView.setOnPatternListener(new PatternListener(this));
		// Every visit starts at Introduction, with input on and Continue disabled.
		setStage(PatternStage.Introduction);
	}

	/** The pattern as its cell indexes in order, e.g. "0148". */
	public static String patternToString(List pattern) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pattern.size(); i++) {
			sb.append(pattern.get(i));
		}
		return sb.toString();
	}

	void setStage(PatternStage newStage) {
		stage = newStage;
		headerText.setText(newStage.headerRes);
		// A footerRes of 0 marks a stage with no footer text.
		if (newStage.footerRes == 0) {
			messageText.setText("");
		} else {
			// The footer is a link to the help stage.
			SpannableString footer = new SpannableString(getString(newStage.footerRes));
			// The span covers the whole footer, so a tap anywhere on it acts. It is routed through
			// the LinkMovementMethod set in onCreate.
			footer.setSpan(new HelpSpan(this), 0, footer.length(), 0);
			messageText.setText(footer);
		}
		if (newStage.leftButton == LeftButtonState.Gone) {
			leftButton.setVisibility(View.GONE);
		} else {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(newStage.leftButton.labelRes);
			leftButton.setEnabled(newStage.leftButton.enabled);
		}
		rightButton.setText(newStage.rightButton.labelRes);
		rightButton.setEnabled(newStage.rightButton.enabled);
		if (newStage.patternEnabled) {
			patternView.enableInput();
		} else {
			patternView.disableInput();
		}
		// A clear still pending from an earlier stage is dropped first, so it cannot wipe a
		// drawing that this stage shows.
		patternView.removeCallbacks(clearPatternRunnable);
		if (newStage == PatternStage.ChoiceTooShort || newStage == PatternStage.ConfirmWrong) {
			// The wrong pattern stays red for two seconds.
			patternView.setPatternStatus(PatternStatus.Wrong);
			patternView.postDelayed(clearPatternRunnable, 2000);
		} else if (newStage == PatternStage.FirstChoiceValid || newStage == PatternStage.ChoiceConfirmed) {
			patternView.setPatternStatus(PatternStatus.Correct);
		} else {
			// Stages that mark no drawing as right or wrong start with an empty grid.
			patternView.clearPattern();
		}
	}

	public void onClick(View view) {
		if (view == leftButton) {
			// Retry forgets the first drawing and starts over. Cancel finishes without setting a
			// result, so the caller gets RESULT_CANCELED.
			if (stage.leftButton == LeftButtonState.Retry) {
				chosenPattern = null;
				setStage(PatternStage.Introduction);
			} else {
				finish();
			}
		} else if (stage.rightButton == RightButtonState.Continue) {
			setStage(PatternStage.NeedToConfirm);
		} else if (stage.rightButton == RightButtonState.Confirm) {
			// Only ChoiceConfirmed has a Confirm button, so saving happens only after the second
			// drawing matched.
			PreferenceManager.getDefaultSharedPreferences(this).edit().putString("key_pattern_code", patternToString(chosenPattern)).commit();
			AppUtils.setPasswordViewMode(this, 2);
			setResult(RESULT_OK);
			finish();
		} else if (stage.rightButton == RightButtonState.Ok) {
			setStage(PatternStage.Introduction);
		}
	}
}
