/*
 * Computes an HMAC-SHA1 over msg keyed with segment, with both strings turned into bytes by
 * ByteUtils.toBytes.
 */
package com.cyvabex.yplay.action;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSigner {

	/**
	 * @param msg
	 *            签名串（参数）
	 * @param segment
	 *            密钥
	 * @return HmacSHA1结果，失败时为null
	 */
	public static byte[] hmacSha1(String msg, String segment){
		byte[] bytea = null;
		try {
			byte[] bytes = ByteUtils.toBytes(segment);
			SecretKeySpec secretKey = new SecretKeySpec(bytes, "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(secretKey);
			bytea = mac.doFinal(ByteUtils.toBytes(msg));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}

		// Still null when the algorithm is missing or the key is rejected, so callers must check
		// for null before using the result.
		return bytea;
	}
}
