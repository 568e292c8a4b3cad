/*
 * Checks ConsoleLogger's mapping between WebView console levels and android.util.Log priorities in
 * both directions, and the tags its writers use, read back from Robolectric's ShadowLog.
 */
package com.uzmap.pkg.a.h;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import android.webkit.ConsoleMessage.MessageLevel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class ConsoleLoggerTest {

		@Test
		public void levelsMapToPrioritiesAndBack() {
				MessageLevel[] levels = { MessageLevel.LOG, MessageLevel.DEBUG, MessageLevel.WARNING, MessageLevel.ERROR };
				// The two arrays pair up by index. LOG maps to INFO, not VERBOSE, so the mapping
				// is not a rename by name.
				int[] priorities = { Log.INFO, Log.DEBUG, Log.WARN, Log.ERROR };
				for (int i = 0; i < levels.length; i++) {
						assertEquals(priorities[i], ConsoleLogger.toLogLevel(levels[i]));
						assertEquals(levels[i], ConsoleLogger.toMessageLevel(priorities[i]));
				}
				// TIP has no priority of its own: whatever it maps to comes back as DEBUG.
				assertEquals(MessageLevel.DEBUG, ConsoleLogger.toMessageLevel(ConsoleLogger.toLogLevel(MessageLevel.TIP)));
				// VERBOSE has no level of its own and comes back as LOG.
				assertEquals(MessageLevel.LOG, ConsoleLogger.toMessageLevel(Log.VERBOSE));
		}

		@Test
		public void logAndWarnWriteUnderTheirTags() {
				ConsoleLogger.log(Log.ERROR, "failed");
				ConsoleLogger.warn("careful");

				List<LogItem> app = ShadowLog.getLogsForTag("app3c");
				// Exactly one app3c entry shows that warn writes nothing under app3c; it goes only
				// to acw.
				assertEquals(1, app.size());
				assertEquals(Log.ERROR, app.get(0).type);
				assertEquals("failed", app.get(0).msg);
				List<LogItem> acw = ShadowLog.getLogsForTag("acw");
				assertEquals(Log.WARN, acw.get(0).type);
				assertEquals("careful", acw.get(0).msg);
		}
}
