package com.hp.sanmgr.cs.cfg.bridge;

/**
 * JarLoader is interface that defines loading a jar file into a class loader directly.
 */
public interface JarLoader {
	
	/**
	 * Loads the specified jar file.
	 */
	public void load(String filename);
}
