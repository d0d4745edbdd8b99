package com.torrotra.android.utils;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.network.http.Request;
import com.torrotra.modules.logging.Log;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Static helpers for parsing, building and classifying URL strings.
 */
public class UrlUtils {
    /**
     * @param {@link String} url
     * @return {@link String} domain associated with the URL, or null if the URL is malformed.
     */
    public static String getDomainName(String url) {
        URL mURL = null;
        try {
            // A string without a scheme, such as "example.com/a", fails to parse here, so the
            // method returns null.
            mURL = new URL(url);
        } catch (MalformedURLException e) {
            // return null if the URL cannot be parsed
            return null;
        }
        return mURL.getHost();
    }

    /**
     * Get redirect URL
     *
     * @param request request
     * @param path    file path
     * @return redirect URL
     */
    @NonNull
    public static String getRedirectUrl(@NonNull Request request, @NonNull String path) {
        Uri fullPathUri = Uri.parse(path);
        // A path with no host is resolved against the request URL. A path with a host is returned
        // unchanged.
        if (fullPathUri.getHost() == null) {
            Log.i("Building redirect URL ...");
            Uri url = request.getUrl();

            // If url is absolute need to build complete path keeping url.path()
            if (fullPathUri.toString().startsWith("/")) {
                // Only the scheme and authority of the request are kept, so the request's own path and
                // query are replaced by the given path.
                Uri HostandSchemeUrl = Uri.parse(url.getScheme() + "://" + url.getEncodedAuthority());
                Uri.Builder uriBuilder = HostandSchemeUrl.buildUpon();
                return uriBuilder
                    .encodedPath(fullPathUri.toString()).build().toString();
            } else {
                Log.i("Append encoded path ...");
                // The relative path is added after the request's existing path. For example,
                // ".../a/b" with "c" becomes ".../a/b/c".
                return url.buildUpon().appendEncodedPath(fullPathUri.toString()).toString();
            }
        } else {
            return path;
        }
    }

    public static boolean isFaviconUrl(@Nullable String link) {
        return org.apache.commons.lang.StringUtils.isNotEmpty(link) && link.contains("favicon.ico");
    }

    public static boolean isSpinnerUrl(@Nullable String link) {
        return org.apache.commons.lang.StringUtils.isNotEmpty(link) &&
               link.contains("spinner_beta") &&
               link.contains(".png");
    }

    /**
     * Streamid=> remove trailing = . Convert + to - and / to _ and the whole string is URL safe encoded
     *
     * @param streamId
     * @return
     */
    @NonNull
    public static String streamIdToPathString(@NonNull String streamId) {
        // Every "=" is removed, not only trailing ones. For example, "ab+c/d==" becomes "ab-c_d".
        return streamId.replace("=", "").replace("+", "-").replace("/", "_");
    }

    /**
     * Trim relative URL information from given url. For example: for url ../ or ./ or ./../ <br/>
     * empty string will be returned.
     *
     * @param url url to trim relative notation from
     * @return trimmed url
     */
    @NonNull
    public static String trimRelativeUrl(@NonNull String url) {
        // Matches anywhere in the string, not only at the start. For example, "../img/a.png"
        // becomes "img/a.png" and "a/../b" becomes "a/b".
        return url.replaceAll("\\.{1,2}/", org.apache.commons.lang.StringUtils.EMPTY);
    }
}
