/*
 * Registers DateDeserializer for Date on a Gson instance. The same millisecond value with no
 * offset, a "+" offset and a "-" offset must all give that instant unchanged. A plain date-time
 * text must throw JsonParseException.
 */
package com.taldevan.cddz.mobile_core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.Date;

import org.junit.Test;

/** The quote service's dates, "/Date(millis[+-hhmm])/", as the last-day quotes read them. */
public class DateDeserializerTest {
	private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();

	private static Date parse(String text) {
		// The text is wrapped in quotes so that Gson hands the deserializer a JSON string.
		return GSON.fromJson("\"" + text + "\"", Date.class);
	}

	@Test
	public void offsetsOfEitherSignAreRead_otherFormsAreAnError() {
		assertEquals(1700000000000L, parse("/Date(1700000000000)/").getTime());
		assertEquals(1700000000000L, parse("/Date(1700000000000+0800)/").getTime());
		assertEquals(1700000000000L, parse("/Date(1700000000000-0500)/").getTime());
		try {
			parse("2023-11-14 22:13:20");
			fail("an unreadable date is no date");
		} catch (JsonParseException expected) {
		}
	}
}
