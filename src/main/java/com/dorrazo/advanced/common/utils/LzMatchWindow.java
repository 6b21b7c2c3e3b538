/*
 * Keeps the last 4096 bytes of a stream in a circular buffer. For each three-byte run, it indexes
 * the start position in one of 256 hash chains so earlier matches can be found. Each chain is
 * doubly linked through nextPos, which points toward older positions, and prevPos, which points
 * toward newer ones, with hashHead holding the newest start. Bytes enter only through addByte,
 * which links new triples and, once the buffer is full, unlinks the oldest position before
 * overwriting it.
 */
package com.dorrazo.advanced.common.utils;

/**
 * 功能描述：展现在压缩时的滑动窗口
 */

public class LzMatchWindow {

	// 窗口数组，封装了窗口的所有内容
	public byte[] window;
	
	// 窗口目前的大小
	public int size;

	// 同一哈希值的位置链表：前一个位置和后一个位置
	public int[] prevPos;
	public int[] nextPos;

	// 压缩时的哈希表，保存每个哈希值最近的位置
	public int[] hashHead;

	// 滑动窗口的数据起始索引和结束索引
	// 在字节流里面的存储
	public int windowStart;
	public int windowEnd;

	// 初始化
	public LzMatchWindow() {

		window = new byte[4096];

		for (int i = 0; i < window.length; i++) {
			window[i] = 0;
		}

		hashHead = new int[256];
		for (int i = 0; i < hashHead.length; i++) {
			hashHead[i] = -1;
		}

		prevPos = new int[4096];
		nextPos = new int[4096];
		for (int i = 0; i < prevPos.length; i++) {
			nextPos[i] = -1;
			prevPos[i] = -1;
		}

		windowStart = -1;
		windowEnd = -1;
		size = 0;
	}

	/**
	 * 功能描述：往缓冲区末尾添加字节（窗口的字节）
	 * 
	 */
	public void addByte(byte b) {
		// No triple exists until the third byte arrives, so the first two bytes are only stored.
		if (size == 0) {
			windowStart = 0;
			windowEnd = 0;
			window[windowEnd] = b;
			size++;
		} else if (size == 1) {
			windowEnd++;
			window[windowEnd] = b;
			size++;
		} else if (size < 4096) {
			windowEnd++;
			window[windowEnd] = b;
			size++;
			// The triple ending at the new byte is pushed as the chain head at windowEnd-2. For
			// example, the third byte links position 0.
			int hashid = hash3(window[windowEnd - 2], window[windowEnd - 1],
					window[windowEnd]);
			if (hashHead[hashid] == -1) {
				hashHead[hashid] = windowEnd -2;
			} else {
				int temp = hashHead[hashid];
				nextPos[windowEnd-2] = temp;
				prevPos[temp] = windowEnd - 2;
				hashHead[hashid] = windowEnd-2;
			}
		} else {// 窗口已满
			// Eviction rehashes the bytes at windowStart before anything is overwritten, so the
			// hash matches the one used when that position was linked.
			int hashid = hash3(window[windowStart],
					window[(windowStart + 1) % 4096],
					window[(windowStart + 2) % 4096]);
			if (hashHead[hashid] == windowStart) {
				hashHead[hashid] = nextPos[windowStart];
				if (hashHead[hashid] != -1) {
					prevPos[hashHead[hashid]] = -1;
				}
				nextPos[windowStart] = -1;
				prevPos[windowStart] = -1;
			} else {
				nextPos[prevPos[windowStart]] = nextPos[windowStart];
				if (nextPos[windowStart] != -1) {
					prevPos[nextPos[windowStart]] = prevPos[windowStart];
				}
				nextPos[windowStart] = -1;
				prevPos[windowStart] = -1;
			}
			windowStart = (windowStart + 1) % 4096;
			windowEnd = (windowEnd + 1) % 4096;
			window[windowEnd] = b;
			// After wrapping, the new triple starts two slots back modulo 4096. For example,
			// windowEnd moving from 4095 to 0 links position 4094.
			hashid = hash3(window[(windowEnd + 4095-1) % 4096],
					window[(windowEnd + 4095) % 4096], window[windowEnd]);
			if (hashHead[hashid] == -1) {
				hashHead[hashid] = (windowEnd+4095-1)%4096;
			} else {
				int temp = hashHead[hashid];
				hashHead[hashid] = (windowEnd+4095-1)%4096;
				nextPos[hashHead[hashid]] = temp;
				prevPos[temp] = hashHead[hashid];
			}
		}
	}

	/**
	 * 功能描述：对三个字节做哈希，结果超出256时取第一个字节
	 * 
	 */
	public static int hash3(byte b1, byte b2, byte b3) {
		int tmp = ((b1 & 0xff) + (b2 & 0xff)) ^ (b3 & 0xff);
		// The sum can reach 510, so the XOR may exceed 255. For example, bytes 200, 100 and 5 give
		// 300^5=297, and the hash falls back to 200.
		return tmp < 256 ? tmp : b1 & 0xff;
	}
}
