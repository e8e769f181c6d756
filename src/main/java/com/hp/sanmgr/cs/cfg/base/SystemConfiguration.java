package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.framework.XmlEncoderDecoderFactory;

import java.util.Map;

/**
 * This class is used to retrieve an attribute manager (cfgMgr component) that
 * is aware of a subset of attributes which is supported by an instance of the
 * cfgMgr component.
 */
public class SystemConfiguration {

	/** reference to the configured database instance
	 */
	private CfgServerIF cfgServer;        
	/**
	 * Holds the one process-wide instance; it stays unset until define is called, and getInstance
	 * throws IllegalStateException before then.
	 */
	private static SystemConfiguration systemCfg;

	public SystemConfiguration(CfgServerIF cfgServer) {
		if (cfgServer == null) {
			throw new IllegalArgumentException();
		}

		this.cfgServer = cfgServer;
	}

	/**
	 * Only one call may set the instance; any later call throws IllegalArgumentException, even
	 * with the same object.
	 */
	public static synchronized void define(SystemConfiguration systemCfg) {
		if (SystemConfiguration.systemCfg != null) {
			throw new IllegalArgumentException();
		}

		SystemConfiguration.systemCfg = systemCfg;
	}

	public static SystemConfiguration getInstance() {
		if (systemCfg == null) {
			throw new IllegalStateException();
		}

		return systemCfg;
	}

	public CfgManager getCfgManager(Descriptor dscr)
	        throws ConfigurationException
	{
		Map defaults = null;

		try {
			defaults = cfgServer.getDefaults(dscr);
		} catch (Exception ex) {
			// Any failure while reading defaults is wrapped, checked or not, and tagged with the
			// descriptor id.
			throw new ConfigurationException("Failed to get defaults for: " +
			                                 dscr.getId(), ex);
		}

		// Each call builds a new manager over the shared server.
		return new DefaultCfgManager(cfgServer,
		                             new DbCfgRetriever(defaults),
		                             new XmlEncoderDecoderFactory());
	}
}
