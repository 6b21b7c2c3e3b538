/*
 * Runs one CipherCore operation per call: it builds a fresh unchained CipherState, turns the
 * stored key into 16 bytes, expands the round keys for the direction and processes the whole
 * input. setKey and setHexKey only store values read at call time, so they must come first. Any
 * exception is printed and gives null.
 */
package com.dorrazo.advanced.common.utils.cipher.symmetric.impl;

import com.dorrazo.advanced.common.utils.cipher.symmetric.ByteUtils;

import java.util.Arrays;

/*
 * this class encrypt/decrypt secret data
 */
public class SymmetricCipher {
	
	private String key;
	
	private boolean hexKey;
	
	public SymmetricCipher() {
		key = "";
		hexKey = false;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public byte[] encrypt(byte[] data) {
		try {
			CipherState state = new CipherState();
			state.chained = false;
			// 1: encrypt
			state.mode = 1;
			// Without the hex flag, the key string's bytes come from the platform default charset.
			byte[] ekey = key.getBytes();
			if (this.hexKey) ekey = ByteUtils.hexToBytes(this.key);
			ekey = padKey(ekey);
			CipherCore core = new CipherCore();
			core.expandKeyEncrypt(state, ekey);
			return core.process(state, data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
	 * Truncates or zero-pads the key to 16 bytes
	 */
	public byte[] padKey(byte[] ekey) {
		// A 20-byte key keeps its first 16 bytes; a 10-byte key gets 6 zero bytes appended.
		byte[] result = new byte[16];
		Arrays.fill(result, (byte) 0);
		if (ekey.length >= 16) {
			System.arraycopy(ekey, 0, result, 0, 16);
		} else {
			System.arraycopy(ekey, 0, result, 0, ekey.length);
		}
		return result;
	}

	public void setHexKey(boolean hexKey) {
		this.hexKey = hexKey;
	}

	public byte[] decrypt(byte[] data) {
		try {
			CipherState state = new CipherState();
			state.chained = false;
			// 0: decrypt
			state.mode = 0;
			byte[] ekey = key.getBytes();
			if (this.hexKey) ekey = ByteUtils.hexToBytes(this.key);
			ekey = padKey(ekey);
			CipherCore core = new CipherCore();
			core.expandKeyDecrypt(state, ekey);
			byte[] result = core.process(state, data);
			// strip trailing zero bytes
			int skip = 0;
			// Counts zero bytes back to the last non-zero one: [41 42 00 00] gives skip 2 and
			// returns [41 42]. Trailing zeros that belong to the plaintext are removed too.
			for (int i = result.length - 1; i >= 0; i--) {
				if (result[i] == Byte.parseByte("0"))
					skip++;
				if (result[i] != Byte.parseByte("0")) {
					break;
				}
			}
			byte[] numArray = new byte[result.length - skip];
			for (int r = 0; r < numArray.length; r++) {
				numArray[r] = result[r];
			}
			return numArray;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
