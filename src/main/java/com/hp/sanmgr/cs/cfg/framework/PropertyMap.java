package com.hp.sanmgr.cs.cfg.framework;

import java.util.Enumeration;

/**
 * Storage for properties keyed by descriptor. elements enumerates the Property values.
 */
public interface PropertyMap { 
	
	public void clear();

	public Property get(Descriptor dscr);
	
	public void put(Descriptor dscr, Property property);
	
	public void remove(Descriptor dscr);
	
	public boolean containsKey(Descriptor dscr);
	
	public int size();
	
	public Enumeration elements();
}
