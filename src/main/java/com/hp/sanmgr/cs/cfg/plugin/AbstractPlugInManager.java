/*
 * Loads the plug-ins described by the factory's configurations, keeps them in a map keyed by
 * plug-in name, and starts or stops them as a group. initialize runs load and sets the initialized
 * flag only after load returns. For each configuration, load loads its JAR files, creates the
 * plug-in through reflection, lets the subclass post-process it, and then calls its initialize
 * with the options. isLoaded, getPlugIn, startPlugIns and stopPlugIns throw IllegalStateException
 * until that flag is set. restart stops the current plug-ins, throws away the map, and then loads
 * and starts everything again.
 */
package com.hp.sanmgr.cs.cfg.plugin;

import com.hp.sanmgr.cs.cfg.bridge.JarLoader;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Confguration mechanism for Plug-in managers.
 */
public abstract class AbstractPlugInManager implements PlugInManager
{
    private PlugInCfgFactory cfgFactory;
    private JarLoader jarLoader;
    private NamedTracer tracer;
    /**
     * This flag is set even when every plug-in failed to load, because load traces those failures
     * instead of throwing.
     */
    private boolean initialized;
    /**
     * A later plug-in with a name already in the map replaces the earlier entry, because put
     * overwrites it.
     */
    private Map plugInMap = new HashMap ();

    /**
	 * Construct manager with no plug-ins.
	 * @param cfgFactory factory for creating plug-in configuration data
	 * @param jarLoader JAR file loading object
	 * @param tracer tracing object
	 */
    public AbstractPlugInManager (PlugInCfgFactory cfgFactory,
                                  JarLoader jarLoader,
                                  NamedTracer tracer)
    {
        this.cfgFactory = cfgFactory;
        this.jarLoader = jarLoader;
        this.tracer = tracer;
    }

    public final void initialize ()
    {
        tracer.trace (NamedTracer.NORMAL, "Initialization started.");
        load ();
        initialized = true;
        tracer.trace (NamedTracer.NORMAL, "Initialization complete.");
    }

    public final boolean isInitialized ()
    {
        return initialized;
    }

    public final void restart ()
    {
        tracer.trace (NamedTracer.NORMAL, "Restarting manager.");
        // The old instances are stopped before the map is replaced, because nothing can reach them
        // afterwards. If the manager was never initialized, this call throws, so restart throws
        // too.
        stopPlugIns ();
        plugInMap = new HashMap ();
        // The flag is cleared before reloading, so a failure while fetching the configurations
        // leaves the manager marked uninitialized.
        initialized = false;
        initialize ();
        startPlugIns ();
    }

    public final void startPlugIns ()
    {
        checkInitialized ();
        // HashMap values come back in no defined order, so plug-ins start and stop in no
        // particular sequence.
        Iterator entries = plugInMap.values ().iterator ();
        while (entries.hasNext ())
        {
            PlugIn pi = (PlugIn)entries.next ();
            pi.start ();
        }
        tracer.trace (NamedTracer.NORMAL, "PlugIns started.");
    }

    public final void stopPlugIns ()
    {
        checkInitialized ();
        Iterator entries = plugInMap.values ().iterator ();
        while (entries.hasNext ())
        {
            PlugIn pi = (PlugIn)entries.next ();
            pi.stop ();
        }
        tracer.trace (NamedTracer.NORMAL, "PlugIns stopped.");
    }

    public final boolean isLoaded (String name)
    {
        checkInitialized ();
        return plugInMap.containsKey (name);
    }

    public final PlugIn getPlugIn (String name)
    {
        checkInitialized ();

        // Without this check, get would quietly return null for an unknown name, so this call
        // throws IllegalArgumentException instead.
        if (!isLoaded (name))
        {
            throw new IllegalArgumentException ();
        }
        return (PlugIn)plugInMap.get (name);
    }

    /**
     * Returns all plug ins. Use this method to make a copy of all plugins.
     *
     * @return Collection of plugins
     */
    public Collection getAllPlugIns ()
    {
        // The plug-ins are copied into a new list, so changes the caller makes cannot touch the
        // map. This method does not check the initialized flag and returns an empty list before
        // initialize.
        List list = new ArrayList ();
        Iterator iter = plugIns ();
        while (iter.hasNext ())
        {
            list.add (iter.next ());
        }
        return list;
    }

    /**
	 * Get an iterator which returns each plug-in controlled this manager.
     *
	 * @return Iterator<PlugIn>
	 */
    protected final Iterator plugIns ()
    {
        return plugInMap.values ().iterator ();
    }

    public final int plugInCount ()
    {
        return plugInMap.size ();
    }

    /**
	 * Load all configured plug-ins; plug-ins that fail to load are traced and skipped.
	 */
    protected final void load ()
    {
        // An exception from createConfigurations itself is not caught here and propagates out of
        // initialize. Failures for a single configuration are caught inside the loop and traced as
        // warnings, and that plug-in is left out of the map.
        Iterator entries = cfgFactory.createConfigurations ().iterator ();
        while (entries.hasNext ())
        {
            PlugInCfg cfg = (PlugInCfg)entries.next ();
            try
            {
                // Services are created first because the plug-in constructor takes them as an
                // argument. postCreation runs before initialize, so the subclass sees the plug-in
                // before it receives its options.
                ServiceManager services = createServices (cfg);
                PlugIn pi = createPlugIn (cfg, services);
                postCreation (pi, cfg);
                pi.initialize (cfg.getOpts ());
                plugInMap.put (pi.getName (), pi);
                tracer.trace (NamedTracer.NORMAL, pi.getName ()+" loaded.");
            }
            catch (Exception ex)
            {
                tracer.trace (NamedTracer.WARNING, "Failed to load plug-in:"+cfg.toString (), ex);
            }
        }
    }

    /**
	 * @exception Exception process failed
	 */
    private PlugIn createPlugIn (PlugInCfg cfg, ServiceManager mgr) throws Exception
    {
        loadJars (cfg.getJarFileName ());
        Class plugInClass = Class.forName (cfg.getClassName ());
        Class[] params =
        {
            String.class, ServiceManager.class
        };
        // The plug-in class must have a public constructor that takes a String and a
        // ServiceManager. If it does not, getConstructor throws NoSuchMethodException, which load
        // traces as a failure.
        Constructor constructor = plugInClass.getConstructor (params);
        Object[] args =
        {
            cfg.getName (), mgr
        };
        return (PlugIn)constructor.newInstance (args);
    }

    private void loadJars (String jars)
    {
        // The default tokenizer splits on whitespace. For example, "a.jar b.jar" loads a.jar and
        // then b.jar, and an empty string loads nothing.
        StringTokenizer st = new StringTokenizer (jars);
        while (st.hasMoreTokens ())
        {
            jarLoader.load (st.nextToken ());
        }
    }

    /**
	 * @param cfg plug-in configuration data
	 * @return new service manager
	 * @exception IllegalArgumentException process failed
	 */
    protected abstract ServiceManager createServices (PlugInCfg cfg);

    protected abstract void postCreation (PlugIn plugIn, PlugInCfg cfg);

    private void checkInitialized ()
    {
        if (!isInitialized ())
        {
            throw new IllegalStateException ("Plugin manager not intialized.");
        }
    }

	/**
	 * Get tracing object.
	 */
	public NamedTracer getTracer ()
	{
		return tracer;
	}
}
