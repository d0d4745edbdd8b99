/*
 * Normalises pod identifiers: a bare pod name gets a fixed domain suffix, URLs are reduced to
 * their host, and comparison runs on the suffixed, trimmed, lower-cased form.
 */
package com.torrotra.android.utils;

import android.net.Uri;

import androidx.annotation.Nullable;

public class PodUtils {
    public static String getFullPodPath(String pod) {
        // Only a name with no dot counts as bare; a dotted name is kept as a full host.
        if (pod != null && !pod.contains(".")) {
            pod = pod+ ".pods.example";
        }
        return pod.trim().toLowerCase();
    }

    @Nullable
    public static String getPodFromString(@Nullable String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        // The check ignores case and only looks at the prefix, so both http and https URLs take
        // this branch and yield the parsed host.
        if (url.toLowerCase().startsWith("http")) {
            return Uri.parse(url).getHost();
        }
        if (!url.contains(".")) {
            url = url + ".pods.example";
        }
        return url;
    }

    public static boolean isPublic(@Nullable String pod) throws NullPointerException {
        if (pod == null) {
            return true;
        }
        // Null and the three listed names, after trimming and lower-casing, count as public; " QA7
        // " becomes "qa7" and is public.
        return ((pod = pod.trim().toLowerCase()).equals("qa8")) || (pod.equals("qa7")) || (pod.equals("my")) || (pod.equals("")) ? true : false;
    }

    public static boolean isSamePod(String pod, String otherPod) {
        // Both sides are normalised first, so a bare name matches its suffixed full host in any
        // letter case.
        return StringUtils.equals(getFullPodPath(pod), getFullPodPath(otherPod));
    }
}
