package com.hp.sanmgr.cs.cfg.bridge;

/**
 * LicensingService is indended to be used to determine if a product is licensed.
 */
public interface LicensingService {
	/**
	 * Returns true when the named product counts as licensed; each implementation decides what
	 * happens when the check fails.
	 */
	boolean isCompliant(String productName);
}
