/*
 * JCore server component that builds and runs the configuration server. initialize creates the
 * tracer first, because the later steps pass it on or trace through it. It then assembles a
 * CfgServer from a command processor, a processing service that wraps it, a CfgPlugInManager with
 * its service bridges and the management server id, and a DbCfgUpdater over a repository
 * transaction manager. Next it initializes the server, defines it as the SystemConfiguration and
 * starts it, turning any failure into an IllegalStateException. The same server object serves as
 * both the local and the remote interface, and shutdown stops it.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.clay.server.RepositoryServer;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.framework.ComponentInfo;
import com.hp.jcore.framework.ComponentMgr;
import com.hp.jcore.framework.ServerComponent;
import com.hp.jcore.framework.ServerFramework;
import com.hp.jcore.logger.LocalLoggerService;
import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.cfg.bridge.JCoreJarLoaderBridge;
import com.hp.sanmgr.cs.cfg.bridge.JCoreLicensingServiceBridge;
import com.hp.sanmgr.cs.cfg.bridge.JCoreMessagingServiceBridge;
import com.hp.sanmgr.cs.cfg.bridge.JCoreTracerFactory;
import com.hp.sanmgr.cs.cfg.bridge.JarLoader;
import com.hp.sanmgr.cs.cfg.bridge.LicensingService;
import com.hp.sanmgr.cs.cfg.bridge.MessagingService;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.cfg.bridge.RepoTransactionManager;
import com.hp.sanmgr.cs.cfg.bridge.TracerFactory;
import com.hp.sanmgr.cs.cfg.bridge.TransactionManager;
import com.hp.sanmgr.cs.cfg.plugin.DefaultPlugInCfgFactory;
import com.hp.sanmgr.cs.cfg.plugin.PlugInCfgFactory;
import com.hp.sanmgr.cs.cfg.plugin.PlugInManager;
import com.hp.sanmgr.cs.cfg.processor.CommandProcessingService;
import com.hp.sanmgr.cs.cfg.processor.CommandProcessor;
import com.hp.sanmgr.cs.cfg.processor.DefaultCommandProcessingService;
import com.hp.sanmgr.cs.cfg.processor.DefaultCommandProcessor;
import com.hp.sanmgr.cs.harvester.services.ConnectionService;
import com.hp.sanmgr.cs.harvester.services.ConnectionServiceBridge;
import com.hp.sanmgr.cs.le.LocalLicensingServerIF;

import java.rmi.Remote;
import java.rmi.RemoteException;

public class CfgServerComponent extends ServerComponent {


    public static final String NAME  = "CfgServerComponent";

    /**
     * This is the key under which the framework's service descriptor holds the management server
     * id. It is separate from the CfgPlugIn.MS_ID key that is used when passing the id on to
     * plug-ins.
     */
    private static final String MS_ID = "UniqueID";

    private CfgServer server;
    private NamedTracer tracer;

    public String getName() {
        return NAME;
    }

    public void initialize(ComponentInfo cfg, ComponentMgr cmpMgr) {
        super.initialize(cfg, cmpMgr);

        try {
            tracer = createTracer();
            tracer.trace(NamedTracer.NORMAL,
                "Initializing component.");
            server = createServer();
            // The server is initialized before SystemConfiguration is defined around it, and it is
            // started only after that, so plug-ins start with responders and defaults already in
            // place.
            server.initialize();
            initializeSystemConfiguration();
            server.start();

        } catch (Exception ex) {
            // Checked failures such as RemoteException, and runtime ones such as a missing
            // management server id, all reach the framework as this single exception type.
            throw new IllegalStateException("Failed to initialize component.", ex);
        }
    }

    private void initializeSystemConfiguration() {

        SystemConfiguration.define(
            new SystemConfiguration(server));
        tracer.trace(NamedTracer.NORMAL,
            "SystemConfiguration initialized.");

    }

    private CfgServer createServer() throws RemoteException {
        CommandProcessor cmdProcessor = createProcessor();
        // A single processing service instance is shared by the plug-in manager, which registers
        // it for every plug-in, and by the updater.
        CommandProcessingService cps = new DefaultCommandProcessingService(cmdProcessor);
        PlugInManager cpiManager = createManager(cps);
        TransactionManager tm  = createTransactionManager();
        // The TRANSACTION_TIMEOUT value comes from the component configuration, with
        // DbCfgUpdater.DEFAULT_TIMEOUT as the default.
        long timeout = 
            getComponentInfo().getLong(null, "TRANSACTION_TIMEOUT", DbCfgUpdater.DEFAULT_TIMEOUT);

        CfgUpdater updater = new DbCfgUpdater(tm, cps, tracer, timeout);

        return new CfgServer(cmdProcessor, cpiManager, updater, tracer);
    }

    private TransactionManager createTransactionManager()  {
        // The repository component is looked up by name and cast; every updater transaction goes
        // through its transaction queue.
        RepositoryServer rs = 
            (RepositoryServer)getComponentMgr().getInterface(
                "RepositoryServerComponent");
        return new RepoTransactionManager(rs.getTransactionQueue());
    }

    private CommandProcessor createProcessor() {
        // The CMD_PROCESSOR subkey supplies the processor's NAME.
        PropertyDB cfg = getComponentInfo().getSubkeyDB("CMD_PROCESSOR");
        String name = cfg.getString(null, "NAME");
        // createManager builds its own, separate ConnectionServiceBridge for the plug-ins; this
        // one is used only by the processor.
        ConnectionService cs = new ConnectionServiceBridge(getComponentMgr());
        return new DefaultCommandProcessor(name, cs, tracer);
    }

    private MessagingService createMessagingService() {
        String esName = "EVENT_SERVER";
        ComponentMgr cmpMgr = getComponentMgr();
        LocalEventServer eventServer = (LocalEventServer)cmpMgr.getInterface(esName);
        return new JCoreMessagingServiceBridge(eventServer);
    }

    private PlugInManager createManager(CommandProcessingService cps) {
        // The CPI_MANAGER subkey supplies the DIRECTORY and EXTENSION that the plug-in
        // configuration factory is given.
        PropertyDB cfg = getComponentInfo().getSubkeyDB("CPI_MANAGER");
        String dir = cfg.getString(null, "DIRECTORY");
        String ext = cfg.getString(null, "EXTENSION");
        PlugInCfgFactory cfgFactory =
            new DefaultPlugInCfgFactory(dir, ext, tracer); 
        JarLoader loader =
            new JCoreJarLoaderBridge(getComponentMgr().getJarLoader());
        MessagingService ms = createMessagingService();
        ConnectionService cs = new ConnectionServiceBridge(getComponentMgr());
        // When the id is missing this throws IllegalStateException, and initialize wraps it in
        // another IllegalStateException.
        String managementServerId = getManagementServerId();
        LicensingService ls = createLicensingService();
        return new CfgPlugInManager(
            cfgFactory,
            loader,
            cps,
            ms,
            cs,
            ls,
            managementServerId,
            tracer);
    }

    private NamedTracer createTracer() {

        // Under the TRACER subkey, NAME and PROPERTY configure the factory and CATEGORY names the
        // tracer it creates.
        PropertyDB cfg = getComponentInfo().getSubkeyDB("TRACER");
        String category = cfg.getString(null,"CATEGORY");
        String propertyKey = cfg.getString(null, "PROPERTY");
        String name = cfg.getString(null, "NAME");
        LocalLoggerService loggerService =
            LocalLoggerService.getLocalLoggerService(getComponentMgr());
        TracerFactory factory =
            new JCoreTracerFactory(loggerService, name, propertyKey);
        return factory.createTracer(category);
    }
    
    private LicensingService createLicensingService() {
    	String name = "LicensingEngine";
    	LocalLicensingServerIF le = (LocalLicensingServerIF)
    		getComponentMgr().getInterface(name);
    	
    	boolean force = false;
    	boolean compliant = false;
    	
    	final String FORCE_KEY = "FORCE_LICENSING";
    	PropertyDB cfg = getComponentInfo();
    	// The presence of the key sets force, and its value sets compliant. If the key is absent,
    	// both are false. If it is present with false, force is true and compliant is false. If it
    	// is present with true, both are true.
    	if(cfg.existsName(FORCE_KEY)) {
    	    force = true;
		    compliant = cfg.getBoolean("", FORCE_KEY, false);
    	}
	    
	    return new JCoreLicensingServiceBridge(le, tracer, force, compliant);	    	   
    }

    private String getManagementServerId() {
        ServerFramework framework = (ServerFramework)getComponentMgr().getFramework();
        String ruid = framework.getServiceDescriptor().getStringValue(MS_ID);
        // Without an id the component cannot start, because plug-ins receive this id through their
        // services.
        if (ruid == null) {
            throw
                new IllegalStateException("Failed to retrieve Management server's unique Id.");
        }
        tracer.trace(NamedTracer.NORMAL, 
            "Retrieved Management Server's unique Id: " + ruid + ".");
        return ruid;
    }
    
    /**
     * This returns the same CfgServer instance as getInterface, so local and remote callers reach
     * one object.
     */
    public Remote getServerInterface() {
        tracer.trace(NamedTracer.NORMAL, 
                     "Remote interface requested.");
        return server;
    }

    public Object getInterface() {
        tracer.trace(NamedTracer.NORMAL, 
                     "Local interface requested.");
        return server;
    }


    /**
     * Stopping the server stops the command processor and then the plug-ins.
     */
    public void shutdown() {
        tracer.trace(NamedTracer.NORMAL, 
                     "Shutdown initiated.");
        server.stop();
    }
}
