/*
 * Blank tests treat null and whitespace-only strings alike; replaceIfNull builds on them.
 */
package com.brinofen.ypos.sys.file;

/**
 * 字符串工具
 */
public final class StringUtils {

	/**
	 * null、空串或只含空白时返回true
	 */
	public static boolean isStrBlank(String s) {
		// trim strips characters up to space, so "  " counts as blank.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isStrNotBlank(String s) {
		return !isStrBlank(s);
	}

	/**
	 * s为空白时返回dflt
	 */
	public static String replaceIfNull(String s, String dflt) {
		// Blank strings, not just null ones, are replaced: "  " gives dflt.
		return isStrBlank(s) ? dflt : s;
	}
}
