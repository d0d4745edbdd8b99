/*
 * A foreground-colour span in the profanity error colour, which is resolved from the Context when
 * the span is made. The Parcel constructor and CREATOR rebuild the span through
 * ForegroundColorSpan's parcel constructor, so the colour is read back from the parcel. A
 * parcelled span comes back as a ProfanitySpan.
 */
package com.torrotra.android.profanity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.torrotra.android.R;

public class ProfanitySpan extends ForegroundColorSpan {

    public ProfanitySpan(@NonNull Context context) {
        super(ContextCompat.getColor(context, R.color.clr_profanity_error));
    }

    private ProfanitySpan(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ProfanitySpan> CREATOR = new Parcelable.Creator<ProfanitySpan>() {
        @Override
        public ProfanitySpan createFromParcel(Parcel in) {
            return new ProfanitySpan(in);
        }

        @Override
        public ProfanitySpan[] newArray(int size) {
            return new ProfanitySpan[size];
        }
    };
}
