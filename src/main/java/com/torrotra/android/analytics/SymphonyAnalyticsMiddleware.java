package com.torrotra.android.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.segment.analytics.h0_2;
import com.segment.analytics.integrations.BasePayload;
import com.segment.analytics.integrations.e_2;
import com.segment.analytics.y_2;
import com.segment.analytics.z_2;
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
class SymphonyAnalyticsMiddleware implements y_2 {
    /**
     * Flag key in a payload's properties that marks a custom event. It is read by isCustomEvent
     * and stripped before the payload is forwarded.
     */
    public static final String PROPERTY_KEY_CUSTOM_EVENT = "customEvent";

    public SymphonyAnalyticsMiddleware() {}

    @NonNull
    public static h0_2 toProperties(
            @NonNull Map<String, Object> properties
    ) {
        // The entries go into a fresh shallow HashMap, so puts on the result never write into the
        // source map. Nested values are still shared.
        HashMap<String, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        return new h0_2(values);
    }

    @VisibleForTesting
    public static boolean isClientEvent(
            @NonNull BasePayload payload
    ) {
        if (!(payload instanceof e_2)) {
            return false;
        }

        // The match is exact and case-sensitive.
        return ((e_2) payload)
                .l()
                .equals("CLIENT");
    }

    @VisibleForTesting
    public static boolean isCustomEvent(
            @NonNull BasePayload payload
    ) {
        if (!(payload instanceof e_2)) {
            return false;
        }

        // A payload without the flag counts as not custom.
        return ((e_2) payload)
                .m()
                .a(PROPERTY_KEY_CUSTOM_EVENT, false);
    }

    /*
        Adds the framework version to the app context of a client event and sets the user id.
        Returns null when no user id is available.
    */
    @Nullable
    @VisibleForTesting
    public static e_2 modifyClientEventPayload(
            @NonNull e_2 payload
    ) {
        String id = DataServer.instance().getUserId();
        // A null or empty id makes this return null, and intercept then forwards nothing, so the
        // event is dropped.
        if (StringUtils.isEmpty(id)) {
            return null;
        }

        // The "app" entry and the whole context are copied before "framework_version" is added.
        // The incoming payload's maps are not written to.
        h0_2 app = toProperties(payload.h().d("app"));
        app.d.put("framework_version", "62.0.0.2503");

        h0_2 properties = toProperties(payload.h());
        properties.d.put("app", app);

        return new e_2.a_2(payload)
                .b(properties)
                .e(id)
                .a();
    }

    /*
        Rebuilds the context of a custom event from its anonymous id, library and user agent,
        strips the custom event flag from its properties and sets the user id.
        Returns null when no user id is available.
    */
    @Nullable
    @VisibleForTesting
    public static BasePayload modifyCustomEventPayload(
            @NonNull e_2 payload
    ) {
        String id = DataServer.instance().getUserId();
        if (StringUtils.isEmpty(id)) {
            return null;
        }

        // The context is rebuilt from scratch, so only anonymousId, library and userAgent survive.
        // Every other context key is dropped.
        h0_2 properties = new h0_2();

        String anonymousId = payload.b("anonymousId");
        properties.d.put("anonymousId", anonymousId);

        h0_2 library = payload.h().d("library");
        properties.d.put("library", library);

        String userAgent = payload.h().b("userAgent");
        properties.d.put("userAgent", userAgent);

        h0_2 customProperties = toProperties(payload.m());
        // Remove the custom event attribute from the payload.
        customProperties.d.remove(PROPERTY_KEY_CUSTOM_EVENT);

        e_2.a_2 builder = new e_2.a_2(payload)
                .b(properties);
        // An unmodifiable copy keeps later changes to customProperties out of the built payload,
        // in the same key order.
        builder.i = Collections.unmodifiableMap(new LinkedHashMap<>(customProperties));

        return builder
                .e(id)
                .a();
    }

    /*
        Called before each and every action sent to Segment via the analytics API.
    */
    @Override
    public void intercept(
            @NonNull y_2.b_2 chain
    ) {

        BasePayload payload = ((z_2) chain).b;
        // Client events are checked first. A client event that also carries the custom flag is
        // handled only as a client event.
        if (isClientEvent(payload)) {
            payload = modifyClientEventPayload(
                    (e_2) payload
            );
        } else if (isCustomEvent(payload)) {
            payload = modifyCustomEventPayload(
                    (e_2) payload
            );
        }

        // Not calling through on null stops the event for this chain.
        if (payload != null) {
            ((z_2) chain).a(payload);
        }
    }
}
