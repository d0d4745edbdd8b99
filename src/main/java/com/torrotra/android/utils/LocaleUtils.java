/*
 * Reads the JVM default locale, and sets it together with the locale in the configuration of the
 * given context's resources.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Reads and changes the locale of the process and of the context's resources.
 */
public class LocaleUtils {

    @NonNull
    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static void setLocale(@NonNull Context context, @NonNull Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // The edited configuration takes effect only once it is pushed back into the Resources, so
        // lookups through them use the new locale.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
