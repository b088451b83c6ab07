/*
 * Validates strings with anchored regular expressions and scans text code point by code point to
 * find or replace characters treated as emoji. Every check returns false for null input, and
 * replaceEmoji returns null for it.
 */
package com.dralatro.utils;

import java.util.regex.Pattern;

/**
 * Text checks: phone numbers, ID numbers, amounts, and emoji in input.
 */
public class TextMarchUtil {

	/**
	 * Eleven digits: 1, then a digit from 3 to 9, then nine more.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * Either 15 digits, or 17 digits followed by a digit or X in either case.
	 */
	private static final Pattern ID_NO = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
	/**
	 * Digits with an optional fraction; no sign, no leading or trailing point, so "1.5" matches
	 * but "-1" and ".5" do not.
	 */
	private static final Pattern DOUBLE = Pattern.compile("^\\d+(\\.\\d+)?$");

	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}

	public static boolean isManId(String id) {
		return id != null && ID_NO.matcher(id).matches();
	}

	public static boolean isDouble(String str) {
		return str != null && DOUBLE.matcher(str).matches();
	}

	public static boolean containsEmoji(String source) {
		if (source == null) {
			return false;
		}
		for (int i = 0; i < source.length(); ) {
			int cp = source.codePointAt(i);
			if (isEmoji(cp)) {
				return true;
			}
			// Steps by code point, so a surrogate pair is tested as one character.
			i += Character.charCount(cp);
		}
		return false;
	}

	public static String replaceEmoji(String source, String replacement) {
		if (source == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < source.length(); ) {
			int cp = source.codePointAt(i);
			// Each emoji code point is replaced on its own; "a😀b" with "*" becomes "a*b", but a
			// sequence joined by U+200D or carrying a variation selector yields one replacement
			// per code point.
			if (isEmoji(cp)) {
				sb.append(replacement);
			} else {
				sb.appendCodePoint(cp);
			}
			i += Character.charCount(cp);
		}
		return sb.toString();
	}

	private static boolean isEmoji(int cp) {
		// Any code point from U+1F000 up counts, as do the listed BMP blocks, the variation
		// selectors U+FE00 to U+FE0F and the zero width joiner U+200D.
		return cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0xFE00 && cp <= 0xFE0F)
				|| cp == 0x200D || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2B00 && cp <= 0x2BFF);
	}
}
