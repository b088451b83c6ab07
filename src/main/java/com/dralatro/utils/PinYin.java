package com.dralatro.utils;

import android.icu.text.Transliterator;

/**
 * Spells Chinese characters in plain Latin letters (pinyin without tones); other text stays.
 */
public class PinYin {

	private static Transliterator transliterator;

	public static String getPinYin(String input) {
		if (input == null || input.length() == 0) {
			return "#";
		}
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		String out = transliterator.transliterate(input).replace(" ", "");
		return out.length() == 0 ? "#" : out;
	}
}
