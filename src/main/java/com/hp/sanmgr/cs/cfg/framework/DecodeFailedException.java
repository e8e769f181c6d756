package com.hp.sanmgr.cs.cfg.framework;

/**
 * Encoded configuration data could not be read back.
 */
public class DecodeFailedException extends Exception {

	public DecodeFailedException(String msg) {
		super(msg);
	}

	public DecodeFailedException(String msg, Throwable ex) {
		super(msg, ex);
	}
}
