/*
 * Checks PackageCodec's frame format. frame() fills a PackageObj with fixed header values,
 * encodePackage turns it into bytes, and roundTrip passes those bytes to parsePackage. One test
 * runs with a key and the encrypted flag set, the other with neither, and both compare the parsed
 * header and body with what went in.
 */
package com.taldevan.cddz.mobile_core.packages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;

/** The wire protocol: a frame encoded by PackageCodec parses back to the same header and body. */
public class PackageCodecTest {

	private static PackageObj frame(byte encrypted, String body) {
		PackageObj obj = new PackageObj();
		obj.setVersion((short)10);
		obj.setSourceId(77);
		obj.setTargetId(88);
		obj.setEncrypted(encrypted);
		obj.setSequence((short)1234);
		obj.setCommand((byte)0x22);
		obj.setSubCommand((short)3001);
		obj.setStatus((byte)0);
		obj.setPayload(body.getBytes(StandardCharsets.UTF_8));
		return obj;
	}

	/**
	 * parsePackage is given a list of boxed bytes, so the encoded array is copied into one byte by
	 * byte.
	 */
	private static PackageObj roundTrip(PackageObj obj) throws Exception {
		ArrayList<Byte> bytes = new ArrayList<Byte>();
		for(byte b : PackageCodec.encodePackage(obj)) {
			bytes.add(b);
		}
		return PackageCodec.parsePackage(bytes);
	}

	@Test
	public void encryptedJsonFrameParsesBackToTheSameHeaderAndBody() throws Exception {
		// The non-ASCII characters make the UTF-8 body longer in bytes than in characters.
		String body = "{\"MiTRRoot\":{\"Root\":{\"funcCode\":\"3001\",\"名\":\"黄金\"}}}";
		// cryptoKey is static and shared by both tests, so each test sets it itself before
		// encoding.
		PackageCodec.cryptoKey = "k3y-from-gateway";
		byte[] encoded = PackageCodec.encodePackage(frame((byte)1, body));
		assertEquals((byte)0xFF, encoded[0]);
		assertEquals((byte)0xEE, encoded[encoded.length - 1]);
		// The bytes between the 22-byte header and the 3 trailing bytes must not read back as the
		// JSON, which shows the body was ciphered.
		assertNotEquals(body, new String(encoded, 22, encoded.length - 25, StandardCharsets.UTF_8));

		PackageObj parsed = roundTrip(frame((byte)1, body));
		assertEquals(10, parsed.getVersion());
		assertEquals(77, parsed.getSourceId());
		assertEquals(88, parsed.getTargetId());
		assertEquals(1, parsed.getEncrypted());
		assertEquals(1234, parsed.getSequence());
		assertEquals(0x22, parsed.getCommand());
		assertEquals(3001, parsed.getSubCommand());
		assertEquals(body, new String(parsed.getPayload(), StandardCharsets.UTF_8));
	}

	@Test
	public void plainFrameNeedsNoKey() throws Exception {
		PackageCodec.cryptoKey = null;
		byte[] encoded = PackageCodec.encodePackage(frame((byte)0, "key"));
		// With flag 0 and no key, the three bytes of "key" appear unchanged at offsets 22 to 24,
		// right after the header.
		assertArrayEquals("key".getBytes(StandardCharsets.UTF_8), new byte[]{ encoded[22], encoded[23], encoded[24] });
		assertEquals("key", new String(roundTrip(frame((byte)0, "key")).getPayload(), StandardCharsets.UTF_8));
	}
}
