/*
 * Converts rich message content between its JSON form, an object whose "content" array holds
 * index/text/title/type entries, and RichMessageData objects. Parsing tags every entry with the
 * stream and message ids given by the caller. Serialising wraps the entries in a map with
 * "mediaType" set to "JSON" and writes it through the shared Gson instance.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichMessageDataConverter {

	/**
	 * Parses the JSON text into a map, then reads its "content" list. The stream and message ids
	 * are not taken from the JSON but copied onto every entry.
	 */
	@NonNull
	public static List<RichMessageData> convertFromJSON(@Nullable final String contentUnpackForRealzy,
			@Nullable final String streamId, @Nullable final String messageId) {
		final Map<String, Object> jsonMap = JsonConverter.convertJsonToMap(contentUnpackForRealzy);
		final MapParser topParser = new MapParser(jsonMap);
		return convertFromListParser(topParser.getListParser("content"), streamId, messageId);
	}

	/**
	 * Entries are returned in array order, and "index" is stored as a field without reordering
	 * them. "text" is kept as a list value, not a string.
	 */
	@NonNull
	public static List<RichMessageData> convertFromListParser(@NonNull final ListParser listParser,
			@Nullable final String streamId, @Nullable final String messageId) {
		final List<RichMessageData> data = new ArrayList<>();

		for (final MapParser mapParser : listParser) {
			final RichMessageData richMessageData = new RichMessageData();
			richMessageData.streamId = streamId;
			richMessageData.messageId = messageId;
			richMessageData.index = mapParser.getIntValue("index");
			richMessageData.content = mapParser.getListValue("text");
			richMessageData.setTitle(mapParser.getStringValue("title"));
			richMessageData.type = mapParser.getStringValue("type");
			data.add(richMessageData);
		}

		return data;
	}

	/**
	 * The output always has "content" and "mediaType"; "content" comes from
	 * convertToJSONStructure.
	 */
	@NonNull
	public static String convertToJSON(@NonNull final List<RichMessageData> data) {
		final Map<String, Object> map = new HashMap<>();
		final List<Map<String, Object>> dataList = convertToJSONStructure(data);
		map.put("content", dataList);
		map.put("mediaType", "JSON");
		return JsonConverter.convertMapToJson(map);
	}

	/**
	 * Null input returns null, not an empty list. Index, text and type are always written, while
	 * title is written only when set.
	 */
	@Nullable
	public static List<Map<String, Object>> convertToJSONStructure(@Nullable final List<RichMessageData> data) {
		if (data == null) {
			return null;
		}

		final List<Map<String, Object>> dataList = new ArrayList<>();
		for (RichMessageData entry : data) {
			Map<String, Object> map = new HashMap<>();
			map.put("index", entry.index);
			map.put("text", entry.content);
			map.put("type", entry.type);
			// getRawTitle is used instead of the getter paired with setTitle, so the serialised
			// title is the stored value, not any derived form.
			if (entry.getRawTitle() != null) {
				map.put("title", entry.getRawTitle());
			}
			dataList.add(map);
		}
		return dataList;
	}
}
