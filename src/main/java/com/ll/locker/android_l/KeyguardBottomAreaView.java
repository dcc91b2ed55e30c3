package com.ll.locker.android_l;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zennolix.locker.R;

/**
 * The lock screen's bottom area (R.layout.keyguard_bottom_area): phone, unlock and camera
 * affordances in the bottom container, and above them the indication area with the swipe-up icon
 * and the indication text.
 */
public class KeyguardBottomAreaView extends FrameLayout {
    private KeyguardAffordanceView leftAffordance;
    private KeyguardAffordanceView centerAffordance;
    private KeyguardAffordanceView rightAffordance;
    private KeyguardIndicationTextView indicationText;
    private View indicationArea;
    private View iconView;
    private View bottomContainer;

    public KeyguardBottomAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftAffordance = (KeyguardAffordanceView) findViewById(R.id.phone_button);
        centerAffordance = (KeyguardAffordanceView) findViewById(R.id.lock_icon);
        rightAffordance = (KeyguardAffordanceView) findViewById(R.id.camera_button);
        indicationText = (KeyguardIndicationTextView) findViewById(R.id.keyguard_indication_text);
        indicationArea = findViewById(R.id.text_layout);
        iconView = findViewById(R.id.arrow);
        bottomContainer = findViewById(R.id.preview_container);
    }

    public KeyguardAffordanceView getLeftAffordance() {
        return leftAffordance;
    }

    public KeyguardAffordanceView getCenterAffordance() {
        return centerAffordance;
    }

    public KeyguardAffordanceView getRightAffordance() {
        return rightAffordance;
    }

    public KeyguardIndicationTextView getIndicationText() {
        return indicationText;
    }

    public View getIndicationArea() {
        return indicationArea;
    }

    public View getBottomContainer() {
        return bottomContainer;
    }

    // The hint line hides while the content is dragged.
    public View getHintView() {
        return indicationText;
    }

    public View getIconView() {
        return iconView;
    }

    // The view a tap lifts and the slide-back returns: the indication text.
    public View getMovableView() {
        return indicationText;
    }
}
