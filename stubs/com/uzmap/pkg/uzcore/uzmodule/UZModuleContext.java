// Stand-in for the app engine's UZModuleContext, the host's handle on a page's callback. The engine
// is not rebuilt here: success does nothing, and a caller overrides it to receive the result.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public class UZModuleContext {

	public void success(JSONObject ret, boolean delete) {
	}
}
