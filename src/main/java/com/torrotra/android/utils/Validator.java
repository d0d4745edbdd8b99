package com.torrotra.android.utils;

import android.util.Patterns;

import androidx.annotation.Nullable;

/**
 * The utility class for performing essential validations used through out
 * the Application
 */
public final class Validator {
    /**
     * Check if an email is valid
     *
     * @param email email
     * @return True if email is valid
     */
    public static boolean isValidEmail(@Nullable String email) {
        // Null input is rejected here, before the matcher is built.
        if (email == null) return false;
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Check if the phone number is valid.
     * Currently just checking whether the string is not empty.
     *
     * @param phoneNumber mobile phone number
     */
    public static boolean isValidPhoneNumber(@Nullable String phoneNumber) {
        return org.apache.commons.lang.StringUtils.isNotEmpty(phoneNumber);
    }

    /**
     * Check if a pod name is valid
     *
     * @param podName pod name
     * @return True if pod name is valid
     */
    public static boolean isValidPodName(@Nullable String podName) {
        if (podName == null) return false;
        String pod = "https://" + podName;
        if (!podName.contains("."))
            pod += ".pods.example";
        return Patterns.WEB_URL.matcher(pod).matches();
    }
}
