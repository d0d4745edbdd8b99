/*
 * Marks text between two unescaped underscores as italic, using a StyleSpan subtype that can also
 * turn itself back into underscore markup when the message is deformatted. The delimiter and the
 * regex are handed to the DelimitedStyleFormatter base class. The span class is declared so the
 * chain removes old italic spans before it formats again.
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

/**
 * Formatter to add an italic style to a message.
 */
public class ItalicFormatter extends DelimitedStyleFormatter {

    /**
     * A class that the {@code styleSpan} returns, which will be identified in the deformatting stage.
     */
    public static class InternalStyleSpan extends StyleSpan implements FormattingReplacerSpan {

        /**
         * Parcelable factory, so the span can be rebuilt from a Parcel through the Parcel
         * constructor below.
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

        @NonNull
        @Override
        public CharSequence replaceSpan(@NonNull CharSequence text) {
            // Called by MessageFormatterChain.deformat. Styled text "hi" comes back as "_hi_".
            return TextUtils.concat("_", text, "_");
        }

        public InternalStyleSpan(Parcel src) {
            super(src);
        }
    }

    @NonNull
    @Override
    public List<Class> getSpanObjectClasses() {
        // Declaring this class lets the chain remove existing italic spans first, so formatting
        // twice does not stack them.
        return Collections.singletonList(InternalStyleSpan.class);
    }

    @Override
    public StyleSpan styleSpan() {
        return new InternalStyleSpan(Typeface.ITALIC);
    }

    @Override
    public String delimiter() {
        return "_";
    }

    @Override
    public String delimiterPattern() {
        // Matches the shortest text between two underscores that are not preceded by a backslash.
        // In "a _b_ \_c" only "_b_" matches, with group 1 "b".
        return "(?<!\\\\)_(.*?)(?<!\\\\)_";
    }
}
