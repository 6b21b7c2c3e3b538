package com.dorrazo.advanced.common.utils.cipher.symmetric.impl;

/*
 * Holds the mode (1 encrypt, 0 decrypt), round keys and chaining flag of one cipher operation
 */
public class CipherState {
	
	public int mode;
	
	public long[] roundKeys;
	
	public boolean chained;
	
	public CipherState() {
		mode = 1;
		roundKeys = new long[32];
		chained = true;
	}
}
