package com.norlelor.asina.platform.example;

import static org.junit.Assert.assertTrue;

import com.norlelor.asina.platform.stub.PlatformStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SdkExampleTest {

	@Test
	public void runsAgainstTheStandIn() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (PlatformStandIn platform = new PlatformStandIn(0).start()) {
			// An autoflushing UTF-8 stream, decoded below with the same charset.
			SdkExample.run(platform.getUrl(), new PrintStream(out, true, "UTF-8"));
		}
		String printed = out.toString("UTF-8");
		assertTrue(printed, printed.contains("Found 1 setting: Hello from the SDK"));
		// The check ends with the line separator because the example prints with println.
		assertTrue(printed, printed.endsWith("Done" + System.lineSeparator()));
	}
}
