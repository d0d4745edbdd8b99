package com.torrotra.android.deeplink;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * A link opened in the app, e.g. symphony://?streamId=ID&streamType=IM or
 * symphony://resetPassword?podUrl=URL&plid=PLID&userId=ID. Serializable, so it can travel as an
 * intent extra; the link itself is kept as a string.
 */
public class DeepLink implements Serializable {

    private static final long serialVersionUID = 1L;

    @NonNull
    public final String link;
    @NonNull
    public final ActionType actionType;
    @NonNull
    public final StreamType streamType;
    @Nullable
    public final String streamId;
    @Nullable
    public final String podUrl;
    @Nullable
    public final String plid;
    @Nullable
    public final String userId;

    public DeepLink(@NonNull Uri uri) {
        link = uri.toString();
        actionType = ActionType.fromValue(uri.getHost());
        // Parameters are read only from hierarchical links; anything else carries none.
        final boolean hierarchical = uri.isHierarchical();
        streamId = hierarchical ? uri.getQueryParameter("streamId") : null;
        streamType = StreamType.fromValue(hierarchical ? uri.getQueryParameter("streamType") : null);
        podUrl = hierarchical ? uri.getQueryParameter("podUrl") : null;
        plid = hierarchical ? uri.getQueryParameter("plid") : null;
        userId = hierarchical ? uri.getQueryParameter("userId") : null;
    }

    @NonNull
    public Uri getUri() {
        return Uri.parse(link);
    }

    @NonNull
    public ActionType getActionType() {
        return actionType;
    }

    @NonNull
    public StreamType getStreamType() {
        return streamType;
    }

    @Nullable
    public String getStreamId() {
        return streamId;
    }

    @Nullable
    public String getPodUrl() {
        return podUrl;
    }

    @Nullable
    public String getPlid() {
        return plid;
    }

    @Nullable
    public String getUserId() {
        return userId;
    }
}
