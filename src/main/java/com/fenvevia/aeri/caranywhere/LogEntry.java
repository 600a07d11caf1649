/*
 * Produces a time-stamp string from the current clock for log lines.
 */
package com.fenvevia.aeri.caranywhere;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 调试日志行的前缀：当前时间
 */
public class LogEntry {

	public String getPrefix() {
		// A new formatter is created for each call, because SimpleDateFormat instances are not
		// thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
