/*
 * Thin wrapper over a platform Dialog that fills a fixed layout and fetches its five views once,
 * in the constructor. The setters only change text, listeners, body content and visibility on
 * those views, so a caller builds the dialog by calling them before show(), and can call them
 * again later.
 */
package com.ll.locker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennolix.locker.R;

/**
 * Dialog on R.layout.customalertdialog: a title, an optional message, an optional body view and
 * up to two buttons. A button shows only once it is set, and does not dismiss the dialog: its
 * listener calls dismiss().
 */
public class ActionDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout bodyLayout;
    private final Button positiveButton;
    private final Button negativeButton;

    public ActionDialog(Context context) {
        super(context);
        // The platform requires window features before setContentView; called afterwards, this
        // would throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customalertdialog);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.prompt);
        bodyLayout = (FrameLayout) findViewById(R.id.custom);
        positiveButton = (Button) findViewById(R.id.btn_ok);
        negativeButton = (Button) findViewById(R.id.btn_cancel);
    }

    public void setDialogTitle(int resId) {
        titleView.setText(resId);
    }

    public void setDialogMessage(int resId) {
        messageView.setText(resId);
        // Visibility is set here, so the message shows once it is given whatever the layout's own
        // setting for it.
        messageView.setVisibility(View.VISIBLE);
    }

    public void setBodyView(View view) {
        // Clearing first makes a second call replace the body rather than stack a second view
        // under the first.
        bodyLayout.removeAllViews();
        // The body fills the dialog's width and is only as tall as its content.
        bodyLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bodyLayout.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(int resId, View.OnClickListener listener) {
        positiveButton.setText(resId);
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(int resId, View.OnClickListener listener) {
        negativeButton.setText(resId);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }
}
