package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;

import java.util.List;

/**
 * <pre>
 * Reports content that matched the given filter keywords to the EF manager.
 */
public class EFViolationRequest extends DataRequest {

    public EFViolationRequest(@NonNull List<String> keywords, @NonNull String contentType, @Nullable String contentId, @NonNull String content) {
        super(RequestType.EF_VIOLATION);
        // The device's current time, in epoch milliseconds.
        addParameter("date", System.currentTimeMillis());
        addParameter("userId", DataServer.instance().getUserId());
        // Sent as "Android " followed by the app version name.
        addParameter("clientVersion", String.format("Android %s", BaseApp.getCoreComponentFactory().getAppVersionName()));
        addParameter("keywords", keywords);
        addParameter("contentType", contentType);
        // Added even when null.
        addParameter("contentId", contentId);
        addParameter("content", content);
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "efmanager/v1/violations";
    }
}
