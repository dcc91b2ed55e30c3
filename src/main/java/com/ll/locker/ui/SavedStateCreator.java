package com.ll.locker.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that restores LockPatternView.SavedState from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel parcel) {
		return new LockPatternView.SavedState(parcel);
	}

	public final Object[] newArray(int i) {
		return new LockPatternView.SavedState[i];
	}
}
