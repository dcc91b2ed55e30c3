/*
 * PIN keypad view for the lock screen that checks the typed code each time its text changes. Once
 * four digits are in, it hashes them and compares the result with the stored hash; on a match it
 * fires any pending launch, optionally clicks a registered view and unlocks the hosting activity,
 * whose type is picked from the "key_locker_style" setting. The field is cleared after every
 * four-digit attempt and on focus changes, so each attempt starts empty.
 */
package com.ll.locker.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolix.locker.AndroidLStyleActivity;
import com.zennolix.locker.R;
import com.zennolix.locker.ScreenLockActivity;
import com.ll.locker.util.AppUtils;
import com.ll.locker.util.PinHasher;

public class KeyguardPINView extends LinearLayout implements TextWatcher,
        TextView.OnEditorActionListener {
    /**
     * The field the keypad types into; it is set in onFinishInflate, so the text-watching methods
     * rely on inflation having finished.
     */
    TextView pinField;

    /**
     * Optional view clicked just before unlocking, when the host activity's static flag allows it;
     * set through setClickTarget.
     */
    private View clickTarget = null;

    final Context context;

    public KeyguardPINView(Context context) {
        this(context, null);
    }

    public KeyguardPINView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.pinField = (TextView) findViewById(R.id.pin_code);
        // The OK and delete buttons are optional in the layout; absent ones are skipped.
        View okButton = this.findViewById(R.id.key_enter);
        if (okButton != null) {
            okButton.setOnClickListener(new PinSubmitListener(this));
            okButton.setOnHoverListener(new AccessibilityHoverListener(
                    getContext()));
        }
        View deleteButton = this.findViewById(R.id.delete_button);
        if (deleteButton != null) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new PinBackspaceListener(this));
            deleteButton
                    .setOnLongClickListener(new PinClearListener(this));
        }

        // Restricts input to digits and masks them as a numeric password.
        this.pinField.setKeyListener(DigitsKeyListener.getInstance());
        this.pinField.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        this.pinField.requestFocus();
        this.pinField.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit; clearing the field in checkPin re-enters here with "", which is
        // ignored because its length is not 4.
        checkPin(pinField.getText().toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int st, int b, int c) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int st, int b, int c) {
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Any focus gain or loss discards a partly typed PIN.
        pinField.setText("");
    }

    @Override
    public boolean onEditorAction(TextView v, int i, KeyEvent ev) {
        return false;
    }

    void checkPin(String pin) {

        // Only exactly four characters trigger a check: "123" waits, while "1234" is checked and
        // then cleared.
        if (pin.length() == 4) {
            String oldPinHash = AppUtils.getPinHash(context);
            // With no stored hash nothing can match, so the entry is just cleared, with no toast.
            if (oldPinHash == null) {
                pinField.setText("");
            } else {
                // check hasher
                if (oldPinHash.equals(PinHasher.hash(pin))) {

                    // check locker_style
                    SharedPreferences prefs = PreferenceManager
                            .getDefaultSharedPreferences(getContext());
                    // A missing setting defaults to "android_l", which takes the
                    // AndroidLStyleActivity path.
                    String lockerStyle = prefs.getString(
                            "key_locker_style", "android_l");

                    // The pending launch runs before the activity is told to unlock.
                    if (context != null) {
                        AppUtils.launchPendingIntent(context);
                    }
                    if (lockerStyle != null) {
                        if (lockerStyle.equals("android_l")) {
                            // launchIntent is a shared static; a failed start is only logged, and
                            // the unlock still happens.
                            if (AppUtils.launchIntent != null) {
                                try {
                                    ((AndroidLStyleActivity) context)
                                            .startActivity(AppUtils.launchIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The registered view is clicked only while AndroidLStyleActivity
                            // reports its keyguard as visible.
                            if (clickTarget != null
                                    && AndroidLStyleActivity.keyguardVisible) {
                                clickTarget.performClick();
                            }
                            ((AndroidLStyleActivity) context).unlock();
                        } else {
                            // Any other style assumes the host is a ScreenLockActivity.
                            if (AppUtils.launchIntent != null) {
                                try {
                                    ((ScreenLockActivity) context)
                                            .startActivity(AppUtils.launchIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (clickTarget != null
                                    && ScreenLockActivity.unlockInProgress) {
                                clickTarget.performClick();
                            }
                            ((ScreenLockActivity) context).unlockScreen();
                        }
                    } else {
                        // With no style, the host is first treated as a ScreenLockActivity; if
                        // that throws, for example on a failed cast, it is handled as an
                        // AndroidLStyleActivity.
                        try {
                            if (clickTarget != null
                                    && ScreenLockActivity.unlockInProgress) {
                                clickTarget.performClick();
                            }
                            ((ScreenLockActivity) context).unlockScreen();
                        } catch (Exception e) {
                            if (clickTarget != null
                                    && AndroidLStyleActivity.keyguardVisible) {
                                clickTarget.performClick();
                            }
                            ((AndroidLStyleActivity) context).unlock();
                        }
                    }

                } else {
                    // A wrong PIN shows a short toast; the field is then cleared below.
                    Toast.makeText(context, R.string.wrong_pin,
                            Toast.LENGTH_SHORT).show();
                }
                // Reached after both right and wrong PINs, so the field never keeps four digits.
                pinField.setText("");

            }
        }

    }

    /**
     * Registers the view clicked before unlocking; passing null turns the click off.
     */
    public final void setClickTarget(View view) {
        this.clickTarget = view;
    }
}
