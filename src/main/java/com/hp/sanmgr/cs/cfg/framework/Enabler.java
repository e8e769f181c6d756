/*
 * Configurator that switches a component on or off. setConfiguration casts the component interface
 * to ComponentEnablerIF, passes it the flag fixed at construction, and traces the outcome.
 */
package com.hp.sanmgr.cs.cfg.framework;

import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.util.ComponentEnablerIF;

public class Enabler extends AbstractConfigurator {
	private boolean enabled;
	
	
	public Enabler(String cmpName, boolean enabled) {
		super(cmpName);
		this.enabled = enabled;
	} 
	
	
	public final boolean isEnabled() { 
		return enabled;
	} 
	

	protected void setConfiguration(Object cmpInterface, NamedTracer tracer) 
			throws ConfigurationFailedException {
		// Any exception, including a ClassCastException when the interface is not a
		// ComponentEnablerIF, is wrapped in a ConfigurationFailedException that names the
		// component.
		try {
			((ComponentEnablerIF) cmpInterface).enable(isEnabled());
			tracer.trace(NamedTracer.NORMAL, 
					"Set enabled state: component=" + getComponentName() + ", enabled=" + enabled + ".");
		} catch (Exception ex) {
			throw new ConfigurationFailedException(
					"Failed to enable/disable component: " + getComponentName() + ".", ex);
		}
	}
}
