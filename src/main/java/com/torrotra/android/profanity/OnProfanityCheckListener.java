package com.torrotra.android.profanity;

import android.text.Spanned;

import androidx.annotation.NonNull;

/**
 * Receives the result of a profanity check. Not called when the emoji ban check in
 * EmojiAndProfanityHelper fails first.
 */
public interface OnProfanityCheckListener {

    /**
     * The method will be called after {@link ProfanityChecker#check(Context, CharSequence, OnProfanityCheckListener, ProfanityCheckerData)}
     * is executed successfully without any profanities.
     */
    void onProfanityCheckSuccess();

    /**
     * The method will be called after {@link ProfanityChecker#check(Context, CharSequence, OnProfanityCheckListener, ProfanityCheckerData)}
     * is executed successfully with profanities.
     *
     * @param sanitizedChars the checked text as {@link Spanned}
     * @param profanityWords all the profanity words separated by comma(,)
     * @param numberOfProfanity number of profanities
     */
    void onProfanityCheckFail(@NonNull Spanned sanitizedChars,
                              @NonNull String profanityWords,
                              int numberOfProfanity);
}
