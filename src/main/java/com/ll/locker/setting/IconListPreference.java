/*
 * Reads the custom attributes once, at construction, into arrays indexed like the entries. It
 * replaces the dialog's rows with an adapter and click listener, both built on this preference so
 * they share its fields. When the dialog opens, the current value's index is found. A positive
 * close saves the value at selectedIndex through the change listener, and selectedIndex survives a
 * saved-state round trip.
 */
package com.ll.locker.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.zennolix.locker.R;

/**
 * A list preference whose dialog rows show an icon, the entry text and a check mark, or a lock
 * icon for entries flagged "isPrime". A row tap picks the entry at once.
 * Attributes (app namespace): entries, entryValues, entryIcons (array of drawables), entryPrimes
 * (flags; given, the lock status is shown), entrySummarys (given, rows use the summary layout).
 */
public class IconListPreference extends ListPreference {

    /**
     * Holds the custom entries attribute, or the standard entries when that attribute is absent.
     */
    CharSequence[] entryTexts;
    Drawable[] icons;
    String[] entryFlags;
    /**
     * -1 means no entry matches, and onDialogClosed then saves nothing.
     */
    int selectedIndex = -1;
    /**
     * Cleared by MainSettingActivity.refreshProState once premium is stored.
     */
    boolean showLockStatus;
    boolean useAlternateLayout;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.iconListPreferenceAttrs);
        Resources res = context.getResources();
        entryTexts = a.getTextArray(R.styleable.IconListPreference_entries);
        CharSequence[] values = a.getTextArray(R.styleable.IconListPreference_entryValues);
        if (entryTexts != null) {
            setEntries(entryTexts);
        } else {
            // Without the custom attribute, the texts fall back to the standard android entries,
            // which may be null.
            entryTexts = getEntries();
        }
        if (values != null) {
            setEntryValues(values);
        }
        int iconsId = a.getResourceId(R.styleable.IconListPreference_entryIcons, 0);
        if (iconsId != 0) {
            // Every drawable is loaded up front, and the typed array is recycled right after, so
            // it is read only here.
            TypedArray iconArray = res.obtainTypedArray(iconsId);
            icons = new Drawable[iconArray.length()];
            for (int i = 0; i < icons.length; i++) {
                icons[i] = iconArray.getDrawable(i);
            }
            iconArray.recycle();
        }
        int primesId = a.getResourceId(R.styleable.IconListPreference_entryPrimes, 0);
        if (primesId != 0) {
            entryFlags = res.getStringArray(primesId);
        }
        showLockStatus = entryFlags != null;
        // Only the presence of summaries is kept; their texts are not read here.
        useAlternateLayout = a.hasValue(R.styleable.IconListPreference_entrySummarys);
        a.recycle();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // findIndexOfValue gives -1 when the value is null or is not among entryValues.
        selectedIndex = findIndexOfValue(getValue());
        builder.setAdapter(new IconListAdapter(this), new IconListClickListener(this));
        // The positive button is removed, so a choice comes only from a row tap.
        builder.setPositiveButton(null, null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // For example, entryValues {"0","1","2"} with selectedIndex 2 store "2", but only if the
        // change listener returns true.
        if (positiveResult && selectedIndex >= 0 && getEntryValues() != null) {
            String value = getEntryValues()[selectedIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.selectedIndex = selectedIndex;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a state of exactly this class carries selectedIndex. Any other state goes to the
        // parent unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        selectedIndex = myState.selectedIndex;
    }

    static class SavedState extends BaseSavedState {
        /**
         * Android rebuilds the state from a Parcel through this static CREATOR.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int selectedIndex;

        SavedState(Parcel source) {
            super(source);
            // Reads the int in the same order writeToParcel writes it, after the parent's fields.
            selectedIndex = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
        }
    }
}
