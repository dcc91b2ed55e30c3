package com.zennolix.locker;

import com.ll.animation.GlowPadView;
import com.ll.locker.config.ShortcutInfo;
import com.ll.locker.util.AppUtils;

/**
 * Turns the ring target the handle was dropped on into the unlock action: search 256, camera 512,
 * lock and home a plain unlock. An app starts once unlocked: with no lock mode at once, otherwise it
 * is parked for the PIN or pattern panel to start. An empty slot does nothing.
 */
final class ScreenLockTriggerListener implements GlowPadView.OnTriggerListener {
	final ScreenLockActivity activity;

	ScreenLockTriggerListener(ScreenLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTrigger(GlowPadView view, ShortcutInfo target) {
		switch (target.type) {
			case 2:
				activity.setUnlockAction(256);
				break;
			case 3:
				activity.setUnlockAction(512);
				break;
			case 4:
				if (activity.lockMode == 0) {
					activity.setUnlockAction(0);
					activity.startActivity(target.getIntent());
				} else {
					AppUtils.launchIntent = target.getIntent();
					activity.setUnlockAction(0);
				}
				break;
			case 5:
				break;
			default:
				activity.setUnlockAction(0);
				break;
		}
	}
}
