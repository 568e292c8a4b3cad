package com.solmetra.helper;

public class SINHELP {

	/**
	 * True when the text can be used: neither null nor empty.
	 */
	public static boolean checkPara(String para) {
		return para != null && !para.equals("");
	}
}
