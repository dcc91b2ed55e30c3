/*
 * Removes the lock overlay when its timer fires, then clears any further queued copies of itself
 * from the handler that scheduled it.
 */
package com.ll.locker.service;

import android.os.Handler;

import com.ll.locker.util.LogUtil;

final class HideLockViewTask implements Runnable {
    final LockService lockService;
    private final Handler handler;

    HideLockViewTask(LockService service, Handler handler) {
        lockService = service;
        this.handler = handler;
    }

    @Override
    public final void run() {
        lockService.removeLockView();
        handler.removeCallbacks(this);
        LogUtil.log();
    }
}
