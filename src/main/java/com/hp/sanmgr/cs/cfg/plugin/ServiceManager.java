package com.hp.sanmgr.cs.cfg.plugin;

/**
 * Provides access to services or objects available in the plugin
 * host environment.
 */
public interface ServiceManager
{
    /**
	 * Get object identified by key.
	 * @param key key of service
	 * @return <code>Object</code> specified by the key
	 */
    Object get (String key);
}
