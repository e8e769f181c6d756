/*
 * Plug-in manager that gives every configuration plug-in the same shared services, which it
 * captures once in its constructor. For each plug-in configuration, createServices builds a fresh
 * DefaultServiceManager. It registers those shared objects under the CfgPlugIn key constants,
 * together with a tracer named after the plug-in. CfgPlugIn's getters later read the objects back
 * by the same keys.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.bridge.JarLoader;
import com.hp.sanmgr.cs.cfg.bridge.LicensingService;
import com.hp.sanmgr.cs.cfg.bridge.MessagingService;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.cfg.plugin.AbstractPlugInManager;
import com.hp.sanmgr.cs.cfg.plugin.DefaultServiceManager;
import com.hp.sanmgr.cs.cfg.plugin.PlugIn;
import com.hp.sanmgr.cs.cfg.plugin.PlugInCfg;
import com.hp.sanmgr.cs.cfg.plugin.PlugInCfgFactory;
import com.hp.sanmgr.cs.cfg.plugin.ServiceManager;
import com.hp.sanmgr.cs.cfg.processor.CommandProcessingService;
import com.hp.sanmgr.cs.harvester.services.ConnectionService;

public class CfgPlugInManager extends AbstractPlugInManager {

    private CommandProcessingService cps;
    private MessagingService ms;
    private ConnectionService cs;
    private LicensingService ls;
    private String managementServerId;


    public CfgPlugInManager (
        PlugInCfgFactory cfgFactory,
        JarLoader jarLoader, 
        CommandProcessingService cps,
        MessagingService ms,
        ConnectionService cs,
        LicensingService ls,
        String managementServerId,
        NamedTracer tracer)
    {
        // The manager's own tracer is derived from the tracer passed in, and createServices
        // derives a tracer for each plug-in from it through getTracer.
        super(
            cfgFactory,
            jarLoader,
            tracer.createTracer("CfgPlugInManager"));

        this.cps = cps;
        this.ms = ms;
        this.cs = cs;
        this.ls = ls;	
        this.managementServerId = managementServerId;
    }

    protected ServiceManager createServices(PlugInCfg cfg) {
        DefaultServiceManager manager = 
                new DefaultServiceManager();

        // For example, a plug-in configuration named "Foo" gets a tracer named "CPI: Foo", so each
        // plug-in's trace output can be told apart.
        NamedTracer tracer = getTracer().createTracer(
        "CPI: " + cfg.getName());

        // These keys and value types must match what CfgPlugIn's getters look up and cast to;
        // registering under another key or with another type breaks the matching getter.
        manager.register(CfgPlugIn.TRACER_SERVICE, tracer);
        manager.register(CfgPlugIn.COMMAND_PROCESSING_SERVICE, cps);
        manager.register(CfgPlugIn.MESSAGING_SERVICE, ms);
        manager.register(CfgPlugIn.CONNECTION_SERVICE, cs);
        manager.register(CfgPlugIn.LICENSING_SERVICE, ls);
        manager.register(CfgPlugIn.MS_ID, managementServerId);

        return manager;
    }

    protected void postCreation(PlugIn pi, PlugInCfg cfg) {
        // no op
    }



}
