/*
 * Gson adapter for Integer fields. When deserializing, a missing value, a JSON null or a blank
 * string becomes 0, and any other value is read as an int. When serializing, the value is wrapped
 * as a JSON primitive.
 */
package com.bm.api.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Integer 解析：服务器返回 "" 或 null 时取 0
 */
public class IntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

	@Override
	public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		try {
			// The trim means a string of spaces only, such as "  ", also yields 0.
			if (json == null || json.isJsonNull() || "".equals(json.getAsString().trim())) {
				return 0;
			}
			return json.getAsInt();
		} catch (NumberFormatException e) {
			// A non-numeric string such as "abc" fails inside getAsInt and is rethrown as Gson's
			// own parse exception.
			throw new JsonParseException(e);
		}
	}

	@Override
	public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonPrimitive(src);
	}
}
