/*
 * Checks JSONDeserializer.fromJSON on plain numbers, on an object typed by its class key, on
 * malformed input, and on the precedence among date fields.
 */
package com.norlelor.asina.platform.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norlelor.asina.platform.model.DeviceType;

import java.io.IOException;
import java.util.Date;

import org.junit.Test;

public class JSONDeserializerTest {

	@Test
	public void numbersFollowTheReadersAndTheSettersTypes() throws Exception {
		// A number's Java type follows its size and form. An integer within int range gives
		// Integer, up to 2147483647. -3000000000 gives Long. An exponent gives Double, and
		// 12345678901234567890, beyond long, gives Double too. Surrounding whitespace is allowed.
		assertEquals(Integer.valueOf(5), JSONDeserializer.fromJSON("5"));
		assertEquals(Integer.valueOf(Integer.MAX_VALUE), JSONDeserializer.fromJSON("2147483647"));
		assertEquals(Long.valueOf(-3000000000L), JSONDeserializer.fromJSON(" -3000000000 "));
		assertEquals(Double.valueOf(-25.0), JSONDeserializer.fromJSON("-2.5e1"));
		assertEquals(Double.valueOf(12345678901234567890.0), JSONDeserializer.fromJSON("12345678901234567890"));

		// The class key holds the class's toString form. Values are converted to each setter's
		// type: 319.9 is cut to 319 (not rounded), the string "480" is parsed as a number, 42
		// becomes the String "42", and a null name is accepted.
		String json = "{\"class\": \"class com.norlelor.asina.platform.model.DeviceType\", \"screenDensity\": 319.9,"
				+ " \"screenWidth\": \"480\", \"model\": 42, \"name\": null}";
		DeviceType type = (DeviceType) JSONDeserializer.fromJSON(json);
		assertEquals(Integer.valueOf(319), type.getScreenDensity());
		assertEquals(Integer.valueOf(480), type.getScreenWidth());
		assertEquals("42", type.getModel());

		// Empty input, a missing colon, a trailing comma, a number followed by letters and an
		// unclosed string each throw IOException.
		for (String malformed : new String[] { "", "{\"a\" 1}", "[1,]", "01x", "\"open" }) {
			try {
				JSONDeserializer.fromJSON(malformed);
				fail("read malformed JSON: " + malformed);
			} catch (IOException expected) {
			}
		}
	}

	@Test
	public void datesReadTheTimestringThenSecondsThenMilliseconds() throws Exception {
		String date = "{\"class\": \"class java.util.Date\", ";
		// timestring wins over timestamp and time. timestamp alone counts seconds, so 1 becomes
		// 1000 ms; time alone counts milliseconds.
		assertEquals(new Date(1700000000000L), JSONDeserializer.fromJSON(date + "\"timestring\": \"2023-11-14T22:13:20+0000\", \"timestamp\": 1, \"time\": 2}"));
		assertEquals(new Date(1000L), JSONDeserializer.fromJSON(date + "\"timestamp\": 1, \"time\": 2}"));
		assertEquals(new Date(2L), JSONDeserializer.fromJSON(date + "\"time\": 2}"));
	}
}
