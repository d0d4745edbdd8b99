/*
 * Holds one shared Gson instance for the app's JSON conversion and wraps it in helpers that parse
 * JSON text into untyped lists and maps, or serialise objects back to text.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonConverter {

	/**
	 * Created once in the static block and shared, because Gson instances are thread-safe once
	 * built.
	 */
	public static final Gson gson;
	static {
		final GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.disableHtmlEscaping();
		gson = gsonBuilder.create();
	}

	@Nullable
	public static List<Object> convertJsonToList(@Nullable final String result) {
		return gson.fromJson(result, TypeToken.getParameterized(List.class, Object.class).getType());
	}

	@Nullable
	public static Map<String, Object> convertJsonToMap(@Nullable final String result) {
		return gson.fromJson(result, TypeToken.getParameterized(Map.class, String.class, Object.class).getType());
	}

	/**
	 * The element type is added at runtime, so a TypeToken for Map<String, Object> gives a List of
	 * such maps instead of Gson's default untyped elements.
	 */
	@Nullable
	public static <T> List<T> convertJsonToList(@Nullable final String result, @NonNull final Type type) {
		return gson.fromJson(result, TypeToken.getParameterized(List.class, type).getType());
	}

	@NonNull
	public static String convertMapToJson(@Nullable final Object object) {
		return gson.toJson(object);
	}
}
