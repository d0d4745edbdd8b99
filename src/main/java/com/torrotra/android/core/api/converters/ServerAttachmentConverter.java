/*
 * Maps file attachments between server JSON maps and Attachment objects. Parsing reads file
 * metadata, dimensions and the thumbnail URLs keyed by pixel size ("50", "150", "500", "600")
 * under "images". Serialising writes a smaller set of fields back and rebuilds the "images" map
 * from the attachment's thumbnails using each AttachmentSize value as the key. The three-argument
 * convertFromJson parses and then gives the attachment a new random object id and the caller's
 * stream and message ids.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.IdUtils;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerAttachmentConverter {

	@NonNull
	public static Attachment convertFromJson(@Nullable final Map map) {
		final MapParser mapParser = new MapParser(map);

		final Attachment attachment = new Attachment();

		attachment.name = mapParser.getStringValue("name");
		attachment.fileId = mapParser.getStringValue("fileId");
		attachment.messageId = mapParser.getStringValue("messageId");
		attachment.streamId = mapParser.getStringValue("streamId");
		// The size is read as an int, so byte counts above Integer.MAX_VALUE (about 2 GB) cannot
		// be held.
		attachment.size = mapParser.getIntValue("sizeInBytes");
		attachment.date = mapParser.getLongValue("date");

		// The same "contentType" value fills two fields: fileType is lower-cased, while mimeType
		// keeps the server's casing. For example, "Image/PNG" gives fileType "image/png" and
		// mimeType "Image/PNG".
		final String fileType = mapParser.getStringValue("contentType");
		attachment.fileType = (fileType != null) ? fileType.toLowerCase() : null;
		attachment.mimeType = mapParser.getStringValue("contentType");

		// creatorId is parsed as a number and turned back into text, so whatever getLongValue
		// returns for a missing key is written out as that number in text form.
		attachment.creatorId = String.valueOf(mapParser.getLongValue("creatorId"));
		attachment.encrypted = mapParser.getBoolValue("encrypted");

		attachment.width = mapParser.getIntValue("width");
		attachment.height = mapParser.getIntValue("height");

		// The four keys map to TINY, SMALL, MEDIUM and LARGE; addThumbnail receives each value
		// even when that key is absent.
		final MapParser imagesParser = mapParser.getMapParserValue("images");
		attachment.addThumbnail(AttachmentSize.TINY, imagesParser.getStringValue("50"));
		attachment.addThumbnail(AttachmentSize.SMALL, imagesParser.getStringValue("150"));
		attachment.addThumbnail(AttachmentSize.MEDIUM, imagesParser.getStringValue("500"));
		attachment.addThumbnail(AttachmentSize.LARGE, imagesParser.getStringValue("600"));

		return attachment;
	}

	/**
	 * A null or empty input gives an empty map. Keys are AttachmentSize.getValue() strings, so if
	 * two sizes shared a value the later entry would overwrite the earlier one.
	 */
	@NonNull
	@VisibleForTesting
	public static Map<String, String> convertImagesToJson(@Nullable final Map<AttachmentSize, String> images) {
		final Map<String, String> imageMap = new HashMap<>();

		if (CollectionUtils.isNotEmpty(images)) {
			for (final Map.Entry<AttachmentSize, String> entry : images.entrySet()) {
				imageMap.put(entry.getKey().getValue(), entry.getValue());
			}
		}

		return imageMap;
	}

	/**
	 * Keeps each attachment's own creatorId, because userId is passed as null.
	 */
	@NonNull
	public static List<Map<String, Object>> convertToJson(@NonNull final List<Attachment> attachments) {
		return convertToJson(attachments, null);
	}

	@NonNull
	public static List<Map<String, Object>> convertToJson(@NonNull final List<Attachment> attachments, @Nullable final String userId) {
		final List<Map<String, Object>> retList = new ArrayList<>();
		for (final Attachment attachment : attachments) {
			retList.add(convertToJson(attachment, userId));
		}
		return retList;
	}

	@NonNull
	@VisibleForTesting
	public static Map<String, Object> convertToJson(@NonNull final Attachment attachment, @Nullable final String userId) {
		final Map<String, Object> map = new HashMap<>();

		map.put("fileId", attachment.fileId);
		// A non-null userId replaces the stored creator id in the output; the attachment itself is
		// not changed.
		map.put("creatorId", userId == null ? attachment.creatorId : userId);
		map.put("name", attachment.name);
		map.put("sizeInBytes", attachment.size);
		map.put("contentType", attachment.mimeType);
		// "description" is always put with a null value.
		map.put("description", null);
		map.put("images", convertImagesToJson(attachment.thumbnailImages));
		map.put("encrypted", attachment.encrypted);
		// Dimensions are written only when a thumbnail dimension is positive, and they come from
		// thumbnailWidth/thumbnailHeight, not from the width and height that convertFromJson
		// fills.
		if(attachment.thumbnailWidth > 0 || attachment.thumbnailHeight > 0) {
			map.put("height", attachment.thumbnailHeight);
			map.put("width", attachment.thumbnailWidth);
		}

		return map;
	}

	/**
	 * The ids given here replace any "streamId" and "messageId" read from the map, and each call
	 * gives a new random objectId.
	 */
	@NonNull
	public static Attachment convertFromJson(@Nullable final Map map,
			@NonNull final String streamId, @NonNull final String messageId) {
		Attachment attachment = convertFromJson(map);
		attachment.objectId = IdUtils.randomUUID();
		attachment.streamId = streamId;
		attachment.messageId = messageId;
		return attachment;
	}
}
