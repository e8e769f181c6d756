package com.hp.sanmgr.cs.cfg.bridge;

import com.hp.jcore.logger.Tracer;

/**
 * JCoreTracerBridge is a class that uses the JCore Tracer to implement the
 * bridge NamedTracer interface.
 */
public class JCoreTracerBridge implements NamedTracer {
	/**
	 * The factory may be null. Tracing still works then, but createTracer throws
	 * UnsupportedOperationException.
	 */
	private TracerFactory factory;
	private Tracer tracer;
	private String name;
	
	/**
	 * Constructor requires a tracer factory, a tracer instance and the name to associate
	 * with this tracer instance.
	 */
	public JCoreTracerBridge(TracerFactory factory, Tracer tracer, String name) {
		this.factory = factory;
		this.tracer = tracer;
		this.name = name;
	}

	/**
	 * Verifies that a factory instance has been provided; without one, tracer
	 * creation is not supported.
	 */
	public void checkForTracerFactory() {
		if (factory == null) {
			throw new UnsupportedOperationException();
		}
	}
	
	public String getName() {
		return name;
	}
	
	public void trace(int severity, String msg) {
		tracer.trace(severity, msg);
	}
	
	/**
	 * The error goes through stackTrace so that its stack is logged along with the message.
	 */
	public void trace(int severity, String msg, Throwable error) {
		tracer.stackTrace(severity, msg, error);
	}
	
	/**
	 * The child name goes to the factory unchanged and is not prefixed with this tracer's name.
	 */
	public NamedTracer createTracer(String name) {
		checkForTracerFactory();
		return factory.createTracer(name);
	}
}
