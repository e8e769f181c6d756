package com.hp.sanmgr.cs.cfg.framework;

/**
 * A configuration could not be stored or deleted; the cause tells why.
 */
public class FailedPersistanceOperationException extends Exception {

	public FailedPersistanceOperationException(String msg, Throwable ex) {
		super(msg, ex);
	}
}
