/*
 * Converts message entities (user mentions, hashtags/keywords, URLs) between the Entity object and
 * the plain key/value maps used for JSON. Parsing reads the "userMentions" and "hashtags" lists of
 * a parsed message map into Entity objects, and serialising turns Entity objects back into maps,
 * leaving out any field whose value is null. toUnencryptedEntities groups entities by type under
 * "userMentions", "hashtags" and "urls". toEncryptedEntities rebuilds the hashtag and mention
 * lists as id/type pairs, encrypting only hashtag ids. addOffsetToEntity and addOffsetToEntities
 * move entity text ranges, for example when the text they point into gains a prefix.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityConverter {

	/**
	 * Returns a new list of shifted copies and leaves the input entities unchanged. A null or
	 * empty input gives an empty mutable list, so callers never receive null.
	 */
	@NonNull
	public static List<Entity> addOffsetToEntities(@Nullable final Collection<Entity> entities, final int length) {
		if (CollectionUtils.isEmpty(entities)) {
			return new ArrayList<>();
		}

		final ArrayList<Entity> retList = new ArrayList<>();
		for (final Entity entity : entities) {
			Entity newEntity = addOffsetToEntity(entity, length);
			retList.add(newEntity);
		}

		return retList;
	}

	@NonNull
	public static Entity addOffsetToEntity(@NonNull final Entity entity, final int length) {
		// The copy means shifting never changes an Entity that another list or message still
		// holds. With indexStart 3, indexEnd 8 and length 5, the copy spans 8 to 13.
		final Entity newEntity = new Entity(entity);
		newEntity.indexStart += length;
		newEntity.indexEnd += length;
		return newEntity;
	}

	/**
	 * Preserves iteration order. Each null element becomes an empty map rather than being skipped,
	 * through the null check in convert(Entity).
	 */
	@NonNull
	public static List<Map<String, Object>> convert(@NonNull final Collection<Entity> entities) {
		final List<Map<String, Object>> list = new ArrayList<>();
		for (final Entity entity : entities) {
			list.add(convert(entity));
		}
		return list;
	}

	/**
	 * Wraps the raw map in a MapParser and delegates, so both parseEntities overloads share one
	 * reading path.
	 */
	@NonNull
	public static List<Entity> parseEntities(@Nullable final Map map) {
		final MapParser mapParser = new MapParser(map);
		return parseEntities(mapParser);
	}

	/**
	 * Gson's TypeToken keeps the Map<String, Object> element type at runtime, so each JSON array
	 * element becomes a map. Returns whatever convertJsonToList returns for null or malformed
	 * input.
	 */
	@Nullable
	public static List<Map<String, Object>> toCustomEntities(@Nullable final String jsonEntities) {
		return JsonConverter.convertJsonToList(jsonEntities, new TypeToken<Map<String, Object>>() {
		}.getType());
	}

	/**
	 * Each output key is written only when its input list is non-empty. An empty or missing list
	 * leaves the key out entirely instead of mapping it to an empty list. Items without an "id"
	 * are dropped, so the output list can be shorter than the input list.
	 */
	@NonNull
	public static Map<String, Object> toEncryptedEntities(@NonNull final Map<String, List<Map<String, Object>>> entities) {
		final Map<String, Object> retMap = new HashMap<>();

		// Take hashtags and map them to keywords
		final List<Map<String, Object>> hashtagList = new ArrayList<>();
		final List<Map<String, Object>> originalList =  entities.get("hashtags");
		if (CollectionUtils.isNotEmpty(originalList)) {
			for (final Map<String, Object> originalItem : originalList) {
				final Object entityId = originalItem.get("id");
				if (entityId == null) {
					continue;
				}
				final Map<String, Object> item = new HashMap<>();
				item.put("type", "KEYWORD");
				// Only hashtag ids pass through CryptoHelper.encryptEntity. Any id type is first
				// turned into a string with toString().
				final String encryptedEntityId = CryptoHelper.encryptEntity(entityId.toString());
				item.put("id", encryptedEntityId);
				hashtagList.add(item);
			}
			retMap.put("hashtags", hashtagList);
		}

		// Map user mentions to user follow
		final List<Map<String, Object>> userMentionList = new ArrayList<>();
		final List<Map<String, Object>> originalUserMentionList = entities.get("userMentions");
		if (CollectionUtils.isNotEmpty(originalUserMentionList)) {
			for (final Map<String, Object> originalItem : originalUserMentionList) {
				final Object entityId = originalItem.get("id");
				if (entityId == null) {
					continue;
				}
				final Map<String, Object> item = new HashMap<>();
				item.put("type", "USER_FOLLOW");
				// The mention id is copied as the original object, without toString() or
				// encryption, so its JSON type stays the same as the input's.
				item.put("id", entityId);
				userMentionList.add(item);
			}
			retMap.put("userMentions", userMentionList);
		}

		return retMap;
	}

	/**
	 * Unlike toEncryptedEntities, all three keys are always present once the input is non-empty,
	 * even when a group is empty. Keyword entities are stored under "hashtags".
	 */
	@NonNull
	public static Map<String, Object> toUnencryptedEntities(@Nullable final Collection<Entity> entities) {
		if (CollectionUtils.isEmpty(entities)) {
			return new HashMap<>();
		}

		final Map<String, Object> retMap = new HashMap<>();

		final List<Entity> userMentions = new ArrayList<>();
		final List<Entity> keywords = new ArrayList<>();
		final List<Entity> urls = new ArrayList<>();

		// Entities of any other type match no branch and are dropped. getType() must not return
		// null, because equals is called on its result.
		for (final Entity entity : entities) {
			if (entity.getType().equals(EntityType.USER_MENTION)) {
				userMentions.add(entity);
			} else if (entity.getType().equals(EntityType.KEYWORD)) {
				keywords.add(entity);
			} else if (entity.getType().equals(EntityType.WEB_URL)) {
				urls.add(entity);
			}
		}

		retMap.put("userMentions", convert(userMentions));
		retMap.put("hashtags", convert(keywords));
		retMap.put("urls", convert(urls));

		return retMap;
	}

	/**
	 * Mentions are added first and hashtags after, so the list is grouped by source key, not
	 * ordered by text position. Any "urls" list in the map is not read here.
	 */
	@NonNull
	public static List<Entity> parseEntities(@NonNull final MapParser messageHeaderParser) {
		final List<Entity> entities = new ArrayList<>();

        ListParser listParser = messageHeaderParser.getListParser("userMentions");
        for(MapParser mapParser : listParser) {
            entities.add(convert(mapParser));
        }

        listParser = messageHeaderParser.getListParser("hashtags");
		for(MapParser mapParser : listParser) {
            entities.add(convert(mapParser));
        }

		return entities;
	}

	/**
	 * A null entity gives an empty mutable map. Otherwise indexStart and indexEnd are always
	 * written, and every other field is written only when non-null.
	 */
	@NonNull
	public static Map<String, Object> convert(@Nullable final Entity entity) {
		final Map<String, Object> map = new HashMap<>();

		if (entity == null) {
			return map;
		}

		map.put("indexStart", entity.indexStart);
		map.put("indexEnd", entity.indexEnd);
		if (entity.entityId != null) {
			map.put("id", entity.entityId);
		}
		if (entity.text != null) {
			map.put("text", entity.text);
		}
		if (entity.typeString != null) {
			map.put("type", entity.typeString);
		}
		if (entity.screenName != null) {
			map.put("screenName", entity.screenName);
		}
		if (entity.prettyName != null) {
			map.put("prettyName", entity.prettyName);
		}
		if (entity.userType != null) {
			map.put("userType", entity.userType);
		}
		if (entity.expandedUrl != null) {
			map.put("expandedUrl", entity.expandedUrl);
		}

		return map;
	}

	/**
	 * Wraps the raw map so untyped maps, such as elements of a Gson-parsed list, can be converted
	 * directly.
	 */
	@NonNull
	public static Entity convert(@Nullable final Map map) {
		return convert(new MapParser(map));
	}

	/**
	 * Reads each field through MapParser, so values that are missing or of the wrong type are
	 * handled by the parser, not by this method. The type is set from the raw "type" string.
	 */
	@NonNull
	public static Entity convert(@NonNull final MapParser mapParser) {
		final Entity entity = new Entity();
		entity.entityId = mapParser.getStringValue("id");
		entity.typeString = mapParser.getStringValue("type");
		entity.indexStart = mapParser.getIntValue("indexStart");
		entity.indexEnd = mapParser.getIntValue("indexEnd");
		entity.text = mapParser.getStringValue("text");
		entity.screenName = mapParser.getStringValue("screenName");
		entity.prettyName = mapParser.getStringValue("prettyName");
		entity.userType = mapParser.getStringValue("userType");

		entity.expandedUrl = mapParser.getStringValue("expandedUrl");

		return entity;
	}
}
