package com.hp.sanmgr.cs.cfg.framework;

import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;

/**
 * This abstract class represents the default configurator implementation.
 * All classes derived should implement the setConfiguration() method to
 * apply the property settings.
 *
 * @see Configurator
 * @see Configuration
 */
public abstract class AbstractConfigurator implements Configurator {
	/**
	 * The name is fixed at construction and is not passed to setConfiguration.
	 */
	private String cmpName;

	/**
	 * This constructor assigns the component name.
	 *
	 * @param cmpName component name.
	 */
	public AbstractConfigurator(String cmpName) {
		this.cmpName = cmpName;
	}

	public final String getComponentName() {
		return cmpName;
	}

	/**
	 * This method is final so that every configuration goes through setConfiguration with the
	 * caller's arguments unchanged.
	 */
	public final void configure(Object cmpInterface, NamedTracer tracer) 
		throws ConfigurationFailedException
	{
		setConfiguration(cmpInterface, tracer);
	}

	protected abstract void setConfiguration(Object cmpInterface, NamedTracer tracer)
		throws ConfigurationFailedException;
}
