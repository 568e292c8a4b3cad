/*
 * Unit tests for MQTTCODE's JSON builders: failure objects with a code and a message, and success
 * or callback objects built from JSON text.
 */
package com.solmetra.helper;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class MQTTCODETest {

	private final MQTTCODE mqttCode = new MQTTCODE();

	@Test
	public void failureCodeZeroBecomes999AndNullMessageEmpty() throws Exception {
		JSONObject result = mqttCode.setFailureCode(0, null);

		assertEquals(999, result.getInt("code"));
		assertEquals("", result.get("message"));
	}

	@Test
	public void failureJsonCodeEmbedsJsonMessageAndFallsBackForNullOrEmpty() throws Exception {
		// The message text is parsed as JSON and embedded as a value, so the quoted x becomes the
		// string x rather than a string with quotes in it.
		assertEquals("{\"code\":5,\"message\":\"x\"}", mqttCode.setFailureJsonCode(5, "\"x\"").toString());
		assertEquals("", mqttCode.setFailureJsonCode(5, null).get("message"));
		assertEquals("", mqttCode.setFailureJsonCode(5, "").get("message"));
	}

	@Test
	public void successJsonOfTextThatIsNotJsonGivesJsonExceptionTemplate() throws Exception {
		// The result of this call is discarded; the assertions below check setSuccJson alone.
		mqttCode.getCBJson(7, "not json");
		JSONObject result = mqttCode.setSuccJson("not json");

		// Text that is not JSON gives the fixed 9003 template instead of an exception.
		assertEquals(9003, result.getInt("code"));
		assertEquals("Json Exception", result.getString("message"));
	}

	@Test
	public void callbackJsonStampsCodeIntoParsedObject() throws Exception {
		JSONObject result = mqttCode.getCBJson(7, "{\"topic\":\"t\"}");

		// The parsed object keeps its own fields and gains code.
		assertEquals(7, result.getInt("code"));
		assertEquals("t", result.getString("topic"));
	}
}
