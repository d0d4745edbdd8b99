/*
 * Keeps the request data captured by the JavaScript bridge so that a later load of the same page
 * can be rebuilt with its body. putAjaxRequestContents stores an AJAX call under its URL and also
 * records that URL as AJAX; putFormRequestContents stores a form under UNKNOWN_KEY. getPostBody
 * finds the entry whose trimmed key occurs in the loading URL, turns it into a Request.Body and
 * removes it, so each capture is used only once. Both collections are written to a Bundle and read
 * back, so captures survive recreation.
 */
package com.torrotra.android.utils.webview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.network.http.Request;
import com.torrotra.android.utils.UrlUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Hashtable;

public class WebViewInterceptingClient implements PostInterceptCustomWebViewClient {
    @VisibleForTesting
    public static final String UNKNOWN_KEY = "unknown";

    /**
     * Keyed by AJAX URL or by UNKNOWN_KEY, with AjaxRequestContents or FormRequestContents as
     * values. Only one form can wait at a time, because a second form replaces the first.
     * Hashtable rejects null keys and values.
     */
    @NonNull
    @VisibleForTesting
    public Hashtable<String, Serializable> postRequestData = new Hashtable<>();

    /**
     * URLs of AJAX calls. Unlike postRequestData entries, getPostBody never removes these.
     */
    @NonNull
    @VisibleForTesting
    public HashSet<String> ajaxCalls = new HashSet<>();

    @NonNull
    @VisibleForTesting
    public static String getKeyFromUrl(@NonNull String url, @NonNull Iterable<String> iterable) {
        // Returns the first key, in the collection's own iteration order, whose trimmed form
        // occurs in the URL. Since a Hashtable key set has no defined order, either key may win
        // when two match. If none matches it falls back to UNKNOWN_KEY, which is where form data
        // is stored.
        for (String key : iterable) {
            if (url.contains(UrlUtils.trimRelativeUrl(key))) {
                return key;
            }
        }
        return UNKNOWN_KEY;
    }

    @NonNull
    @VisibleForTesting
    public static Request.Body writeBody(@NonNull AjaxRequestContents ajaxRequestContents, @NonNull String contentType) {
        // The captured body text is sent unchanged, with the content type supplied by the caller.
        return new Request.RawBody(ajaxRequestContents.getBody(), contentType);
    }

    @NonNull
    @VisibleForTesting
    public static Request.Body writeForm(@NonNull FormRequestContents formRequestContents) {
        String enctype = formRequestContents.getEnctype();
        if (enctype == null) {
            enctype = "application/x-www-form-urlencoded";  // the default form encoding type
        }
        return new Request.RawBody(formRequestContents.getSerializedForm(), enctype);
    }

    @NonNull
    public Request.Body getPostBody(@NonNull final String url, @NonNull String contentType) {
        // Default to an empty body when no stored request data matches
        Request.Body body = new Request.PlainTextBody("");

        // Find and remove the postRequestData entry specific for the current loading page.
        String key = getKeyFromUrl(url, postRequestData.keySet());
        // If no key matches, key is UNKNOWN_KEY, so a stored form is used. If there is no form
        // either, get returns null and the empty plain-text body is returned.
        Serializable postRequestedParameter = postRequestData.get(key);
        if (postRequestedParameter != null) {
            // Any other stored type leaves the body empty, but its entry is still removed below.
            if (postRequestedParameter instanceof AjaxRequestContents) {
                body = writeBody((AjaxRequestContents) postRequestedParameter, contentType);
            } else if (postRequestedParameter instanceof FormRequestContents) {
                body = writeForm((FormRequestContents)postRequestedParameter);
            }
            // Removing the entry makes the data single-use: loading the same URL again gives an
            // empty body unless new data has been captured.
            postRequestData.remove(key);
        }
        return body;
    }

    /**
     * Uses the same trimmed-substring test as getKeyFromUrl, but over ajaxCalls. That set only
     * grows here, apart from restoreInstanceState replacing it, so a URL seen once stays classed
     * as AJAX.
     */
    public boolean isAjaxCall(@NonNull final String url) {
        // Find if the URL belongs to a previously saved one for an AJAX call
        for (String ajaxUrl : ajaxCalls) {
            if (url.contains(UrlUtils.trimRelativeUrl(ajaxUrl))) {
                return true;
            }
        }
        // Otherwise, no other call should be of type AJAX
        return false;
    }

    @Override
    public void putAjaxRequestContents(@NonNull AjaxRequestContents ajaxRequestContents) {
        // Remember this AJAX target URL
        ajaxCalls.add(ajaxRequestContents.getUrl());

        // A second call to the same URL replaces the earlier call's data.
        postRequestData.put(ajaxRequestContents.getUrl(), ajaxRequestContents);
    }

    @Override
    public void putFormRequestContents(@NonNull FormRequestContents formRequestContents) {
        // A submitted HTML form is stored under the unknown key as the POST data to be reissued
        postRequestData.put(UNKNOWN_KEY, formRequestContents);
    }

    /******************            Instance State            ******************/
    public void saveInstanceState(@NonNull Bundle savedInstanceState) {
        // Hashtable and HashSet are Serializable, so both go into the Bundle unchanged. The key
        // strings must match the ones used in restoreInstanceState.
        savedInstanceState.putSerializable("POST_REQUEST_DATA_KEY", postRequestData);
        savedInstanceState.putSerializable("AJAX_CALL_KEY", ajaxCalls);
    }

    @SuppressWarnings("unchecked")
    public void restoreInstanceState(@NonNull Bundle savedInstanceState) {
        Hashtable<String, Serializable> ret = (Hashtable<String, Serializable>)savedInstanceState.getSerializable("POST_REQUEST_DATA_KEY");
        // A missing entry gives a fresh empty collection instead of null, so the @NonNull fields
        // stay non-null.
        postRequestData = ret == null ? new Hashtable<>() : ret;

        HashSet<String> urls = (HashSet<String>)savedInstanceState.getSerializable("AJAX_CALL_KEY");
        ajaxCalls = urls == null ? new HashSet<>() : urls;
    }
}
