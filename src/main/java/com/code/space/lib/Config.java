/*
 * Keeps one process-wide map of settings. loadResource copies each property of a properties stream
 * into it as text, closing the stream even when reading fails. After that, get and set read and
 * change the map from any thread.
 */
package com.code.space.lib;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 运行时配置：启动时从 raw 资源 config（properties 格式）读入，之后可读写
 */
public class Config {
	private static final Config instance = new Config();

	private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

	public static Config getInstance() {
		return instance;
	}

	public void loadResource(InputStream in) throws IOException {
		Properties p = new Properties();
		try {
			p.load(in);
		} finally {
			in.close();
		}
		for (String key : p.stringPropertyNames()) {
			values.put(key, p.getProperty(key));
		}
	}

	/**
	 * Null when the key was never set.
	 */
	public Object get(String key) {
		return values.get(key);
	}

	public void set(String key, Object value) {
		if (value == null) {
			// Setting null removes the key, because ConcurrentHashMap takes no null values, so get
			// returns null again.
			values.remove(key);
		} else {
			values.put(key, value);
		}
	}
}
