package com.gs.ti.wpt.lc.security.utils;

/**
 * Simple guard clause helper class to ensure valid parameters are passed.
 */
public class Validate {
    /**
     * Ensure that an object reference is not null.
     *
     * @param reference The object reference to evaluate.
     * @param errorMessageFormat The error message to use if the object reference is null.
     * @param format The format arguments to use if the object reference is null.
     */
    public static void notNull(final Object reference, final String errorMessageFormat, final Object... format) {
        if (reference == null) {
            // The message is formatted only when the check fails, so calls that pass do no
            // formatting.
            throw new NullPointerException(String.format(errorMessageFormat, format));
        }
    }

    /**
     * Ensure that an expression evaluates to true.
     *
     * @param expression The expression to evaluate. If this value is false, an exception is thrown.
     * @param errorMessageFormat The error message to use if the expression evaluates to false.
     * @param format The format arguments to use if the expression evaluates to false.
     */
    public static void isTrue(final boolean expression, final String errorMessageFormat, final Object... format) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageFormat, format));
        }
    }

    /**
     * Ensure that an argument is a specific length.
     *
     * @param data The argument that must be a specific length.
     * @param length The expected length.
     * @param argumentName The name of the argument, used when generating the exception.
     */
    public static void isCorrectLength(final byte[] data, final int length, final String argumentName) {
        // Checked first so a null array fails with a NullPointerException naming the argument,
        // rather than on data.length below.
        notNull(data, "%s cannot be null.", argumentName);

        // For example, a 15-byte "key" checked against 16 throws "key should be 16 bytes, found 15
        // bytes."
        isTrue(data.length == length, "%s should be %d bytes, found %d bytes.", argumentName, length, data.length);
    }
}
