/*
 * Keeps the lock service's call flags in step with the phone's call state, so no lock appears
 * during a call. Ringing and off-hook both set unlockPassed and inCall. Off-hook also broadcasts
 * the pass action, which stops the foreground check loop. Idle clears both flags and broadcasts
 * the relock action to restart the loop.
 */
package com.ll.locker.service;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
    final LockService lockService;

    CallStateListener(LockService service) {
        lockService = service;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
        case TelephonyManager.CALL_STATE_RINGING:
            // Incoming call: Pretend user already unlocked the screen lock, prevent lock view from showing.
            LockService.unlockPassed = true;
            LockService.inCall = true;
            break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
            LockService.unlockPassed = true;
            LockService.inCall = true;
            lockService.sendBroadcast(new Intent("com.ll.locker.ACTION_SCREEN_LOCK_PASS"));
            break;
        case TelephonyManager.CALL_STATE_IDLE:
            LockService.unlockPassed = false;
            LockService.inCall = false;
            lockService.sendBroadcast(new Intent("com.ll.locker.ACTION_SCREEN_LOCK_RELOCK"));
            break;
        }
    }
}
