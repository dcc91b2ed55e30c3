package com.ll.locker.android_l;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The hint line of the bottom area ("Swipe up to unlock" ...); an empty text clears it.
 */
public class KeyguardIndicationTextView extends TextView {

    public KeyguardIndicationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showIndication(String text) {
        setText(text);
    }
}
