package com.norlelor.asina.platform.stub;

import static org.junit.Assert.assertEquals;

import com.norlelor.asina.platform.filter.ApplicationScreenshotFilter;
import com.norlelor.asina.platform.filter.DeviceAccountFilter;
import com.norlelor.asina.platform.filter.TimeRange;
import com.norlelor.asina.platform.model.Application;
import com.norlelor.asina.platform.model.ApplicationScreenshot;
import com.norlelor.asina.platform.model.DeviceAccount;

import java.util.Date;

import org.junit.Test;

/**
 * The rules by which the stand-in matches a filter's set fields against an item.
 */
public class FilterMatchingTest {

	private static TimeRange range(Long from, Long to) {
		TimeRange range = new TimeRange();
		range.setFrom(from == null ? null : new Date(from));
		range.setTo(to == null ? null : new Date(to));
		return range;
	}

	@Test
	public void matchesValuesFlagsAndTimeRanges() throws Exception {
		DeviceAccount account = new DeviceAccount();
		account.setUsedQuota(3L);
		account.setIsActive(true);
		account.setSubscriptionExpiry(new Date(5000));
		DeviceAccountFilter filter = new DeviceAccountFilter();
		assertEquals("nothing set", true, ResourceStore.matches(filter, account));
		filter.setUsedQuota(3L);
		filter.setIsActive(true);
		filter.setSubscriptionExpiry(range(5000L, 5000L));
		assertEquals("bounds included", true, ResourceStore.matches(filter, account));
		filter.setSubscriptionExpiry(range(null, 6000L));
		assertEquals("open start", true, ResourceStore.matches(filter, account));
		filter.setSubscriptionExpiry(range(5001L, null));
		assertEquals("after the date", false, ResourceStore.matches(filter, account));
		filter.setSubscriptionExpiry(null);
		filter.setIsTrial(false);
		assertEquals("unset flag is not false", false, ResourceStore.matches(filter, account));
		filter.setIsTrial(null);
		filter.setUsedQuota(4L);
		assertEquals("other value", false, ResourceStore.matches(filter, account));
	}

	@Test
	public void matchesReferencedItemsByTheirKey() throws Exception {
		Application application = new Application();
		application.setUuid("a1");
		application.setName("Launcher");
		ApplicationScreenshot screenshot = new ApplicationScreenshot();
		screenshot.setApplication(application);
		Application wanted = new Application();
		wanted.setUuid("a1");
		ApplicationScreenshotFilter filter = new ApplicationScreenshotFilter();
		filter.setApplication(wanted);
		assertEquals(true, ResourceStore.matches(filter, screenshot));
		wanted.setUuid("a2");
		assertEquals(false, ResourceStore.matches(filter, screenshot));
	}
}
