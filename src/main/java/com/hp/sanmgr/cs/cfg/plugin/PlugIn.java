package com.hp.sanmgr.cs.cfg.plugin;

import com.hp.jcore.util.PropertyDB;

/**
 * Configuration mechanism for Plug-ins.
 */
public interface PlugIn
{
    /**
     * Get name of this plug-in.
     */
    String getName ();

    /**
     * Perform all initialization of plugins. Only called once
     * per instance.
     */
    void initialize (PropertyDB cfg);

    /**
     * Start processing. Can be called multiple times through the
     * uasge of start and stop.
     */
    void start ();

    /**
     * Stop processing. Need not clean up, but must stop all
     * threads. Can be safely run many times in a row.
     */
    void stop ();
}
