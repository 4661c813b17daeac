/*
 * Checks CryptUtils in plain JUnit: the symmetric encrypt and decrypt pair keyed by the static
 * cryptPassword, and the RSA pair that takes explicit keys. Because cryptPassword is shared static
 * state, each symmetric test sets it before encrypting instead of relying on another test's value.
 */
package com.ixvivo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.Test;

/** The app's request/response encryption: what one side encrypts, the other reads back. */
public class CryptUtilsTest {

	@Test
	public void aesRoundTripWithTheSamePassword() {
		// encrypt and decrypt use whatever cryptPassword holds at call time.
		CryptUtils.cryptPassword = "DEFAULT_KEY_HERE";
		String json = "{\"title\":\"任务\",\"price\":1.5}";
		String content = CryptUtils.encrypt(json);
		assertNotEquals(json, content);
		assertEquals(json, CryptUtils.decrypt(content));
	}

	@Test
	public void anotherPasswordDoesNotReadTheContent() {
		CryptUtils.cryptPassword = "device-key-1";
		String content = CryptUtils.encrypt("{\"id\":\"7\"}");
		CryptUtils.cryptPassword = "device-key-2";
		// Only a different result is required from decrypting under the second password, whatever
		// decrypt returns in that case.
		assertNotEquals("{\"id\":\"7\"}", CryptUtils.decrypt(content));
	}

	@Test
	public void loginParamsEncryptedWithThePublicKeyReadWithThePrivateOne() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		// the app reads its public key as a serialized Key (res/raw/publickey)
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(pair.getPublic());
		}
		// The public key goes through Java serialization and back, the same form the app reads it
		// in.
		Key publicKey = (Key) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// longer than one RSA block of a 1024 bit key
		String params = "{\"cryptPd\":\"0123456789abcdef0123456789abcdef\",\"phone\":\"13800000000\","
				+ "\"password\":\"secret-password-of-the-user-0123456789\"}";
		// The params run past one RSA block, so this checks that long input survives encryption.
		String param = CryptUtils.encrypt(publicKey, params);
		assertEquals(params, CryptUtils.decrypt(pair.getPrivate(), param));
		// encryptWithKey's output must be readable by the same decrypt as encrypt's.
		assertEquals(params, CryptUtils.decrypt(pair.getPrivate(), CryptUtils.encryptWithKey(publicKey, params)));
	}
}
