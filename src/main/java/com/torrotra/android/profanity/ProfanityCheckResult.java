package com.torrotra.android.profanity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Objects;

/**
 * Immutable outcome of one profanity scan: success with no data, or failure carrying the matched
 * words and their positions.
 */
public class ProfanityCheckResult {

    /**
     * Comma-separated distinct profanity words on failure, as produced by
     * ProfanityChecker.getProfanityWords; null on success.
     */
    @Nullable
    public final String word;

    /**
     * Every match with its offsets on failure; null on success.
     */
    @Nullable
    public final Collection<ProfanityMatch> profanityMatches;

    public final boolean success;

    public ProfanityCheckResult(@Nullable String word,
                                @Nullable Collection<ProfanityMatch> profanityMatches,
                                boolean success) {
        this.word = word;
        this.profanityMatches = profanityMatches;
        this.success = success;
    }

    /**
     * Builds a failed result. For example, the word "foo" with one match at 0..3 gives success
     * false, word "foo" and that single match.
     */
    public static ProfanityCheckResult newFailedProfanityCheckResult(@NonNull String word,
                                                                     @NonNull Collection<ProfanityMatch> profanityMatches) {
        return new ProfanityCheckResult(word, profanityMatches, false);
    }

    public static ProfanityCheckResult newSuccessfulProfanityCheckResult() {
        // Every successful result is equal to every other, because all three compared fields are
        // identical (null, null, true).
        return new ProfanityCheckResult(null, null, true);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProfanityCheckResult result = (ProfanityCheckResult) o;

        // Value equality over all three fields, with nulls treated as equal, so results can be
        // compared directly in tests.
        return success == result.success &&
                Objects.equals(word, result.word) &&
                Objects.equals(profanityMatches, result.profanityMatches);
    }

    @Nullable
    public Collection<ProfanityMatch> getProfanityMatches() {
        return profanityMatches;
    }

    @Nullable
    public String getWord() {
        return word;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps hashCode consistent with
        // equals.
        return Objects.hash(word, profanityMatches, success);
    }

    public boolean isSuccess() {
        return success;
    }
}
