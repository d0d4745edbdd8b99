/*
 * Gives text between unescaped double asterisks a bold StyleSpan, and its span type can write that
 * text back with asterisks around it. DelimitedStyleFormatter does the matching and removes the
 * delimiters, using the span, delimiter and pattern supplied here.
 */
package com.torrotra.android.formatting;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class BoldFormatter extends DelimitedStyleFormatter {

    /**
     * A dedicated subclass, so the class listed by getSpanObjectClasses matches only spans made by
     * styleSpan, not every bold StyleSpan.
     */
    static public class InternalStyleSpan extends StyleSpan implements FormattingReplacerSpan {

        /**
         * Rebuilds the span through the Parcel constructor, as the Parcelable contract requires of
         * a CREATOR field.
         */
        public static final Parcelable.Creator<InternalStyleSpan> CREATOR = new Parcelable.Creator<InternalStyleSpan>() {
            @Override
            public InternalStyleSpan createFromParcel(Parcel source) {
                return new InternalStyleSpan(source);
            }

            @Override
            public InternalStyleSpan[] newArray(int size) {
                return new InternalStyleSpan[size];
            }
        };

        public InternalStyleSpan(int style) {
            super(style);
        }

        public InternalStyleSpan(Parcel source) {
            super(source);
        }

        @Override
        public
        @NonNull
        CharSequence replaceSpan(@NonNull CharSequence replacementCharSequence) {
            // Restores the markup around the replacement text, e.g. "hi" becomes "**hi**".
            return TextUtils.concat("**", replacementCharSequence, "**");
        }
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        return Collections.singletonList(InternalStyleSpan.class);
    }

    @Override
    public StyleSpan styleSpan() {
        return new InternalStyleSpan(Typeface.BOLD);
    }

    @Override
    public String delimiter() {
        return "**";
    }

    @Override
    public String delimiterPattern() {
        // Needs "**" not preceded by a backslash on both sides, and lazily captures one or more
        // characters, newlines or escaped asterisks between them, so "**a** and **b**" yields two
        // matches instead of one spanning both.
        return "(?<!\\\\)\\*\\*((?:\\\\\\*|.|\n)+?)(?<!\\\\)\\*\\*";
    }
}
