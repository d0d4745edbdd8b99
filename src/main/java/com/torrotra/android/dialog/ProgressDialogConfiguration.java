/*
 * Parcelable holding the title, the message and two flags that a progress dialog is built from.
 * The Parcel constructor reads the fields in the order writeToParcel writes them, so both must
 * change together.
 */
package com.torrotra.android.dialog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Title, message and behaviour of a ProgressDialogFragment. determineProgress shows an
 * indeterminate spinner; permanent keeps back and outside touches from cancelling it.
 */
public class ProgressDialogConfiguration implements Parcelable {

    @Nullable
    public final CharSequence title;
    @Nullable
    public final CharSequence message;
    /**
     * Passed to setIndeterminate by ProgressDialogFragment, so true gives a spinner with no
     * progress amount.
     */
    public final boolean determineProgress;
    /**
     * When true, ProgressDialogFragment makes both the fragment and its dialog non-cancelable,
     * including touches outside.
     */
    public final boolean permanent;

    public ProgressDialogConfiguration(@Nullable CharSequence title, @Nullable CharSequence message,
                                       boolean determineProgress, boolean permanent) {
        this.title = title;
        this.message = message;
        this.determineProgress = determineProgress;
        this.permanent = permanent;
    }

    public ProgressDialogConfiguration(Parcel in) {
        title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        // Each flag is stored as an int, 1 for true and 0 for false, and any non-zero value reads
        // back as true.
        determineProgress = in.readInt() != 0;
        permanent = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(title, dest, flags);
        TextUtils.writeToParcel(message, dest, flags);
        // These two ints must follow the two texts, matching the reads in the Parcel constructor.
        dest.writeInt(determineProgress ? 1 : 0);
        dest.writeInt(permanent ? 1 : 0);
    }

    public static final Parcelable.Creator<ProgressDialogConfiguration> CREATOR = new Parcelable.Creator<ProgressDialogConfiguration>() {
        @Override
        public ProgressDialogConfiguration createFromParcel(Parcel in) {
            return new ProgressDialogConfiguration(in);
        }

        @Override
        public ProgressDialogConfiguration[] newArray(int size) {
            return new ProgressDialogConfiguration[size];
        }
    };
}
