package com.torrotra.android.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Utility class for fonts
 */
public final class FontUtils {

    @NonNull
    public final static Map<String, SoftReference<Typeface>> fontCache = new ConcurrentHashMap<>();

    /**
     * Gets a font from the assets. Fonts are cached in a concurrent map.
     *
     * @param fontName name of the font to load from assets
     * @return a {@link Typeface} instance
     */
    @NonNull
    public static Typeface getFont(@NonNull Context context, @NonNull String fontName) {
        // Lookup and insert share one lock, so two threads missing the same font load it once. The
        // ConcurrentHashMap alone would not make the check-then-put atomic.
        synchronized (fontCache) {
            if (fontCache.get(fontName) != null) {
                SoftReference<Typeface> typefaceRef = fontCache.get(fontName);
                // The SoftReference may have been cleared under memory pressure. The font is then
                // reloaded from assets and the entry replaced.
                if ((typefaceRef != null) && (typefaceRef.get() != null)) {
                    return typefaceRef.get();
                }
            }
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), fontName);
            SoftReference<Typeface> typefaceRef = new SoftReference<>(typeFace);
            fontCache.put(fontName, typefaceRef);
            return typeFace;
        }
    }
}
