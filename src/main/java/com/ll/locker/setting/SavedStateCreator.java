/*
 * Parcelable creator that rebuilds IconListPreference.SavedState objects from a Parcel and
 * allocates typed arrays of them for the Parcelable framework.
 */
package com.ll.locker.setting;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    public final Object createFromParcel(Parcel parcel)
    {
        return new IconListPreference.SavedState(parcel);
    }

    public final Object[] newArray(int size)
    {
        return new IconListPreference.SavedState[size];
    }
}
