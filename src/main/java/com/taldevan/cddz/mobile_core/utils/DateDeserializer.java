/*
 * Gson deserializer that turns strings of the form "/Date(ms+hhmm)/" into Date objects.
 */
package com.taldevan.cddz.mobile_core.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateDeserializer implements JsonDeserializer<Date> {
	/* 将微软时间转换成正常时间格式 */
    public Date parseDate(final JsonElement element, final Type type, final JsonDeserializationContext context) {
        final String msDate = element.getAsJsonPrimitive().getAsString();
        // Group 2 holds the millisecond count. The optional offset group is matched but then
        // discarded, so the time zone part is ignored.
        Pattern dateContentPat = Pattern.compile("\\/(Date\\((.*?)([+-]\\d{4})?\\))\\/");
        Matcher mat = dateContentPat.matcher(msDate);
        try {
            // "/Date(1500000000000+0800)/" becomes "1500000000000". A string with no match passes
            // through whole, so a plain "1500000000000" also works.
            Long time = Long.valueOf(mat.replaceAll("$2"));
            return new Date(time);
        } catch (NumberFormatException e) {
            // Any other text gives a JsonParseException that carries the original string.
            throw new JsonParseException(msDate, e);
        }
    }

	@Override
	public Date deserialize(final JsonElement element, final Type type, final JsonDeserializationContext context) {
		return parseDate(element, type, context);
	}
}
