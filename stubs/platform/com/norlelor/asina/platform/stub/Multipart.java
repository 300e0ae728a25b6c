package com.norlelor.asina.platform.stub;

import com.norlelor.asina.platform.exception.InvalidDataException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the platform stand-in (stubs/platform, see PlatformStandIn): reads a multipart/form-data
 * body, as RestServiceClient's uploads send it, into its parts.
 */
public class Multipart {

	/**
	 * One part: the name of its Content-Disposition, its Content-Type (null if it has none) and its
	 * bytes.
	 */
	public static class Part {

		public final String name;
		public final String contentType;
		public final byte[] data;

		Part(String name, String contentType, byte[] data) {
			this.name = name;
			this.contentType = contentType;
			this.data = data;
		}
	}

	/**
	 * @return the parts in the order of the body, or null if the content type is not multipart
	 */
	public static List<Part> parse(String contentType, byte[] body) throws InvalidDataException {
		if (contentType == null || !contentType.startsWith("multipart/form-data")) {
			return null;
		}
		int at = contentType.indexOf("boundary=");
		if (at < 0) {
			throw new InvalidDataException("The multipart body has no boundary");
		}
		byte[] delimiter = bytes("--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim());
		List<Part> parts = new ArrayList<>();
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int headers = start + delimiter.length;
			// "--" after the delimiter closes the body.
			if (headers + 1 < body.length && body[headers] == '-' && body[headers + 1] == '-') {
				return parts;
			}
			headers = skipLineEnd(body, headers);
			int data = indexOf(body, bytes("\r\n\r\n"), headers);
			int next = indexOf(body, delimiter, headers);
			if (data < 0 || next < 0 || data > next) {
				throw new InvalidDataException("A part of the multipart body is not complete");
			}
			// The line end before the next delimiter belongs to the delimiter, not to the data.
			int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
			parts.add(part(new String(body, headers, data - headers, StandardCharsets.UTF_8),
					Arrays.copyOfRange(body, data + 4, Math.max(end, data + 4))));
			start = next;
		}
		throw new InvalidDataException("The multipart body is not closed");
	}

	private static Part part(String headers, byte[] data) throws InvalidDataException {
		String name = null;
		String contentType = null;
		for (String header : headers.split("\r\n")) {
			String lower = header.toLowerCase();
			if (lower.startsWith("content-disposition:")) {
				int at = header.indexOf("name=\"");
				if (at >= 0) {
					name = header.substring(at + 6, header.indexOf('"', at + 6));
				}
			} else if (lower.startsWith("content-type:")) {
				contentType = header.substring("content-type:".length()).trim();
			}
		}
		if (name == null) {
			throw new InvalidDataException("A part of the multipart body has no name");
		}
		return new Part(name, contentType, data);
	}

	private static int skipLineEnd(byte[] body, int at) {
		if (at + 1 < body.length && body[at] == '\r' && body[at + 1] == '\n') {
			return at + 2;
		}
		return at;
	}

	private static int indexOf(byte[] body, byte[] wanted, int from) {
		for (int i = from; i <= body.length - wanted.length; i++) {
			int j = 0;
			while (j < wanted.length && body[i + j] == wanted[j]) {
				j++;
			}
			if (j == wanted.length) {
				return i;
			}
		}
		return -1;
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
