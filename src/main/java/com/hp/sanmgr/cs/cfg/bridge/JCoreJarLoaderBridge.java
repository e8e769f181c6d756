package com.hp.sanmgr.cs.cfg.bridge;

import com.hp.jcore.util.JarClassLoader;

/**
 * JCoreJarLoaderBridge is used to load jar files into the JVM.
 */
public class JCoreJarLoaderBridge implements JarLoader {
	private JarClassLoader loader;
	
	/**
	 * Constructs a new instance using the specified JarClassLoader.
	 */
	public JCoreJarLoaderBridge(JarClassLoader loader) {
		this.loader = loader;
	}
	
	/**
	 * Loads the specified jar file.
	 */
	public void load(String filename) {
		// Passes the file name straight to the JCore loader; nothing is checked here.
		loader.loadupJar(filename);
	}
}
