package com.hp.sanmgr.cs.cfg.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the services handed to one plug-in, each under its key.
 */
public class DefaultServiceManager implements ServiceManager
{
    private Map services = new HashMap ();

    public void register (String key, Object service)
    {
        services.put (key, service);
    }

    public Object get (String key)
    {
        return services.get (key);
    }
}
