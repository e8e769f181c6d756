/*
 * Base class for configuration plug-ins that reads its shared services out of the ServiceManager
 * passed to its constructor. Each getter looks up one of the key constants declared here and casts
 * the result to the expected type. The casts depend on CfgPlugInManager.createServices registering
 * an object of that type under each of those keys. Subclasses supply their responders, which
 * CfgServer gathers into the updater, and may name a defaults file for CfgServer to load.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.bridge.LicensingService;
import com.hp.sanmgr.cs.cfg.bridge.MessagingService;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.cfg.plugin.AbstractPlugIn;
import com.hp.sanmgr.cs.cfg.plugin.ServiceManager;
import com.hp.sanmgr.cs.cfg.processor.CommandProcessingService;
import com.hp.sanmgr.cs.harvester.services.ConnectionService;

import java.util.Collection;

public abstract class CfgPlugIn extends AbstractPlugIn {

    public static final String TRACER_SERVICE 
            = "tracer";

    public static final String COMMAND_PROCESSING_SERVICE 
            = "cmd_processor";

    public static final String CONNECTION_SERVICE
            = "connection_service";

    public static final String MESSAGING_SERVICE
            = "messaging_service";

    public static final String LICENSING_SERVICE
            = "licensing_service";

    /**
     * Unlike the other keys, this one holds a plain String, the management server id, rather than
     * a service object.
     */
    public static final String MS_ID 
            = "ms_id";

    
    public CfgPlugIn (
            String name,
            ServiceManager sm)
    {
        super(name, sm);
    }
    

    public final NamedTracer getTracerService() {
        return (NamedTracer)
                getServiceMgr().get(TRACER_SERVICE);
    }

    public final CommandProcessingService getCommandProcessingService() {
        return (CommandProcessingService)
            getServiceMgr().get(COMMAND_PROCESSING_SERVICE);
    }

    public final MessagingService getMessagingService() {
        return (MessagingService)
            getServiceMgr().get(MESSAGING_SERVICE);
    }
    
    public final ConnectionService getConnectionService() {
     return (ConnectionService)
         getServiceMgr().get(CONNECTION_SERVICE);
    }
    
    public final LicensingService getLicensingService() {
        return (LicensingService)
        		getServiceMgr().get(LICENSING_SERVICE);
    }

    public final String getManagementServerId() {
        return (String)
            getServiceMgr().get(MS_ID);
    }


    /**
     * CfgServer.setupResponders adds every element of this collection to one list for
     * CfgUpdater.setResponders; addAll on a null result would throw, so return an empty collection
     * rather than null.
     */
    public abstract Collection getResponders();
    
    /**
     * Null means there are no defaults, and CfgServer.loadDefaults then skips DefaultsManager.load
     * for this plug-in and only traces.
     */
    public String getDefaultsFileName() {
        return null;
    }
}
