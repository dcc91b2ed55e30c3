package com.ll.locker.util;

import java.security.MessageDigest;

/**
 * One-way hash of a PIN (SHA-256, lower-case hex). Only the hash is stored, never the PIN.
 */
public class PinHasher {

	public static String hash(String pin) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(pin.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// SHA-256 and UTF-8 are always present on Android.
			throw new IllegalStateException(e);
		}
	}
}
