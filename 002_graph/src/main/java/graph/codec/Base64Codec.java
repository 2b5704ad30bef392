/*
 * Converts bytes to standard Base64 text and back; malformed text makes decode throw
 * IllegalArgumentException.
 */
package graph.codec;

import java.util.Base64;

/**
 * Base64 text for binary values.
 */
public class Base64Codec {
	public static String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}

	public static byte[] decode(String text) {
		return Base64.getDecoder().decode(text);
	}
}
