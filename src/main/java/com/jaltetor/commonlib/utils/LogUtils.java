package com.jaltetor.commonlib.utils;

import android.util.Log;

/**
 * Tags are logTag plus the caller's file name or the given tag. After initLog("upd"), d("x")
 * called from Foo.java logs under "upd_Foo.java". Nothing is logged unless isDebug is set or
 * "UpgradeLogger" is loggable at VERBOSE.
 */
public class LogUtils {
	public static boolean isDebug = false;
	private static String logTag = "common_lib";
	// Captured when the class loads, so the helpers below have a trace before any log call.
	private static Exception lastException = new Exception();
	/**
	 * Evaluated once, when the class loads. Changing that tag's log level later has no effect in
	 * this process.
	 */
	private static final boolean loggable = isLoggable("UpgradeLogger");
	private static StackTraceElement lastStackElement;

	private static boolean isLoggable(String component) {
		return Log.isLoggable(component, Log.VERBOSE);
	}

	/**
	 * <p>
	 * Get the caller's method name and line number.
	 * </p>
	 */
	private static String getCallerLocation() {
		// Index 0 is this method and 1 is the public logging method, so 2 is the code that called
		// d, e, i, v or w. These helpers must be called directly from those one-argument methods,
		// or the index points at the wrong frame.
		lastException = new Exception();
		lastStackElement = lastException.getStackTrace()[2];
		StringBuffer ret = new StringBuffer();
		ret.append(new StringBuffer().append(lastStackElement.getMethodName())
				.append("() [Line ").toString());
		ret.append(new StringBuffer().append(lastStackElement.getLineNumber())
				.append("] ").toString());
		return ret.toString();
	}

	/**
	 * <p>
	 * Get the caller's file name.
	 * </p>
	 * 
	 */
	private static String getCallerFileName() {
		lastException = new Exception();
		lastStackElement = lastException.getStackTrace()[2];
		return lastStackElement.getFileName();
	}

	/**
	 * <p>
	 * Get the method name from the last captured stack trace.
	 * </p>
	 */
	public static String _FUNC_() {
		// Reads the trace saved by the last one-argument log call, or at class load before any. At
		// index 1 that trace holds the logging method itself, for example "d".
		lastStackElement = lastException.getStackTrace()[1];
		return lastStackElement.getMethodName();
	}

	/**
	 * <p>
	 * Get the line number from the last captured stack trace.
	 * </p>
	 */
	public static int _LINE_() {
		lastStackElement = lastException.getStackTrace()[1];
		return lastStackElement.getLineNumber();
	}

	/**
	 * <p>
	 * Debug-level message logging.
	 * </p>
	 * 
	 */
	public static void d(String message) {
		if (isDebug || loggable) {
			Log.d(logTag + getCallerFileName(), getCallerLocation() + ' ' + message);
		}
	}

	/**
	 * <p>
	 * Error-level message logging.
	 * </p>
	 * 
	 */
	public static void e(String message) {
		if (isDebug || loggable) {
			Log.e(logTag + getCallerFileName(), getCallerLocation() + ' ' + message);
		}
	}

	public static String getFileLineMethod() {
		// Index 2 of the saved trace is the caller of the last one-argument log call, formatted
		// like "[Foo.java | 42 | run]".
		lastStackElement = lastException.getStackTrace()[2];
		StringBuffer toStringBuffer = new StringBuffer("[").append(lastStackElement
				.getFileName()).append(" | ").append(lastStackElement.getLineNumber()).append(" | ").append(lastStackElement.getMethodName()).append("]");
		return toStringBuffer.toString();
	}

	/**
	 * <p>
	 * Info-level message logging.
	 * </p>
	 * 
	 */
	public static void i(String message) {
		if (isDebug || loggable) {
			Log.i(logTag + getCallerFileName(), getCallerLocation() + ' ' + message);
		}
	}

	public static void initLog(String newlogTag) {
		// Unboxes CommonUtil.getDebug, so CommonUtil.init must store debug before calling this.
		isDebug = CommonUtil.getDebug();
		LogUtils.logTag = newlogTag + "_";
	}

	/**
	 * <p>
	 * Verbose-level message logging.
	 * </p>
	 * 
	 */
	public static void v(String message) {
		if (isDebug || loggable) {
			Log.v(logTag + getCallerFileName(), getCallerLocation() + ' ' + message);
		}
	}

	/**
	 * <p>
	 * Warning-level message logging.
	 * </p>
	 * 
	 */
	public static void w(String message) {
		if (isDebug || loggable) {
			Log.w(logTag + getCallerFileName(), getCallerLocation() + ' ' + message);
		}
	}

	/**
	 * <p>
	 * Debug-level message logging.
	 * </p>
	 * 
	 * @param tag
	 * @param message
	 */
	public static void d(String tag, String message) {
		if (isDebug || loggable) {
			// "" + message turns a null message into the text "null" instead of handing null to
			// Log.
			Log.d(logTag + tag, "" + message);
		}
	}

	/**
	 * <p>
	 * Error-level message logging.
	 * </p>
	 * 
	 * @param tag
	 * @param message
	 */
	public static void e(String tag, String message) {
		if (isDebug || loggable) {
			Log.e(logTag + tag, "" + message);
		}
	}

	/**
	 * <p>
	 * Info-level message logging.
	 * </p>
	 * 
	 * @param tag
	 * @param message
	 */
	public static void i(String tag, String message) {
		if (isDebug || loggable) {
			Log.i(logTag + tag, "" + message);
		}
	}

	/**
	 * <p>
	 * Verbose-level message logging.
	 * </p>
	 * 
	 * @param tag
	 * @param message
	 */
	public static void v(String tag, String message) {
		if (isDebug || loggable) {
			Log.v(logTag + tag, "" + message);
		}
	}

	/**
	 * <p>
	 * Warning-level message logging.
	 * </p>
	 * 
	 * @param tag
	 * @param message
	 */
	public static void w(String tag, String message) {
		if (isDebug || loggable) {
			Log.w(logTag + tag, "" + message);
		}
	}

	/**
	 * <p>
	 * Error-level message logging.
	 * </p>
	 * 
	 * @param tag
	 * @param message
	 * @param throwable
	 */
	public static void e(String tag, String message, Throwable throwable) {
		if (isDebug || loggable) {
			Log.e(logTag + tag, "" + message, throwable);
		}
	}

	/**
	 * <p>
	 * Warning-level message logging.
	 * </p>
	 * 
	 * @param tag
	 * @param message
	 * @param throwable
	 */
	public static void w(String tag, String message, Throwable throwable) {
		if (isDebug || loggable) {
			Log.w(logTag + tag, "" + message, throwable);
		}
	}

	/**
	 * <p>
	 * Error-level message logging.
	 * </p>
	 * 
	 * @param tag
	 * @param throwable
	 */
	public static void e(String tag, Throwable throwable) {
		if (isDebug || loggable) {
			Log.e(logTag + tag, "", throwable);
		}
	}

	/**
	 * <p>
	 * Warning-level message logging.
	 * </p>
	 * 
	 * @param tag
	 * @param throwable
	 */
	public static void w(String tag, Throwable throwable) {
		if (isDebug || loggable) {
			Log.w(logTag + tag, "", throwable);
		}
	}
}
