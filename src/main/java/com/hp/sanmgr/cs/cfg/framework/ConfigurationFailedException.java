/*
 * Checked configuration failure that keeps its own optional cause. getCause returns that cause,
 * and hasCause is true only when a non-null cause was passed in.
 */
package com.hp.sanmgr.cs.cfg.framework;

public class ConfigurationFailedException extends Exception {
	private Throwable ex;

	/**
	 * Constructor.
	 */
	public ConfigurationFailedException() {
		super();
	}

	/**
	 * Constructor with a message.
	 *
	 * @param msg exception message.
	 */
	public ConfigurationFailedException(String msg) {
		super(msg);
	}

	public ConfigurationFailedException(String msg, Throwable ex) {
		super(msg);
		this.ex = ex;
	}

	public boolean hasCause() {
		return ex != null;
	}

	public Throwable getCause() {
		return ex;
	}
}
