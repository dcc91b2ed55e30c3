/*
 * Modes passed to the keyguard's forgot-button update, for example when the lockout timer
 * finishes.
 */
package com.ll.locker.ui;

enum DisplayMode {
	Normal,
	ForgotLockPattern,
	VerifyUnlocked
}
