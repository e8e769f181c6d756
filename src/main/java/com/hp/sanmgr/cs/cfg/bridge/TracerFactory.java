package com.hp.sanmgr.cs.cfg.bridge;

/**
 * The TracerFactory interface is used to create NamedTracer for sub items
 * so that they can trace results.
 * 
 */
public interface TracerFactory {
	/**
	 * Creates a named tracer.
	 * 
	 * @param name the name to associate with the tracer.
	 * @return the NamedTracer instance.
	 */
	public NamedTracer createTracer(String name);
}
