/*
 * Turns a descriptor and an enumeration of its properties into one encoded string.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.util.Enumeration;

public interface Encoder { 

	public String encode(Descriptor dscr, Enumeration properties);
}
