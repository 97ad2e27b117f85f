/*
 * Computes a 16-bit CRC over a slice of a byte array, one byte and one bit at a time.
 */
package com.taldevan.cddz.mobile_core.utils;

/**
 * 封包校验码: CRC-16 (CCITT) over the bytes handed in
 */
public class Checksum {

	public static short calculate(byte[] data, int offset, int length)
	{
		// Starting at 0xFFFF, an empty slice (length 0) returns (short) 0xFFFF, which is -1.
		int crc = 0xFFFF;
		for(int i = offset; i < offset + length; i++){
			crc ^= (data[i] & 0xFF) << 8;
			for(int bit = 0; bit < 8; bit++){
				// Shifting in an int lets bits build up above bit 15; they never flow back down,
				// and the final mask drops them.
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		// Slices running past the array end throw ArrayIndexOutOfBoundsException.
		return (short)(crc & 0xFFFF);
	}
}
