package com.norlelor.asina.platform.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.norlelor.asina.platform.exception.InvalidDataException;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/**
 * The rules the stand-in reads uploads by.
 */
public class MultipartTest {

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}

	@Test
	public void splitsPartsAtTheBoundaryOnly() throws Exception {
		// A field part, then a file part whose data holds line ends and dashes; the closing
		// delimiter has no line end after it.
		String body = "--b1\r\nContent-Disposition: form-data; name=\"note\"\r\nContent-Type: text/plain; charset=utf-8\r\n\r\nhi\r\n"
				+ "--b1\r\nContent-Disposition: form-data; name=\"file\"\r\nContent-Type: image/png\r\n\r\n\r\n--b\r\n\u00ff\u0000\r\n--b1--";
		List<Multipart.Part> parts = Multipart.parse("multipart/form-data; boundary=\"b1\"", bytes(body));
		assertEquals(2, parts.size());
		assertEquals("note", parts.get(0).name);
		assertEquals("hi", new String(parts.get(0).data, StandardCharsets.UTF_8));
		assertEquals("file", parts.get(1).name);
		assertEquals("image/png", parts.get(1).contentType);
		assertEquals("\r\n--b\r\n\u00ff\u0000", new String(parts.get(1).data, StandardCharsets.ISO_8859_1));
	}

	@Test
	public void refusesBodiesItCannotRead() throws Exception {
		assertNull(Multipart.parse("application/json", bytes("{}")));
		for (String[] bad : new String[][] { { "multipart/form-data", "--b1--" },
				{ "multipart/form-data; boundary=b1", "--b1\r\nContent-Disposition: form-data; name=\"file\"\r\n\r\ndata" },
				{ "multipart/form-data; boundary=b1", "--b1\r\nContent-Type: text/plain\r\n\r\ndata\r\n--b1--" } }) {
			try {
				Multipart.parse(bad[0], bytes(bad[1]));
				fail(bad[1]);
			} catch (InvalidDataException e) {
				// expected: no boundary, not closed, no name
			}
		}
	}
}
