package com.torrotra.android.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.segment.analytics.Middleware;
import com.segment.analytics.ValueMap;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.TrackPayload;
import com.torrotra.android.core.api.DataServer;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/*
    Defines middleware that is added to the analytics pipeline to modify the payload.
    This gives us an option to customize analytics payloads that we send to segment.
*/
class SymphonyAnalyticsMiddleware implements Middleware {
    /**
     * Flag key in a payload's properties that marks a custom event. It is read by isCustomEvent
     * and stripped before the payload is forwarded.
     */
    public static final String PROPERTY_KEY_CUSTOM_EVENT = "customEvent";

    public SymphonyAnalyticsMiddleware() {}

    @NonNull
    public static ValueMap toProperties(
            @NonNull Map<String, Object> properties
    ) {
        // The entries go into a fresh shallow HashMap, so puts on the result never write into the
        // source map. Nested values are still shared.
        HashMap<String, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        return new ValueMap(values);
    }

    @VisibleForTesting
    public static boolean isClientEvent(
            @NonNull BasePayload payload
    ) {
        if (!(payload instanceof TrackPayload)) {
            return false;
        }

        // The match is exact and case-sensitive.
        return ((TrackPayload) payload)
                .event()
                .equals("CLIENT");
    }

    @VisibleForTesting
    public static boolean isCustomEvent(
            @NonNull BasePayload payload
    ) {
        if (!(payload instanceof TrackPayload)) {
            return false;
        }

        // A payload without the flag counts as not custom.
        return ((TrackPayload) payload)
                .properties()
                .getBoolean(PROPERTY_KEY_CUSTOM_EVENT, false);
    }

    /*
        Adds the framework version to the app context of a client event and sets the user id.
        Returns null when no user id is available.
    */
    @Nullable
    @VisibleForTesting
    public static TrackPayload modifyClientEventPayload(
            @NonNull TrackPayload payload
    ) {
        String id = DataServer.instance().getUserId();
        // A null or empty id makes this return null, and intercept then forwards nothing, so the
        // event is dropped.
        if (StringUtils.isEmpty(id)) {
            return null;
        }

        // The "app" entry and the whole context are copied before "framework_version" is added.
        // The incoming payload's maps are not written to.
        ValueMap app = toProperties(payload.context().getValueMap("app"));
        app.put("framework_version", "62.0.0.2503");

        ValueMap properties = toProperties(payload.context());
        properties.put("app", app);

        return payload.toBuilder()
                .context(properties)
                .userId(id)
                .build();
    }

    /*
        Rebuilds the context of a custom event from its anonymous id, library and user agent,
        strips the custom event flag from its properties and sets the user id.
        Returns null when no user id is available.
    */
    @Nullable
    @VisibleForTesting
    public static BasePayload modifyCustomEventPayload(
            @NonNull TrackPayload payload
    ) {
        String id = DataServer.instance().getUserId();
        if (StringUtils.isEmpty(id)) {
            return null;
        }

        // The context is rebuilt from scratch, so only anonymousId, library and userAgent survive.
        // Every other context key is dropped.
        ValueMap properties = new ValueMap();

        String anonymousId = payload.getString("anonymousId");
        properties.put("anonymousId", anonymousId);

        ValueMap library = payload.context().getValueMap("library");
        properties.put("library", library);

        String userAgent = payload.context().getString("userAgent");
        properties.put("userAgent", userAgent);

        ValueMap customProperties = toProperties(payload.properties());
        // Remove the custom event attribute from the payload.
        customProperties.remove(PROPERTY_KEY_CUSTOM_EVENT);

        TrackPayload.Builder builder = payload.toBuilder()
                .context(properties);
        // An unmodifiable copy keeps later changes to customProperties out of the built payload,
        // in the same key order.
        builder.properties(Collections.unmodifiableMap(new LinkedHashMap<>(customProperties)));

        return builder
                .userId(id)
                .build();
    }

    /*
        Called before each and every action sent to Segment via the analytics API.
    */
    @Override
    public void intercept(
            @NonNull Middleware.Chain chain
    ) {

        BasePayload payload = chain.payload();
        // Client events are checked first. A client event that also carries the custom flag is
        // handled only as a client event.
        if (isClientEvent(payload)) {
            payload = modifyClientEventPayload(
                    (TrackPayload) payload
            );
        } else if (isCustomEvent(payload)) {
            payload = modifyCustomEventPayload(
                    (TrackPayload) payload
            );
        }

        // Not calling through on null stops the event for this chain.
        if (payload != null) {
            chain.proceed(payload);
        }
    }
}
