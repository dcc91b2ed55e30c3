/*
 * Drives ChooseLockPattern through its PatternStage states by drawing cell sequences on its
 * pattern view with KeyguardPatternViewTest.draw and by tapping its left and right buttons. The
 * first test comes in from SecuritySettingsActivity in mode 2 and confirms a pattern. It then
 * checks the saved string and how the security screen looks once the result is handed back. The
 * second test covers a cancelled stroke, a stroke that passes over a middle dot, Retry, the help
 * screen, a too-short pattern and Cancel during confirmation.
 */
package com.ll.locker.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import com.ll.locker.ui.KeyguardPatternViewTest;
import com.ll.locker.util.AppUtils;
import com.zennolix.locker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseLockPatternTest {

    static void draw(ChooseLockPattern activity, int... cells) {
        KeyguardPatternViewTest.draw(activity.patternView, cells);
    }

    @Test
    public void choosingPatternFromSecuritySavesItAfterConfirmation() {
        SecuritySettingsActivity security = Robolectric.buildActivity(SecuritySettingsActivity.class).setup().get();
        SecuritySettingsActivityTest.chooseMode(security, 2);
        Intent started = shadowOf(security).getNextStartedActivity();
        assertEquals(ChooseLockPattern.class.getName(), started.getComponent().getClassName());
        ChooseLockPattern activity = Robolectric.buildActivity(ChooseLockPattern.class, started).setup().get();

        // Three cells are too short, while the four cells 0, 1, 2, 5 are accepted as a first
        // choice.
        draw(activity, 0, 1, 2);
        assertEquals(PatternStage.ChoiceTooShort, activity.stage);
        assertEquals(activity.getString(R.string.lockpattern_recording_incorrect_too_short), activity.headerText.getText().toString());
        draw(activity, 0, 1, 2, 5);
        assertEquals(PatternStage.FirstChoiceValid, activity.stage);
        // In FirstChoiceValid the right button moves on to NeedToConfirm.
        activity.rightButton.performClick();
        assertEquals(PatternStage.NeedToConfirm, activity.stage);
        // A different four-cell pattern gives ConfirmWrong, and the right button stays disabled
        // until the pattern matches.
        draw(activity, 0, 3, 6, 7);
        assertEquals(PatternStage.ConfirmWrong, activity.stage);
        assertEquals(activity.getString(R.string.lockpattern_need_to_confirm_wrong), activity.headerText.getText().toString());
        assertFalse(activity.rightButton.isEnabled());
        // Redrawing the first pattern gives ChoiceConfirmed, and the right button then saves it.
        draw(activity, 0, 1, 2, 5);
        assertEquals(PatternStage.ChoiceConfirmed, activity.stage);
        activity.rightButton.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Cells are stored as their digits in drawing order, so 0, 1, 2, 5 becomes "0125"; the
        // view mode becomes 2, the mode picked on the security screen.
        assertEquals("0125", AppUtils.getSavedPattern(activity));
        assertEquals(2, AppUtils.getPasswordViewMode(activity));
        // The result is handed to the security screen by hand, and that screen then shows the
        // pattern summary and enables change_password.
        shadowOf(security).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(security.getString(R.string.security_patten), security.findPreference("enable_password_view").getSummary());
        assertTrue(security.findPreference("change_password").isEnabled());
    }

    @Test
    public void retryHelpAndCancelBranches() {
        // Started with no intent, the screen opens in its introduction with Retry visible and the
        // right button disabled.
        ChooseLockPattern activity = Robolectric.buildActivity(ChooseLockPattern.class).setup().get();
        assertEquals(View.VISIBLE, activity.leftButton.getVisibility());
        assertFalse(activity.rightButton.isEnabled());

        // A stroke cut off midway clears the pattern and asks again.
        float c = activity.patternView.getWidth() / 6f;
        activity.patternView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, c, c, 0));
        activity.patternView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, c, c, 0));
        assertEquals(activity.getString(R.string.set_password), activity.headerText.getText().toString());
        assertFalse(activity.leftButton.isEnabled());

        // A stroke over a middle dot takes it too: 0 to 2 passes 1.
        draw(activity, 0, 2, 7);
        assertEquals(PatternStage.FirstChoiceValid, activity.stage);
        // Drawing 0, 2, 7 stores 0, 1, 2, 7, because the stroke from 0 to 2 crosses cell 1.
        assertEquals("0127", ChooseLockPattern.patternToString(activity.chosenPattern));
        activity.leftButton.performClick(); // Retry
        assertEquals(PatternStage.Introduction, activity.stage);
        // Retry also drops the chosen pattern.
        assertNull(activity.chosenPattern);

        // The footer link opens help; its OK goes back to the start.
        Spanned footer = (Spanned) activity.messageText.getText();
        // The first clickable span in the footer text is the help link.
        footer.getSpans(0, footer.length(), ClickableSpan.class)[0].onClick(activity.messageText);
        assertEquals(PatternStage.HelpScreen, activity.stage);
        // On the help screen the left button is hidden and the right button returns to
        // Introduction.
        assertEquals(View.GONE, activity.leftButton.getVisibility());
        activity.rightButton.performClick();
        assertEquals(PatternStage.Introduction, activity.stage);

        // From too-short a long enough pattern is taken; Cancel while confirming saves nothing.
        draw(activity, 4);
        // A single cell is too short; the next draw is taken straight from ChoiceTooShort without
        // a Retry.
        assertEquals(PatternStage.ChoiceTooShort, activity.stage);
        draw(activity, 0, 4, 8, 7);
        // The right button moves to NeedToConfirm, where the left button is Cancel: the activity
        // finishes with RESULT_CANCELED and no pattern is saved.
        activity.rightButton.performClick();
        activity.leftButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(AppUtils.getSavedPattern(activity));
    }
}
