/*
 * Lets code that expects the older Enumeration interface walk any Iterator; each call passes
 * straight through to the wrapped iterator.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * Presents an Iterator as an Enumeration.
 */
public class EnumerationAdapter implements Enumeration {
	private Iterator iter;

	public EnumerationAdapter(Iterator iter) {
		this.iter = iter;
	}

	public boolean hasMoreElements() {
		return iter.hasNext();
	}

	public Object nextElement() {
		return iter.next();
	}
}
