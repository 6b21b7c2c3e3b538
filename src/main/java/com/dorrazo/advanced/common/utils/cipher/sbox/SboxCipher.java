/*
 * Substitutes data one byte at a time, pairing an XOR with a 32-byte table that repeats every 32
 * positions with a 4-bit lookup on each nibble, in opposite orders for the two directions. Both
 * methods read content from index 0 and return a new array of exactly length bytes.
 */
package com.dorrazo.advanced.common.utils.cipher.sbox;

public class SboxCipher {
	private int[] sboxI;
	private int[] sboxE;
	private byte[] uid;
	public SboxCipher(){
		sboxI = new int[16];
		sboxE= new int[16];
		uid = new byte[32];
		sboxI[0] = 0x02;
		sboxI[1] = 0x05;
		sboxI[2] = 0x0f;
		sboxI[3] = 0x01;
		sboxI[4] = 0x00;
		sboxI[5] = 0x03;
		sboxI[6] = 0x07;
		sboxI[7] = 0x09;
		sboxI[8] = 0x0b;
		sboxI[9] = 0x0d;
		sboxI[10] = 0x06;
		sboxI[11] = 0x0a;
		sboxI[12] = 0x08;
		sboxI[13] = 0x0c;
		sboxI[14] = 0x04;
		sboxI[15] = 0x0e;
		
		sboxE[0] = 0x04;
		sboxE[1] = 0x03;
		sboxE[2] = 0x00;
		sboxE[3] = 0x05;
		sboxE[4] = 0x0e;
		sboxE[5] = 0x01;
		sboxE[6] = 0x0a;
		sboxE[7] = 0x06;
		sboxE[8] = 0x0c;
		sboxE[9] = 0x07;
		sboxE[10] = 0x0b;
		sboxE[11] = 0x08;
		sboxE[12] = 0x0d;
		sboxE[13] = 0x09;
		sboxE[14] = 0x0f;
		sboxE[15] = 0x02;
		
		for(int i=0;i<32;i++){
			// uid[i] = (2i+7)*17 mod 256; for example i=0 gives 119 and i=1 gives 153.
			uid[i] = (byte) ((((i*2+7)*17)%0x100) & (0xff));
		}	
	}
	
	/*
	 * XORs each byte with the uid table, then substitutes both nibbles through sboxE
	 */
	public byte[] encrypt(byte[] content, int length){
		byte[] data = new byte[length];
		for(int i=0;i<length;i++){
			data[i] = content[i];
			data[i] ^= uid[i%32];
			// The shift sign-extends negative bytes, so the mask is what isolates the high nibble:
			// 0x9A >> 4 gives 0xF9, which masks to 9.
			data[i] = (byte) ((byte) (sboxE[(byte) (((byte) (data[i]>>4))&0x0f)]<<4) | (sboxE[(byte) (((byte) (data[i]))&0x0f)]));
		}
		return data;	
	}
	
	/*
	 * Substitutes both nibbles through sboxI, then XORs each byte with the uid table
	 */
	public byte[] decrypt(byte[] content, int length){
		byte[] data = new byte[length];
		for(int i=0;i<length;i++){
			data[i] = (byte) ((byte) ((byte) (sboxI[(byte)(((byte) (content[i]>>4))&0x0f)]<<4) | (sboxI[(byte)(((byte)(content[i]))&0x0f)])) ^ uid[i%32]);
		}
		return data;	

	}
}
