package com.ellavik.android.engine.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds the Akamai edge-authorization token "st=…~exp=…~acl=…~hmac=…" that getStreamingParams
 * appends to a stream URL under the capability's parameter name.
 */
public class AkamaiTokenGenerator {

	/**
	 * The hmac is HMAC-SHA256 over the fields before it, keyed with the hex key (its plain bytes
	 * when it is not hex), written as lower-case hex. Returns null when no key is set.
	 */
	public static String generateTokenCustom(AkamaiTokenConfig config) {
		if (config == null || config.key == null)
			return null;
		long start = config.startTime > 0 ? config.startTime : System.currentTimeMillis() / 1000;
		char d = config.fieldDelimiter;
		String token = "st=" + start + d + "exp=" + (start + config.window) + d + "acl=" + config.acl;
		try {
			byte[] key;
			if (config.key.matches("([0-9a-fA-F]{2})+")) {
				key = new byte[config.key.length() / 2];
				for (int i = 0; i < key.length; i++)
					key[i] = (byte) Integer.parseInt(config.key.substring(2 * i, 2 * i + 2), 16);
			} else
				key = config.key.getBytes("UTF-8");
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			byte[] digest = mac.doFinal(token.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < digest.length; i++)
				hex.append(String.format("%02x", digest[i] & 0xff));
			return token + d + "hmac=" + hex;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
