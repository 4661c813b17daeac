package com.ixvivo.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.interfaces.RSAKey;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's own encryption of what it exchanges with the server.
 * <p>
 * Request conditions and response contents are AES encrypted with the password in
 * {@link #cryptPassword} (the default key when logged out, the device key handed out at login
 * when logged in): AES/ECB/PKCS5Padding under the MD5 digest of the password's UTF-8 bytes,
 * the cipher text in Base64. The login parameters, which carry that password to the server, are
 * RSA encrypted with the public key from res/raw/publickey (RSA/ECB/PKCS1Padding, block by
 * block, the blocks joined and in Base64); the server reads them with the private key.
 */
public class CryptUtils {

	private static final String AES = "AES/ECB/PKCS5Padding";

	private static final String RSA = "RSA/ECB/PKCS1Padding";

	/** AES password of the requests and responses. */
	public static String cryptPassword = "DEFAULT_KEY_HERE";

	/**
	 * AES encrypts the text with {@link #cryptPassword}; null when it cannot be encrypted.
	 */
	public static String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance(AES);
			cipher.init(Cipher.ENCRYPT_MODE, aesKey());
			byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Gives back the text that {@link #encrypt(String)} encrypted with the same
	 * {@link #cryptPassword}; null when it is no such text.
	 */
	public static String decrypt(String content) {
		try {
			Cipher cipher = Cipher.getInstance(AES);
			cipher.init(Cipher.DECRYPT_MODE, aesKey());
			byte[] out = cipher.doFinal(Base64.getDecoder().decode(content.trim()));
			return new String(out, StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * RSA encrypts the text with the key (the app's public key).
	 */
	public static String encrypt(Key key, String text) throws Exception {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		int block = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
		return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, key, data, block));
	}

	/** Same as {@link #encrypt(Key, String)}. */
	public static String encryptWithKey(Key key, String text) throws Exception {
		return encrypt(key, text);
	}

	/**
	 * Gives back the text that {@link #encrypt(Key, String)} encrypted, read with the other key
	 * of the pair (the server's private key).
	 */
	public static String decrypt(Key key, String content) throws Exception {
		byte[] data = Base64.getDecoder().decode(content.trim());
		int block = ((RSAKey) key).getModulus().bitLength() / 8;
		return new String(rsa(Cipher.DECRYPT_MODE, key, data, block), StandardCharsets.UTF_8);
	}

	private static byte[] rsa(int mode, Key key, byte[] data, int block) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(RSA);
		cipher.init(mode, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < data.length; i += block) {
			byte[] part = cipher.doFinal(data, i, Math.min(block, data.length - i));
			out.write(part, 0, part.length);
		}
		return out.toByteArray();
	}

	private static SecretKeySpec aesKey() throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(cryptPassword.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(digest, "AES");
	}
}
