/*
 * Encrypts and decrypts byte arrays with AES-128 in ECB mode with PKCS5 padding. All three
 * constructors end in the byte-array one, which fixes the key at 16 bytes and prepares one cipher
 * per direction. The encrypt and decrypt calls then reuse those ciphers, since doFinal leaves each
 * ready for the next call.
 */
package com.taldevan.cddz.mobile_core.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher 
{
	private Cipher encryptCipher;
	private Cipher decryptCipher;
	private SecretKeySpec key;
	
	public AesCipher() throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
	{
		// Uses a fixed built-in key string, encoded as UTF-8 by the String constructor.
		this("YOUR_AES_KEY_HERE");
	}
	
	public AesCipher(String key) throws UnsupportedEncodingException, InvalidKeyException,NoSuchAlgorithmException, NoSuchPaddingException
	{
		this(key.getBytes("UTF-8"));
	}
	
	public AesCipher(byte[] rawKey) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
	{
		byte[] raw = new byte[16];	//AES128需要128bit位密钥，即16Bytes
		// The new array starts as zeros, so a 5-byte key fills bytes 0 to 4 and leaves 5 to 15
		// zero, while a 20-byte key keeps only its first 16 bytes.
		System.arraycopy(rawKey, 0, raw, 0, rawKey.length < 16 ? rawKey.length: 16);
		key = new SecretKeySpec(raw, "AES");
		
		decryptCipher= Cipher.getInstance("AES/ECB/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);

		encryptCipher= Cipher.getInstance("AES/ECB/PKCS5Padding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);
	}

	public byte[] encrypt(byte[] src) throws BadPaddingException, IllegalBlockSizeException
	{
		if(null == src)
			return null;
		
		// Null input gives null output. Padding always adds at least one byte, so 20 bytes become
		// 32 and 16 bytes become 32.
		return encryptCipher.doFinal(src);
	}

	public byte[] decrypt(byte[] encrypted) throws BadPaddingException, IllegalBlockSizeException
	{
		if(null == encrypted)
			return null;
		
		// The input must be a multiple of 16 bytes, or IllegalBlockSizeException is thrown. A
		// wrong key or altered data usually gives BadPaddingException.
		return decryptCipher.doFinal(encrypted);
	}
}
