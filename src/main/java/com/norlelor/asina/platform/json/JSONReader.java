package com.norlelor.asina.platform.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses JSON text into the plain values JSONDeserializer rebuilds objects from: an object becomes
 * a Map (a repeated key keeps its last value, as JSONWriter writes "class" twice), an array a List,
 * a number without fraction and exponent a Long (a Double if it does not fit), any other number a
 * Double, and strings, booleans and null stay themselves. Object keys are read like values,
 * because JSONWriter writes them through the same code. One instance must not read from two
 * threads at once.
 */
public class JSONReader {

	private String text;
	private int pos;

	/**
	 * Reads the stream to its end as UTF-8; the stream is not closed.
	 */
	public Object read(InputStream json) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] bytes = new byte[4096];
		int read;
		while ((read = json.read(bytes)) > -1) {
			buffer.write(bytes, 0, read);
		}
		return read(buffer.toString("UTF-8"));
	}

	/**
	 * Malformed text, also empty text, throws IOException naming the position.
	 */
	public Object read(String json) throws IOException {
		text = json;
		pos = 0;
		Object value = value();
		skipWhitespace();
		if (pos < text.length()) {
			throw error("end of text expected");
		}
		return value;
	}

	private Object value() throws IOException {
		skipWhitespace();
		if (pos >= text.length()) {
			throw error("value expected");
		}
		char c = text.charAt(pos);
		if (c == '{') {
			return object();
		} else if (c == '[') {
			return array();
		} else if (c == '"') {
			return string();
		} else if (c == '-' || (c >= '0' && c <= '9')) {
			return number();
		} else if (text.startsWith("true", pos)) {
			pos += 4;
			return Boolean.TRUE;
		} else if (text.startsWith("false", pos)) {
			pos += 5;
			return Boolean.FALSE;
		} else if (text.startsWith("null", pos)) {
			pos += 4;
			return null;
		}
		throw error("unexpected character '" + c + "'");
	}

	private Map<Object, Object> object() throws IOException {
		Map<Object, Object> map = new LinkedHashMap<>();
		pos++;
		if (next() == '}') {
			pos++;
			return map;
		}
		while (true) {
			Object key = value();
			expect(':');
			map.put(key, value());
			if (next() == ',') {
				pos++;
			} else {
				expect('}');
				return map;
			}
		}
	}

	private List<Object> array() throws IOException {
		List<Object> list = new ArrayList<>();
		pos++;
		if (next() == ']') {
			pos++;
			return list;
		}
		while (true) {
			list.add(value());
			if (next() == ',') {
				pos++;
			} else {
				expect(']');
				return list;
			}
		}
	}

	private String string() throws IOException {
		StringBuilder builder = new StringBuilder();
		pos++;
		while (pos < text.length()) {
			char c = text.charAt(pos++);
			if (c == '"') {
				return builder.toString();
			}
			if (c != '\\') {
				builder.append(c);
				continue;
			}
			if (pos >= text.length()) {
				break;
			}
			char escaped = text.charAt(pos++);
			switch (escaped) {
			case 'b':
				builder.append('\b');
				break;
			case 'f':
				builder.append('\f');
				break;
			case 'n':
				builder.append('\n');
				break;
			case 'r':
				builder.append('\r');
				break;
			case 't':
				builder.append('\t');
				break;
			case 'u':
				if (pos + 4 > text.length()) {
					throw error("four hex digits expected");
				}
				try {
					builder.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
				} catch (NumberFormatException e) {
					throw error("four hex digits expected");
				}
				pos += 4;
				break;
			default:
				// \" \\ \/ and any other escaped character stand for themselves.
				builder.append(escaped);
			}
		}
		throw error("unterminated string");
	}

	/**
	 * "5" gives Long 5, "1.5", "1e3" and "-0.0" give Doubles, and an integer beyond the Long range
	 * gives a Double.
	 */
	private Number number() throws IOException {
		int start = pos;
		boolean integral = true;
		if (text.charAt(pos) == '-') {
			pos++;
		}
		while (pos < text.length()) {
			char c = text.charAt(pos);
			if (c == '.' || c == 'e' || c == 'E' || c == '+' || (c == '-' && pos > start)) {
				integral = false;
			} else if (c < '0' || c > '9') {
				break;
			}
			pos++;
		}
		String number = text.substring(start, pos);
		try {
			if (integral) {
				try {
					return Long.valueOf(number);
				} catch (NumberFormatException e) {
					// Too long for a Long: read below as a Double.
				}
			}
			return Double.valueOf(number);
		} catch (NumberFormatException e) {
			pos = start;
			throw error("malformed number");
		}
	}

	private char next() throws IOException {
		skipWhitespace();
		if (pos >= text.length()) {
			throw error("unexpected end of text");
		}
		return text.charAt(pos);
	}

	private void expect(char c) throws IOException {
		if (next() != c) {
			throw error("'" + c + "' expected");
		}
		pos++;
	}

	private void skipWhitespace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private IOException error(String message) {
		return new IOException("Malformed JSON at " + pos + ": " + message);
	}
}
