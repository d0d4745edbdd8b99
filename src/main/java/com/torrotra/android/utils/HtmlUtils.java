package com.torrotra.android.utils;

import android.text.Html;
import android.text.Spanned;

/**
 * Utility class for HTML
 */
public class HtmlUtils {

    /**
     * Build a spannable from HTML.
     * @param html the content to parse as HTML
     * @return the spannable-ed content
     */
    public static Spanned fromHtml(String html) {
        // This overload needs API level 24 or higher.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
