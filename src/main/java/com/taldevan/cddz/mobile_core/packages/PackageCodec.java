/*
 * Converts between the framed wire format and PackageObj. A frame is a header byte, a 4-byte
 * little-endian total length, fixed fields up to index 21, the payload from index 22, a 2-byte
 * checksum and a tail byte, so it is 25 bytes longer than its payload. Payloads flagged 0x01 pass
 * through AesCipher keyed by the shared static cryptoKey, which must be set before an encrypted
 * package is handled.
 */
package com.taldevan.cddz.mobile_core.packages;

import com.taldevan.cddz.mobile_core.utils.AesCipher;
import com.taldevan.cddz.mobile_core.utils.Checksum;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PackageCodec
{
	public static String cryptoKey;

	/**
	 * 小端字节转换成Int
	 */
	public static int bytesToInt(byte b3, byte b2, byte b1, byte b0)
	{
		// The first argument is the least significant byte despite its name: 0x1E, 0x00, 0x00,
		// 0x00 gives 30.
		byte[] bytes = new byte[]{ b3,b2,b1,b0 };
		ByteBuffer bb = ByteBuffer.wrap(bytes);
		bb.order(ByteOrder.LITTLE_ENDIAN);  
		return bb.getInt();
	}

	/**
	 * 小端字节转换成Short
	 */
	public static short bytesToShort(byte b1, byte b0)
	{
		byte[] bytes = new byte[]{ b1,b0 };
		ByteBuffer bb = ByteBuffer.wrap(bytes);
		bb.order(ByteOrder.LITTLE_ENDIAN);  
		return bb.getShort();
	}

	/**
	 * 解析接收到的数据包
	 */
	public static PackageObj parsePackage(ArrayList<Byte> bytes) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		PackageObj pobj = new PackageObj();
		
		// Header, checksum and tail are set to fixed values rather than read from the list, and
		// indices 1 to 21 are decoded before the length check, so a list shorter than 22 entries
		// already throws from get.
		pobj.setHeader((byte)0xFF);
		pobj.setLength(bytesToInt(bytes.get(1), bytes.get(2), bytes.get(3), bytes.get(4)));
		pobj.setVersion(bytesToShort(bytes.get(5), bytes.get(6)));
		pobj.setSourceId(bytesToInt(bytes.get(7), bytes.get(8), bytes.get(9), bytes.get(10)));
		pobj.setTargetId(bytesToInt(bytes.get(11), bytes.get(12), bytes.get(13), bytes.get(14)));
		pobj.setEncrypted(bytes.get(15));
		
		pobj.setSequence(bytesToShort(bytes.get(16), bytes.get(17)));
		pobj.setCommand(bytes.get(18));
		pobj.setSubCommand(bytesToShort(bytes.get(19), bytes.get(20)));
		pobj.setStatus(bytes.get(21));

		// The declared length must cover the 25 bytes of framing, and the list must hold
		// everything up to the checksum.
		if (pobj.getLength() < 25 || pobj.getLength() - 3 > bytes.size())
		{
			throw new IndexOutOfBoundsException("Invalid package length: " + pobj.getLength());
		}

		byte[] payload = new byte[pobj.getLength()-25];
		// The payload spans indices 22 to length-4: for length 30 it is the 5 bytes at 22..26,
		// leaving 27..28 for the checksum and 29 for the tail.
		for (int i = 22; i < pobj.getLength() -3; i++)
		{
			payload[i-22] = bytes.get(i);
		}

		if(pobj.getEncrypted() == 0x01){
			payload = new AesCipher(cryptoKey).decrypt(payload);
			pobj.setPayload(payload);
		}
		else{
			// An unencrypted frame with no payload leaves the object's payload unset.
			if(pobj.getLength() > 25){
				pobj.setPayload(payload);
			}
		}
		
		pobj.setChecksum((short)0);
		pobj.setTail((byte)0xEE);
		
		return pobj;
	}

	/**
	 * 根据协议对象编译封包
	 */
	public static byte[] encodePackage(PackageObj pobj) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		byte[] encodedData = null;

		int checkEnd = 0;	// checksum结束索引
		if(pobj.getEncrypted() == 0x01){
			encodedData = new AesCipher(cryptoKey).encrypt(pobj.getPayload());
			// The length is written back into pobj; with encryption it counts the ciphertext, not
			// the plaintext.
			pobj.setLength(25 + encodedData.length);
		}
		else{
			pobj.setLength(25 + pobj.getPayload().length);
		}

		byte[] packet = new byte[pobj.getLength()];

		packet[0] = pobj.getHeader();
		byte[] length = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(pobj.getLength()).array();
		System.arraycopy(length, 0, packet, 1, length.length);

		byte[] version = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(pobj.getVersion()).array();
		System.arraycopy(version, 0, packet, 5, version.length);

		byte[] sourceId = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(pobj.getSourceId()).array();
		System.arraycopy(sourceId, 0, packet, 7, sourceId.length);

		byte[] targetId = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(pobj.getTargetId()).array();
		System.arraycopy(targetId, 0, packet, 11, targetId.length);

		packet[15] = pobj.getEncrypted();

		byte[] sequence = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(pobj.getSequence()).array();
		System.arraycopy(sequence, 0, packet, 16, sequence.length);

		packet[18] = pobj.getCommand();

		byte[] subCommand = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(pobj.getSubCommand()).array();
		System.arraycopy(subCommand, 0, packet, 19, subCommand.length);

		packet[21] = pobj.getStatus();

		if(pobj.getEncrypted() == 0x01){
			System.arraycopy(encodedData, 0, packet, 22, encodedData.length);
			checkEnd = 22+encodedData.length;
		}
		else{
			System.arraycopy(pobj.getPayload(), 0, packet, 22, pobj.getPayload().length);
			checkEnd = 22+pobj.getPayload().length;
		}

		// The checksum covers indices 5 to checkEnd-1, from version through payload, leaving out
		// header and length; with a 5-byte payload checkEnd is 27 and 22 bytes are summed.
		byte[] checkData = new byte[checkEnd-5];
		System.arraycopy(packet, 5, checkData, 0, checkData.length);
		short checksum = Checksum.calculate(checkData, 0, checkData.length);
		byte[] checkVal = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(checksum).array();
		System.arraycopy(checkVal, 0, packet, checkEnd, checkVal.length);

		// checkEnd+2 equals length-1, the last byte of the frame.
		packet[checkEnd+2] = pobj.getTail();

		return packet;
	}

}
