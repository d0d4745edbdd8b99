/*
 * Screens outgoing text in two stages: an emoji ban check and then a profanity check. The emoji
 * stage runs synchronously through EmojiBanChecker, and a failure there stops the profanity stage
 * from running. Otherwise the text goes to the shared ProfanityChecker instance, which reports its
 * outcome only through the profanity listener. Because of this, a caller receives exactly one of
 * two callback families per check. Instances are immutable and are normally created through the
 * Builder.
 */
package com.torrotra.android.profanity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.emoji.EmojiBanChecker;

import java.util.Objects;

public class EmojiAndProfanityHelper {

    public final boolean checkEmojiShortNames;

    @NonNull
    public final OnProfanityCheckListener profanityListener;

    @NonNull
    public final OnEmojiCheckListener emojiListener;

    /**
     * The listeners are stored as given, so the caller must pass non-null values here, just as the
     * Builder enforces.
     */
    public EmojiAndProfanityHelper(boolean checkEmojiShortNames,
                                   @NonNull OnEmojiCheckListener onEmojiCheckListener,
                                   @NonNull OnProfanityCheckListener onProfanityCheckListener) {
        this.checkEmojiShortNames = checkEmojiShortNames;
        profanityListener = onProfanityCheckListener;
        emojiListener = onEmojiCheckListener;
    }

    /**
     * Only one listener is notified per call: emojiListener on an emoji ban violation, otherwise
     * profanityListener after the profanity checker completes.
     */
    public void check(@NonNull Context context,
                      @NonNull String text,
                      @NonNull ProfanityCheckerData profanityCheckerData) {

        // With checkEmojiShortNames set, the flag is forwarded so the ban check also considers
        // short-name forms in the text.
        if (EmojiBanChecker.violatesEmojiBan(text, checkEmojiShortNames)) {
            emojiListener.onEmojiCheckFail();
        } else {
            ProfanityChecker.getInstance().check(context, text, profanityListener, profanityCheckerData);
        }
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable, reusable builder; checkEmojiShortNames defaults to false when its setter is never
     * called.
     */
    public static class Builder {

        public boolean checkEmojiShortNames;

        @Nullable
        public OnEmojiCheckListener emojiListener;

        @Nullable
        public OnProfanityCheckListener profanityListener;

        public Builder() {
        }

        /**
         * Throws NullPointerException with the given message when either listener was never set,
         * so a helper can never hold a null listener.
         */
        @NonNull
        public EmojiAndProfanityHelper build() {
            return new EmojiAndProfanityHelper(
                    checkEmojiShortNames,
                    Objects.requireNonNull(emojiListener, "onEmojiCheckListener is null"),
                    Objects.requireNonNull(profanityListener, "onProfanityCheckListener is null")
            );
        }

        @NonNull
        public Builder checkEmojiShortNames(boolean checkEmojiShortNames) {
            this.checkEmojiShortNames = checkEmojiShortNames;
            return this;
        }

        @NonNull
        public Builder onEmojiCheckListener(@NonNull OnEmojiCheckListener listener) {
            emojiListener = listener;
            return this;
        }

        @NonNull
        public Builder onProfanityCheckListener(@NonNull OnProfanityCheckListener listener) {
            profanityListener = listener;
            return this;
        }

    }
}
