/*
 * Provides one shared logger named after the library package, set to FINEST but kept off parent
 * handlers, so only its console handler, filtered to INFO, prints anything; shutdowLogging
 * silences both it and the root logger.
 */
package com.evrozo.partykewl.utils;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

	public static Logger getLogger() {
		return logger;
	}

	public static void shutdowLogging() {
		logger.setLevel(Level.OFF);
		Logger.getLogger("").setLevel(Level.OFF);
	}

	public static void setLevel(Level p_level) {
		logger.setLevel(p_level);
	}

	public static final Level getLevel() {
		return logger.getLevel();
	}

	private static Logger logger = Logger.getLogger("com.evrozo.partykewl");

	private static Handler handlerConsole = new ConsoleHandler();

	private static Handler handlerFile = null;

	static {
		logger.setLevel(Level.FINEST);
		logger.setUseParentHandlers(false);
		handlerConsole.setLevel(Level.INFO);
		logger.addHandler(handlerConsole);
	}
}
