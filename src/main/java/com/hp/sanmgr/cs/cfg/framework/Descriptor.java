/*
 * Identifies a configuration or property by the string id from getId.
 */
package com.hp.sanmgr.cs.cfg.framework;

public interface Descriptor { 
	public String getId();
}
