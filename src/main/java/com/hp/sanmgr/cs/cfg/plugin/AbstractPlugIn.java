/*
 * Base plug-in that keeps the name and service manager passed to its constructor, the two
 * arguments the plug-in manager supplies when it builds a plug-in, and gives initialize, start and
 * stop empty bodies for subclasses to override.
 */
package com.hp.sanmgr.cs.cfg.plugin;

import com.hp.jcore.util.PropertyDB;

public abstract class AbstractPlugIn implements PlugIn
{
    private String name;
    private ServiceManager serviceMgr;

    /**
	 * @param name name of plug-in
	 * @param serviceMgr services available to the plug-in
     */
    public AbstractPlugIn (String name, ServiceManager serviceMgr)
    {
        this.name = name;
        this.serviceMgr = serviceMgr;
    }

    public final String getName ()
    {
        return name;
    }

    public final ServiceManager getServiceMgr ()
    {
        return serviceMgr;
    }

    public void initialize (PropertyDB opts)
    {
    }

    public void start ()
    {
    }

    public void stop ()
    {
    }
}
