package com.hp.sanmgr.cs.cfg.plugin;

import java.util.Collection;

/**
 * Factory used by objects to get PlugInCfg record information.
 */
public interface PlugInCfgFactory
{
    /**
     * Return Collection of PlugInCfg records.
     * @return Collection of PlugInCfg records
     */
    Collection createConfigurations ();
}
