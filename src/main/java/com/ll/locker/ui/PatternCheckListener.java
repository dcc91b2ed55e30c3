/*
 * Turns a completed pattern into a string with ChooseLockPattern.patternToString and compares it
 * with the saved pattern. A match unlocks the keyguard; a mismatch marks the pattern Wrong and
 * shows an error toast. When the pattern is cleared, any pending clearPatternRunnable callback is
 * removed from the pattern view.
 */
package com.ll.locker.ui;

import android.widget.Toast;

import com.zennolix.locker.R;
import com.ll.locker.setting.ChooseLockPattern;
import com.ll.locker.util.AppUtils;

import java.util.List;

final class PatternCheckListener implements PatternListener {
	final KeyguardPatternView patternView;

	PatternCheckListener(KeyguardPatternView view) {
		patternView = view;
	}

	public final void onPatternCleared() {
		// Cancels clearPatternRunnable once the pattern is cleared.
		patternView.lockPatternView.removeCallbacks(patternView.clearPatternRunnable);
	}

    public final void onPatternStarted(){
    }

	public final void onPatternDetected(List list) {
		if (ChooseLockPattern.patternToString(list).equals(AppUtils.getSavedPattern(patternView.context))) {
			patternView.unlockWithPattern();
		} else {
			patternView.lockPatternView.setPatternStatus(PatternStatus.Wrong);
			Toast.makeText(patternView.context, R.string.add_custom_lock_tips_error, Toast.LENGTH_SHORT).show();
		}
	}
}
