/*
 * Pins down three util rules in plain JUnit. It checks how StringUtils2 turns error codes into
 * ints and how DateUtils shortens a yyyyMMddHHmmss server time. It also checks that BeanUtils
 * carries a server AsopTaskExecute's values over to the app's TaskExecute.
 */
package com.ixvivo.util;

import static org.junit.Assert.assertEquals;

import com.ixvivo.bean.TaskExecute;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;

import org.junit.Test;

/** Rules of util that the request and list jobs rest on. */
public class UtilRulesTest {

	@Test
	public void errorCodesReadAsNumbersAndOthersAsZero() {
		// 1000 in an answer's error means: log in again automatically
		assertEquals(1000, StringUtils2.parseIntOrZero("1000"));
		assertEquals(0, StringUtils2.parseIntOrZero(""));
		// 3000000000 is above Integer.MAX_VALUE (2147483647), so like the empty string it reads as
		// 0 instead of throwing.
		assertEquals(0, StringUtils2.parseIntOrZero("3000000000"));
	}

	@Test
	public void serverTimesShowToTheMinute() {
		// 20110818163435 loses its seconds (35) and becomes the minute-level form; a string too
		// short for a full time gives an empty string.
		assertEquals("2011-08-18 16:34", DateUtils.toDisplayDateTime("20110818163435"));
		assertEquals("", DateUtils.toDisplayDateTime("2011"));
	}

	@Test
	public void aTaskResultFromTheServerIsCopiedForTheDevice() {
		AsopTaskExecute fromServer = new AsopTaskExecute();
		fromServer.setId("42");
		fromServer.setTitle("跑步");
		fromServer.setNiceSize(3);
		fromServer.setIsCollected("1");
		TaskExecute kept = new TaskExecute();
		// Values pass from the server object to the app's bean, the int niceSize and the string
		// isCollected as well as id and title.
		BeanUtils.copyProperties(fromServer, kept);
		assertEquals("42", kept.getId());
		assertEquals("跑步", kept.getTitle());
		assertEquals(3, kept.getNiceSize());
		assertEquals("1", kept.getIsCollected());
	}
}
