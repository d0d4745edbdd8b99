/*
 * Compares dot-separated version strings and wraps one version in an immutable value. The value's
 * before/after/equals checks each delegate to the static compare against a plain string.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

public final class PodVersion {
    @NonNull
    public final String version;

    public PodVersion(@NonNull String version) {
        this.version = version;
    }

    public static int compare(@NonNull String left, @NonNull String right) {
        String[] leftPart = left.split("\\.");
        String[] rightPart = right.split("\\.");
        int length = 0;
        // Skips leading parts that are equal as text, so "1.01" and "1.1" stop at index 1 and are
        // then compared as numbers.
        while (length < leftPart.length && length < rightPart.length && leftPart[length].equals(rightPart[length])) {
            ++length;
        }
        // When one side runs out of parts, the side with more parts is greater: compare("1.2",
        // "1.2.0") gives -1, and equal strings give 0.
        if (length >= leftPart.length || length >= rightPart.length) {
            return Integer.signum(leftPart.length - rightPart.length);
        }
        // The first differing part is compared numerically via NumberUtils.parseIntSafely, so
        // "1.10" is after "1.9".
        return Integer.signum(Integer.valueOf(NumberUtils.parseIntSafely(leftPart[length])).compareTo(NumberUtils.parseIntSafely(rightPart[length])));
    }

    public static PodVersion is(@NonNull String version) {
        return new PodVersion(version);
    }

    public final boolean after(@NonNull String version) {
        return PodVersion.compare(this.version, version) > 0;
    }

    public final boolean afterOrEquals(@NonNull String version) {
        return PodVersion.compare(this.version, version) >= 0;
    }

    public final boolean before(@NonNull String version) {
        return PodVersion.compare(this.version, version) < 0;
    }

    public final boolean beforeOrEquals(@NonNull String version) {
        return PodVersion.compare(this.version, version) <= 0;
    }

    /**
     * An overload taking a String; it does not override Object.equals.
     */
    public final boolean equals(@NonNull String version) {
        return PodVersion.compare(this.version, version) == 0;
    }
}
