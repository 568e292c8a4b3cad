/*
 * Converts between WebView console message levels and android.util.Log priorities and writes
 * messages through Log under fixed tags.
 */
package com.uzmap.pkg.a.h;

import android.util.Log;
import android.webkit.ConsoleMessage.MessageLevel;

public class ConsoleLogger {

		public static int toLogLevel(MessageLevel level) {
				switch (level) {
				case LOG:
						return Log.INFO;
				case DEBUG:
						return Log.DEBUG;
				case WARNING:
						return Log.WARN;
				// TIP maps to DEBUG, and DEBUG maps back to DEBUG, so a TIP level does not survive
				// a round trip.
				case TIP:
						return Log.DEBUG;
				case ERROR:
						return Log.ERROR;
				default:
						return Log.INFO;
				}
		}

		public static MessageLevel toMessageLevel(int logLevel) {
				switch (logLevel) {
				case Log.INFO:
						return MessageLevel.LOG;
				case Log.DEBUG:
						return MessageLevel.DEBUG;
				case Log.WARN:
						return MessageLevel.WARNING;
				case Log.ERROR:
						return MessageLevel.ERROR;
				// Priorities without a case here, such as VERBOSE or ASSERT, fall back to LOG.
				default:
						return MessageLevel.LOG;
				}
		}

		/**
		 * Writes under the tag "app3c", sending unknown priorities to info.
		 */
		public static void log(int priority, String msg) {
				switch (priority) {
				case Log.INFO:
						info("app3c", msg);
						break;
				case Log.DEBUG:
						debug("app3c", msg);
						break;
				case Log.WARN:
						warn("app3c", msg);
						break;
				case Log.ERROR:
						error("app3c", msg);
						break;
				default:
						info("app3c", msg);
						break;
				}
		}

		/**
		 * Single-argument form that uses the tag "acw".
		 */
		public static void warn(String msg) {
				warn("acw", msg);
		}

		public static void info(String tag, String msg) {
				Log.i(tag, msg);
		}

		public static void debug(String tag, String msg) {
				Log.d(tag, msg);
		}

		public static void warn(String tag, String msg) {
				Log.w(tag, msg);
		}

		public static void error(String tag, String msg) {
				Log.e(tag, msg);
		}
}
