package com.hp.sanmgr.cs.cfg.framework;

import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;

/**
 * This interface defines the behavior to enable the application of a
 * configuration object to a given component.
 *
 */
public interface Configurator {
    /**
     * This method is used to retrieve the name of the configured component.
     *
     * @return the component name.
     */
    public String getComponentName();

    /**
     * Apply a configuration object to the specified component.
     *
     * @param cmpInterface a reference to the configuration enabled component.
     * @exception ConfigurationFailedException if the configuration of the specified
     *      component is not possible.
     */
    public void configure(Object cmpInterface, NamedTracer tracer)
	      throws ConfigurationFailedException;
}
