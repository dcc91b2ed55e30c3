package com.ll.locker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolix.locker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A digit key of the PIN keypad; beside the digit it shows the key's letters.
 */
public class NumPadKey extends Button {
    /**
     * Shared by all keys and loaded once, by the first key that has a digit. It is never reloaded
     * afterwards.
     */
    static String[] labels;

    static List randomDigits = new ArrayList();

    int digit = -1;

    TextView label = null;

    private View.OnClickListener clickListener;

    private final boolean vibrateEnabled;

    int resourceId;

    public NumPadKey(Context context) {
        this(context, null);
    }

    public NumPadKey(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumPadKey(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.vibrateEnabled = PreferenceManager
                .getDefaultSharedPreferences(getContext()).getBoolean(
                        "enable_vibrate_button", false);
        this.clickListener = new NumPadKeyClickListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.numPadKeyAttrs);
        // digit gives the digit and textView the id of the view it types into. A key with no digit
        // keeps -1 and gets no label.
        digit = a.getInt(R.styleable.NumPadKey_digit, digit);
        boolean randomKey = PreferenceManager.getDefaultSharedPreferences(
                getContext()).getBoolean("random_keyboard", false);
        // With random_keyboard on, the keys take the digits 0-9 in shuffled order, a fresh order
        // for each keypad of ten. The label below shows the digit the key enters.
        if (randomKey && digit >= 0) {
            if (randomDigits.isEmpty()) {
                for (int i = 0; i < 10; i++) {
                    randomDigits.add(i);
                }
                Collections.shuffle(randomDigits);
            }
            digit = (Integer) randomDigits.remove(0);
        }
        /* the id of the view the key types into */
        resourceId = a.getResourceId(R.styleable.NumPadKey_textView, 0);
        this.label = null;

        setOnClickListener(clickListener);

        setOnHoverListener(new AccessibilityHoverListener(context));
        setAccessibilityDelegate(new AccessibilityHelper(context));

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(String.valueOf(digit));
        // The label follows a space and is styled only over its own characters. For example, digit
        // 2 with a three-character label gives 5 characters, with the span over indexes 2 to 5.
        if (digit >= 0) {
            if (labels == null) {
                labels = context.getResources().getStringArray(
                        R.array.lockscreen_num_pad_klondike);
            }
            if (labels != null && labels.length > digit) {
                String keyLabel = labels[digit];
                /* the length of the letters */
                int textLength = keyLabel.length();
                if (textLength > 0) {
                    sb.append(" ");
                    sb.append(keyLabel);

                    sb.setSpan(new TextAppearanceSpan(context,
                            R.style.TextAppearance_NumPadKey_Klondike),
                            sb.length() - textLength, sb.length(), 0);
                }
            }
        }

        setText(sb);
        a.recycle();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        /** a static flag */
        AccessibilityHelper.active = false;
    }

    /**
     * Vibrates once, when vibration is on.
     */
    public final void performVibrate() {
        // The vibrate setting is read once at construction. Toggling it affects only keys created
        // afterwards.
        if (vibrateEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }
}
