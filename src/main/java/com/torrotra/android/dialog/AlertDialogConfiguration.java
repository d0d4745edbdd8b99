/*
 * Immutable dialog content that can be written to a Parcel and rebuilt from one. The two public
 * constructors choose the dialog's shape: one takes up to three button texts and no items, the
 * other takes items and no buttons, and both go through the private constructor. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, since a Parcel carries no field
 * names.
 */
package com.torrotra.android.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.torrotra.android.utils.ParcelUtils;

/**
 * Texts, buttons or list items, cancelable flag and user data of an AlertDialogFragment. It travels
 * in the fragment's arguments, so it survives recreation.
 */
public class AlertDialogConfiguration implements Parcelable {

    @Nullable
    public final CharSequence title;
    @Nullable
    public final CharSequence message;
    @Nullable
    public final CharSequence positiveButtonText;
    @Nullable
    public final CharSequence neutralButtonText;
    @Nullable
    public final CharSequence negativeButtonText;
    @Nullable
    public final CharSequence[] items;
    public final boolean cancelable;
    @Nullable
    public final ParcelUtils.Persistent[] userData;

    /**
     * Button form: items stays null, so AlertDialogFragment shows the message and adds a button
     * for each non-null text.
     */
    public AlertDialogConfiguration(@Nullable CharSequence title, @Nullable CharSequence message,
                                    @Nullable CharSequence positiveButtonText,
                                    @Nullable CharSequence neutralButtonText,
                                    @Nullable CharSequence negativeButtonText, boolean cancelable,
                                    @Nullable ParcelUtils.Persistent[] userData) {
        this(title, message, positiveButtonText, neutralButtonText, negativeButtonText, null, cancelable, userData);
    }

    /**
     * List form: all three button texts stay null, so the list replaces the message and no buttons
     * are added.
     */
    public AlertDialogConfiguration(@Nullable CharSequence title, @Nullable CharSequence message,
                                    @Nullable CharSequence[] items, boolean cancelable,
                                    @Nullable ParcelUtils.Persistent[] userData) {
        this(title, message, null, null, null, items, cancelable, userData);
    }

    /**
     * Reached only through the two public constructors above, so an instance built directly never
     * has both items and button texts.
     */
    private AlertDialogConfiguration(CharSequence title, CharSequence message, CharSequence positiveButtonText,
                                     CharSequence neutralButtonText, CharSequence negativeButtonText,
                                     CharSequence[] items, boolean cancelable, ParcelUtils.Persistent[] userData) {
        this.title = title;
        this.message = message;
        this.positiveButtonText = positiveButtonText;
        this.neutralButtonText = neutralButtonText;
        this.negativeButtonText = negativeButtonText;
        this.items = items;
        this.cancelable = cancelable;
        this.userData = userData;
    }

    public AlertDialogConfiguration(Parcel in) {
        // Same order as writeToParcel.
        title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        positiveButtonText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        neutralButtonText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        negativeButtonText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // A negative count is the marker written for null items, kept apart from 0, which restores
        // an empty array. So -1 gives null and 2 reads two texts.
        final int itemCount = in.readInt();
        if (itemCount < 0) {
            items = null;
        } else {
            items = new CharSequence[itemCount];
            for (int i = 0; i < itemCount; i++) {
                items[i] = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            }
        }
        // Booleans travel as ints, 1 for true and 0 for false, and any non-zero value reads back
        // as true.
        cancelable = in.readInt() != 0;
        // Read with the Persistent creator, to match writeTypedArray at the end of writeToParcel;
        // a null array written there comes back as null.
        userData = in.createTypedArray(ParcelUtils.Persistent.CREATOR);
    }

    @Nullable
    public CharSequence getTitle() {
        return title;
    }

    @Nullable
    public CharSequence getMessage() {
        return message;
    }

    @Nullable
    public CharSequence getPositiveButtonText() {
        return positiveButtonText;
    }

    @Nullable
    public CharSequence getNeutralButtonText() {
        return neutralButtonText;
    }

    @Nullable
    public CharSequence getNegativeButtonText() {
        return negativeButtonText;
    }

    @Nullable
    public CharSequence[] getItems() {
        return items;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    @Nullable
    public ParcelUtils.Persistent[] getUserData() {
        return userData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(title, dest, flags);
        TextUtils.writeToParcel(message, dest, flags);
        TextUtils.writeToParcel(positiveButtonText, dest, flags);
        TextUtils.writeToParcel(neutralButtonText, dest, flags);
        TextUtils.writeToParcel(negativeButtonText, dest, flags);
        // -1 marks a configuration without items.
        dest.writeInt(items == null ? -1 : items.length);
        // No texts follow the -1 marker, so the reader skips its loop as well.
        if (items != null) {
            for (CharSequence item : items) {
                TextUtils.writeToParcel(item, dest, flags);
            }
        }
        // Must stay between the items and userData, where the Parcel constructor expects it.
        dest.writeInt(cancelable ? 1 : 0);
        dest.writeTypedArray(userData, flags);
    }

    /**
     * Used by the framework to rebuild instances, for example when the fragment arguments holding
     * this configuration are restored.
     */
    public static final Parcelable.Creator<AlertDialogConfiguration> CREATOR = new Parcelable.Creator<AlertDialogConfiguration>() {
        @Override
        public AlertDialogConfiguration createFromParcel(Parcel in) {
            return new AlertDialogConfiguration(in);
        }

        @Override
        public AlertDialogConfiguration[] newArray(int size) {
            return new AlertDialogConfiguration[size];
        }
    };
}
