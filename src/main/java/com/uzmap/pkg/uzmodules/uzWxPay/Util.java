package com.uzmap.pkg.uzmodules.uzWxPay;

import android.content.Context;

public class Util {

	/**
	 * Payment uses the same AppId as the wx module.
	 */
	public static String getAppId(Context context) {
		return com.uzmap.pkg.uzmodules.uzWx.utils.Util.getAppId(context);
	}
}
