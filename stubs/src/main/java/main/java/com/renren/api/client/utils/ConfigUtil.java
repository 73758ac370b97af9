/*
 * Stand-in for the Renren Java client's configuration holder
 * (main.java.com.renren.api.client.utils.ConfigUtil), a plain sign-in SDK stand-in. The app writes
 * its app keys here before asking weibo4j2.WeiboOauth2 or the Renren client for an authorize page,
 * and those stand-ins read them back into the page address.
 */
package main.java.com.renren.api.client.utils;

import java.util.Properties;

public class ConfigUtil {

	private static final Properties properties = new Properties();

	public static synchronized void updateProperties(String key, String value) {
		if (key == null) {
			return;
		}
		if (value == null) {
			properties.remove(key);
		} else {
			properties.setProperty(key, value);
		}
	}

	/** Read by the sign-in stand-ins only. */
	public static synchronized String getValue(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}
}
