/*
 * Builds JSON result objects made of a code and a message for callbacks. Constructing an instance
 * fills the static templates, so they are null until the first MQTTCODE is created and each new
 * instance replaces them. setSuccJson and getCBJson parse a caller's string and stamp a code into
 * it, falling back to the JSON error template. setFailureCode and setFailureJsonCode build failure
 * objects and store the latest one in _ONFAILURE.
 */
package com.solmetra.helper;

import org.json.JSONException;
import org.json.JSONObject;

public class MQTTCODE {
	public static JSONObject _PARA_EMPTY;
	public static JSONObject _SUCCESS;
	public static JSONObject _USER_CANCEL;
	/**
	 * Same value as the code inside the _JSON_ERROR template.
	 */
	public static int _PAIDERR = 9003;
	public static JSONObject _NOT_LOGIN;
	public static JSONObject _JSON_ERROR;
	public JSONObject _ONFAILURE;
	
	public JSONObject setFailureCode(int code, String msgInfo){
		// 0 is the code in the _SUCCESS template, so a failure code of 0 becomes 999; a null or
		// empty message becomes an empty string.
		if(code == 0)
			code = 999;
		String msg = "";
		if(msgInfo != null && !msgInfo.equals(""))
			msg = msgInfo;
		try {
			_ONFAILURE = new JSONObject().put("code", code).put("message", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _ONFAILURE;
	}
	
	public JSONObject setSuccJson(String para){
		JSONObject obj;
		try {
			obj = new JSONObject(para);
		} catch (JSONException e) {
			obj = _JSON_ERROR;
			try {
				// a copy, so a caller's changes never reach the shared template
				obj = new JSONObject(_JSON_ERROR.toString());
			} catch (JSONException copyError) {
				copyError.printStackTrace();
			}
			e.printStackTrace();
		}
		return obj;
	}
	
	public JSONObject setSuccess(String msg){
		JSONObject obj;
		try {
			obj = new JSONObject().put("message", String.valueOf(msg));
		} catch (JSONException e) {
			obj = _JSON_ERROR;
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Adds the code to the given object in place and returns it; on a JSONException the shared
	 * _JSON_ERROR is returned instead.
	 */
	public JSONObject setMqttJson(int code, JSONObject obj){
		try {
			obj.put("code", code);
		} catch (JSONException e) {
			obj = _JSON_ERROR;
			e.printStackTrace();
		}
		return obj;
	}
	
	public JSONObject setFailureJsonCode(int code, String msgInfo){
		// Example: msgInfo "\"busy\"" yields message "busy" and "{\"a\":1}" a nested object; plain
		// busy fails to parse and falls back to setFailureCode; rejected input becomes "", which
		// also fails and yields message "".
		if(!SINHELP.checkPara(msgInfo))
			msgInfo = "";
		try {
			// msgInfo is embedded as raw JSON; falls back to a plain string message
			_ONFAILURE = new JSONObject("{\"code\":" + code + ",\"message\":" + msgInfo + "}");
		} catch (JSONException e) {
			return setFailureCode(code,msgInfo);
		}
		return _ONFAILURE;
	}

	/**
	 * Example: getCBJson(0, "{\"a\":1}") gives {"a":1,"code":0}; an unparsable para gives a copy
	 * of the error template with its code overwritten by the given code.
	 */
	public JSONObject getCBJson(int code, String para){
		return setMqttJson(code,setSuccJson(para));
	}
	
	public MQTTCODE(){
		try {
			_PARA_EMPTY = new JSONObject("{\"code\":9001,\"message\":\"Parameter is null\"}");
			_SUCCESS = new JSONObject("{\"code\":0,\"message\":\"success\"}");
			_USER_CANCEL = new JSONObject("{\"code\":9002,\"message\":\"Cancel\"}");
			_NOT_LOGIN = new JSONObject("{\"code\":9000,\"message\":\"Not logged in\"}");
			_JSON_ERROR = new JSONObject("{\"code\":9003,\"message\":\"Json Exception\"}");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
