package com.hp.sanmgr.cs.cfg.plugin;

import java.util.Collection;

/**
 * Configuration mechanism for Plug-in managers.
 */
public interface PlugInManager
{
    /**
     * Initialize and load plug-ins.
     */
    void initialize ();

    /**
     * True if this manager's plug-ins are loaded.
     */
    boolean isInitialized ();

    /**
     * Start prosessing for all plugins. Must throw an exception if
     * the plugIn manager's initialize method has not been called.
     */
    void startPlugIns ();

    /**
     * Restart all plugins. This is equivalent to calling
     * {@link #stopPlugIns() stopPlugIns()}, {@link #initialize() initialize()}
     * and {@link #startPlugIns() startPlugIns()}. This method must throw an
     * exception if the plugIn manager's initialize method has not been called.
     */
    void restart ();

    /**
     * Stop all processing for all plugins. Must throw an exception if
     * the plugIn manager's initialize method has not been called.
     */
    void stopPlugIns ();

    /**
     * True if the plugIn is loaded, otherwise false. Must throw
     * IllegalStateException if plugIn manager's initialize method
     * has not been called.
     */
    boolean isLoaded (String name);

    /**
     * Returns the number of loaded plugins.
     */
    int plugInCount ();

    /**
     * Returns the plugin with the corresponding name. Must throw
     * an IllegalArgumentException if the plugn with the supplied
     * name is not loaded. Must throw an exception if the
     * plugIn manager's initialize method has not been called.
     */
    PlugIn getPlugIn (String name);

    /**
     * Returns a collection of all the loaded plugins.
     */
    Collection getAllPlugIns ();
}
