package com.uzmap.pkg.uzmodules.uzWx;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class UzWx {

	/**
	 * The page's callback for requests from a mini program; WXEntryActivity.onReq calls it.
	 */
	public static UZModuleContext miniToApp;

	/**
	 * Called by the app engine when a page registers for mini-program requests.
	 */
	public void jsmethod_miniToApp(UZModuleContext moduleContext) {
		miniToApp = moduleContext;
	}
}
