package com.code.space.lib.tools;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringHelper {

	/**
	 * Named parameter of a statement: "{name}" gives group 1 "name".
	 */
	public static final Pattern pattern = Pattern.compile("\\{(\\w+)\\}");

	/**
	 * Joins the string forms of all arguments, null as "null".
	 */
	public static String concat(Object... args) {
		StringBuilder sb = new StringBuilder();
		if (args != null) {
			for (Object o : args) {
				sb.append(o);
			}
		}
		return sb.toString();
	}

	/**
	 * Joins the items of an array with the separator between them.
	 */
	public static String concat(String separator, Object[] items) {
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (i > 0) {
					sb.append(separator);
				}
				sb.append(items[i]);
			}
		}
		return sb.toString();
	}

	public static String concat(List<?> items, String separator) {
		return items == null ? "" : concat(separator, items.toArray());
	}

	public static class JsonHelper {
		private static final Gson gson = new Gson();

		/**
		 * Null for null input or text that does not parse into clazz.
		 */
		public static <T> T fromJson(String json, Class<T> clazz) {
			if (json == null) {
				return null;
			}
			try {
				return gson.fromJson(json, clazz);
			} catch (RuntimeException e) {
				L.e(e);
				return null;
			}
		}

		/**
		 * For generic types, e.g. a TypeToken's type; null as for the Class form.
		 */
		public static <T> T fromJson(String json, Type type) {
			if (json == null) {
				return null;
			}
			try {
				return gson.fromJson(json, type);
			} catch (RuntimeException e) {
				L.e(e);
				return null;
			}
		}

		public static String toJson(Object obj) {
			return gson.toJson(obj);
		}
	}

	public static class HashHandler {
		public enum HashMethod {
			sha1("SHA-1");

			private final String algorithm;

			HashMethod(String algorithm) {
				this.algorithm = algorithm;
			}
		}

		/**
		 * Lower-case hex digest of the UTF-8 bytes of src; null for null input.
		 */
		public static String getHashValue(String src, HashMethod method) {
			if (src == null) {
				return null;
			}
			try {
				MessageDigest md = MessageDigest.getInstance(method.algorithm);
				return encodeHex(md.digest(src.getBytes("UTF-8")));
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}

		public static String encodeHex(byte[] bytes) {
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		}
	}

	public static class DataTimeHanlder {
		public static String getCurrentDateTimeString(String format) {
			return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
		}
	}
}
