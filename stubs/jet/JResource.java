/*
 * Stand-in for the report engine, which no registry serves: messages read by key from jet/messages.properties.
 */
package jet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class JResource {
	static Properties messages;

	public static synchronized String getMessage(String key) {
		if (messages == null) {
			messages = new Properties();
			try (InputStream in = JResource.class.getResourceAsStream("messages.properties")) {
				messages.load(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return messages.getProperty(key, key);
	}
}
