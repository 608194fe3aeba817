/*
 * Parses a JSON string into an instance of the given class with a new Gson for each call.
 */
package com.brinofen.ypos.sys.file;

import com.google.gson.Gson;

/**
 * JSON转换
 */
public final class JsonUtils {

	public static <T> T fromJson(String json, Class<T> clazz) {
		return new Gson().fromJson(json, clazz);
	}
}
