package com.ll.locker.panel;

import android.content.Intent;
import android.view.View;

/**
 * A quick-launch button of the panel: hands its action code to PanelActiivity and starts it.
 */
final class PanelButtonClickListener implements View.OnClickListener {
    final SwitchPanel panel;
    private final int action;

    PanelButtonClickListener(SwitchPanel panel, int action) {
        this.panel = panel;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        PanelActiivity.pendingAction = action;
        panel.context.startActivity(new Intent(panel.context, PanelActiivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
