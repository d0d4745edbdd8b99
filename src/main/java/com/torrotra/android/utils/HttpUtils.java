package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.network.http.Response;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {

    /**
     * Group 1 captures the digits only; for example "public, max-age=3600" gives "3600".
     */
    public final static Pattern maxAgePattern = Pattern.compile("(?:max-age=)([0-9]+)", Pattern.CASE_INSENSITIVE);

    @NonNull
    public static String getContentType(@NonNull Response response) {
        Map<String, List<String>> headers = response.getHeaders();
        String contentType = "";
        List<String> contentTypeArray = null;
        // Header names are matched case-insensitively. If several keys differ only in case, the
        // last one iterated wins.
        for (String key : headers.keySet()) {
            if ("content-type".equals(key.toLowerCase()))
                contentTypeArray = headers.get(key);
        }

        if (CollectionUtils.isNotEmpty(contentTypeArray)) {
            // Falls back to the last listed value when none is HTML
            for (String cc : contentTypeArray) {
                contentType = cc;
                // Any value containing text/html collapses to plain "text/html", dropping
                // parameters such as charset.
                if (cc.contains("text/html")) {
                    contentType = "text/html";
                    break;
                }
            }
        }
        return contentType;
    }

    /**
     * Parses the "cache-control" response headers and gets the largest max-age.
     *
     * @param response The response to be inspect for the header value
     * @return The max-age value in seconds
     */
    public static long getMaxAge(@NonNull Response response) {
        // Here the key must be exactly "cache-control"; other casings are not found and give 0.
        List<String> cacheControlList = response.getHeaders().get("cache-control");
        if (CollectionUtils.isEmpty(cacheControlList)) {
            return 0;
        }

        // With several values the largest max-age wins; 60 and 3600 give 3600.
        long maxAge = 0;
        for (String cacheControl : cacheControlList) {
            long temp = getMaxAge(cacheControl);
            if (temp > maxAge) {
                maxAge = temp;
            }
        }
        return maxAge;
    }

    /**
     * Parses the "Cache-Control" response headers into a max-age long
     *
     * @param cacheControl the cache control header to parse
     * @return the parsed {@code max-age}
     */
    public static long getMaxAge(String cacheControl) {
        if (org.apache.commons.lang.StringUtils.isEmpty(cacheControl)) {
            return 0;
        }

        cacheControl = cacheControl.toLowerCase(Locale.ENGLISH);
        // Only values containing "public" count, so "private, max-age=60" gives 0.
        if (!cacheControl.contains("public")) {
            return 0;
        }

        Matcher matcher = maxAgePattern.matcher(cacheControl);
        if (!matcher.find()) {
            return 0;
        }
        String maxAgeStr = matcher.group(1);
        return org.apache.commons.lang.StringUtils.isNotEmpty(maxAgeStr) ? NumberUtils.parseLongSafely(maxAgeStr) : 0;
    }
}
