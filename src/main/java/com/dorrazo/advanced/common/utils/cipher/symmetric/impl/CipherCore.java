package com.dorrazo.advanced.common.utils.cipher.symmetric.impl;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

/*
 * The 128-bit block cipher (32 rounds) behind SymmetricCipher, in ECB without padding: the caller pads to 16 bytes
 */
public class CipherCore {

	private final SM4Engine engine = new SM4Engine();

	public void expandKeyEncrypt(CipherState state, byte[] key) {
		state.mode = 1;
		engine.init(true, new KeyParameter(key));
	}

	public void expandKeyDecrypt(CipherState state, byte[] key) {
		state.mode = 0;
		engine.init(false, new KeyParameter(key));
	}

	public byte[] process(CipherState state, byte[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i + 16 <= data.length; i += 16) {
			engine.processBlock(data, i, out, i);
		}
		return out;
	}
}
