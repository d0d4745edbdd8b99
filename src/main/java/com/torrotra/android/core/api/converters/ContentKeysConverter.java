/*
 * Converts content-key server responses into ContentKey objects and builds request bodies listing
 * stream ids. Each parsing method wraps the response in a MapParser and walks the list under
 * "data", reading one element per key. The two key parsers handle per-entry "errorResponse" values
 * differently, and convertFromJSON accepts alternate field names. convertFromCertAuthority instead
 * builds a map from stream id to signature.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public final class ContentKeysConverter {

    /**
     * Builds one single-entry map per thread, keyed "streamId", in input order; an empty input
     * gives an empty list.
     */
    @NonNull
    public static List<Map<String, String>> convertConversationThreadIds(
            @NonNull List<ConversationThread> conversationThreadList
    ) {
        List<Map<String, String>> conversationList = new ArrayList<>();
        for (ConversationThread conversationThread : conversationThreadList) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("streamId", conversationThread.threadId);
            conversationList.add(paramMap);
        }
        return conversationList;
    }

    @NonNull
    public static List<ContentKey> convertFromJSON(@NonNull Map<String, Object> json) {
        List<ContentKey> contentKeys = new ArrayList<>();
        MapParser jsonParser = new MapParser(json);
        Iterable<MapParser> dataParsers = jsonParser.getListParser("data");
        for (MapParser contentKeyParser : dataParsers) {
            ContentKey contentKey = new ContentKey();
            // Entries carrying a non-empty errorResponse are still added below, but as a
            // ContentKey with no fields set, so the result has one element per "data" entry.
            if (StringUtils.isEmpty(contentKeyParser.getStringValue("errorResponse"))) {
                contentKey.rotationId = contentKeyParser.getLongValue("rotationId");
                // Prefers "key" and falls back to "wrappedContentKey" only when "key" is empty.
                contentKey.wrappedContentKey = (StringUtils.isEmpty(contentKeyParser.getStringValue("key")))
                        ? contentKeyParser.getStringValue("wrappedContentKey")
                        : contentKeyParser.getStringValue("key");
                // Prefers "streamId", falling back to "threadId"; for example {"threadId":"t1"}
                // yields streamId "t1".
                contentKey.streamId = (StringUtils.isEmpty(contentKeyParser.getStringValue("streamId")))
                        ? contentKeyParser.getStringValue("threadId")
                        : contentKeyParser.getStringValue("streamId");
                contentKey.relaySignature = contentKeyParser
                        .getStringValue("relaySignature");
            }
            contentKeys.add(contentKey);
        }
        return contentKeys;
    }

    /**
     * Only entries with both a non-empty streamId and a non-empty "symphonySignature" are kept; a
     * repeated streamId overwrites the earlier signature because later puts win.
     */
    @NonNull
    public static Map<String, String> convertFromCertAuthority(@Nullable Map<String, Object> json) {
        Map<String, String> streamIdsToCaSignatures = new HashMap<>();
        MapParser jsonParser = new MapParser(json);
        Iterable<MapParser> listParser = jsonParser.getListParser("data");
        for (MapParser streamParser : listParser) {
            String streamId = streamParser.getStringValue("streamId");
            if (StringUtils.isEmpty(streamId)) {
                continue;
            }
            String caSignature = streamParser.getStringValue("symphonySignature");
            if (StringUtils.isEmpty(caSignature)) {
                continue;
            }
            streamIdsToCaSignatures.put(streamId, caSignature);
        }
        return streamIdsToCaSignatures;
    }

    /**
     * Unlike convertFromJSON, entries with a non-empty errorResponse are dropped entirely, so the
     * result can be shorter than the "data" list.
     */
    @NonNull
    public static List<ContentKey> convertFromWrappedContentKeysJSON(@NonNull Map<String, Object> json) {
        List<ContentKey> contentKeys = new ArrayList<>();
        MapParser jsonParser = new MapParser(json);
        Iterable<MapParser> dataParsers = jsonParser.getListParser("data");
        for (MapParser contentKeyParser : dataParsers) {
            if (StringUtils.isEmpty(contentKeyParser.getStringValue("errorResponse"))) {
                contentKeys.add(convertWrappedContentKeyFromJSON(contentKeyParser));
            }
        }
        return contentKeys;
    }

    /**
     * Reads only the fixed field names, with no "key" or "streamId" fallbacks; the stream id comes
     * from "threadId".
     */
    @NonNull
    public static ContentKey convertWrappedContentKeyFromJSON(@NonNull MapParser contentKeyParser) {
        ContentKey contentKey = new ContentKey();
        // Reads rotationId as an int here, where convertFromJSON reads it as a long.
        contentKey.rotationId = contentKeyParser.getIntValue("rotationId");
        contentKey.wrappedContentKey = contentKeyParser.getStringValue("wrappedContentKey");
        contentKey.streamId = contentKeyParser.getStringValue("threadId");
        String relaySignature = contentKeyParser.getStringValue("relaySignature");
        // An empty signature leaves relaySignature at whatever ContentKey holds by default.
        if (StringUtils.isNotEmpty(relaySignature)) {
            contentKey.relaySignature = relaySignature;
        }
        return contentKey;
    }
}
