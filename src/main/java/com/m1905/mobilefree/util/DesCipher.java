package com.m1905.mobilefree.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
	private static String desKey = "REPLACE_WITH_24_BYTE_KEY";
	private static String desIv = "982E7560";
	/**
	 * 解密
	 * @param encryptText     待解密的字符串
	 * @return 成功返回解密后的字符串，失败返回空字符串
	 */
	public static String decrypt(String encryptText)
	{
		String text = "";
		try {
			// Create a DESedeKeySpec object
			DESedeKeySpec key = new DESedeKeySpec(desKey.getBytes());
			// Create a SecretKeyFactory object
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			// Create a SecretKey object
			SecretKey secretKey = keyFactory.generateSecret(key);
			// Create a Cipher object
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			// Initialize the cipher for decryption
			cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(
					desIv.getBytes()));
			// Decrypt the ciphertext
			byte[] encryptData = EncodingUtil.decode(encryptText);
			byte[] clearData = cipher.doFinal(encryptData);
			text = new String(clearData, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/**
	 * 加密
	 * @param plainText       待加密的字符串
	 * @return 成功返回加密后的字符串，失败返回空字符串
	 */
	public static String encrypt(String plainText)
	{
		String text = "";
		try {
			// Create a DESedeKeySpec object
			DESedeKeySpec key = new DESedeKeySpec(desKey.getBytes());
			// Create a SecretKeyFactory object
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			// Create a SecretKey object
			SecretKey secretKey = keyFactory.generateSecret(key);
			// Create a Cipher object
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			// Initialize the cipher for encryption
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(
					desIv.getBytes()));
			// Encrypt the cleartext
			byte[] plainTextBytes = plainText.getBytes();
			byte[] cipherText = cipher.doFinal(plainTextBytes);
			text = EncodingUtil.encode(cipherText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}
}
