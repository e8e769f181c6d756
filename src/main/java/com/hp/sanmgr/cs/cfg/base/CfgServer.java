/*
 * Remote configuration server that ties together a command processor, a plug-in manager and a
 * configuration updater. initialize must run before start: it initializes the plug-ins, gives the
 * updater the responders from every plug-in, and loads each plug-in's defaults file into the
 * DefaultsManager that getDefaults reads. start and stop run the processor and then the plug-ins.
 * Remote callers post commands to the processor and send change requests to the updater, where
 * submit is a non-committing update and commit is a committing one.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.jcore.framework.JCoreUnicastRemoteObject;
import com.hp.jcore.framework.ServiceManager;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.plugin.PlugInManager;
import com.hp.sanmgr.cs.cfg.processor.Command;
import com.hp.sanmgr.cs.cfg.processor.CommandProcessor;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CfgServer
    extends JCoreUnicastRemoteObject
    implements CfgServerIF
{

    private CommandProcessor cmdProcessor;
    private PlugInManager cpiManager;
    private CfgUpdater updater;
    private NamedTracer tracer;
    private DefaultsManager defaultsMgr;


    public CfgServer (
        CommandProcessor cmdProcessor,
        PlugInManager cpiManager,
        CfgUpdater updater,
        NamedTracer tracer) 
        throws RemoteException 
    {
        // The object is exported on the remote port the JCore framework suggests, which is passed
        // to the superclass constructor.
        super(ServiceManager.getSuggestedRemotePort());
        this.cpiManager = cpiManager;
        this.cmdProcessor = cmdProcessor;
        this.updater = updater;
        this.tracer = tracer;
        // Within this class only loadDefaults loads anything into this manager, so getDefaults
        // answers from whatever initialize managed to load.
        this.defaultsMgr = new DefaultsManager();

    } 
        
    public void initialize() {

        // setupResponders and loadDefaults then iterate over getAllPlugIns and cast each entry to
        // CfgPlugIn, so every plug-in the manager loads must extend CfgPlugIn.
        cpiManager.initialize();
        setupResponders();
        loadDefaults();
        tracer.trace(NamedTracer.NORMAL, "Server initialized.");
    }

    // load the defaults file of each cpi
    private void loadDefaults() {
        CfgPlugIn cpi;
        String defaultsFileName;

        Iterator iter = cpiManager.getAllPlugIns().iterator();

        while (iter.hasNext()) {
            cpi = (CfgPlugIn) iter.next();

            defaultsFileName = cpi.getDefaultsFileName();
            tracer.trace(NamedTracer.NORMAL, 
                         "Attempting to load defaults for CPI:" + 
                         cpi.getName());

            // If one plug-in's file fails to load, the failure is traced and the loop moves on to
            // the next plug-in, so the other plug-ins' defaults are still loaded.
            if (defaultsFileName != null) {
                try {
                    defaultsMgr.load(defaultsFileName);
                    tracer.trace(NamedTracer.WARNING, 
                                 "Loading defaults for CPI: " + cpi.getName()); 
                } catch (Exception e) {
                    tracer.trace(NamedTracer.WARNING, 
                                 "Failed to load default for CPI: " +
                                 cpi.getName(), e);
                }
            } else
                  tracer.trace(NamedTracer.NORMAL, 
                               "No defaults to load for CPI: " + 
                               cpi.getName());
        }
        
    }

    private void setupResponders() {
        List responders = new ArrayList();
        Iterator iter = cpiManager.getAllPlugIns().iterator();
        while (iter.hasNext()) {
            CfgPlugIn cpi = (CfgPlugIn) iter.next();
            responders.addAll(cpi.getResponders());
            tracer.trace(NamedTracer.NORMAL, 
            "Loaded responders for CPI: " + cpi.getName() + ".");
        }
        // The updater gets every plug-in's responders in a single call, in plug-in iteration
        // order.
        updater.setResponders(responders);
    }

    public void start() {
        // The processor starts before the plug-ins; stop shuts them down in the same order.
        cmdProcessor.start();
        cpiManager.startPlugIns();
        tracer.trace(NamedTracer.NORMAL, "Server started.");
    }

    public void postCommand(Command cmd) throws RemoteException {
        cmdProcessor.postCommand(cmd);
        tracer.trace(NamedTracer.NORMAL, 
                     "Command posted:\n" + cmd.toString());
    }
        
    public Map getDefaults(Descriptor dscr) throws RemoteException {
        return defaultsMgr.getDefaults(dscr);
    }

    public void submitChangeRequest(ChangeRequest cr)
        throws RemoteException {
        tracer.trace(NamedTracer.NORMAL, 
                     "Change request submitted:\n" + cr.toString());

        // Passing false makes this a non-committing update. A ConfigurationException is traced and
        // not rethrown, so the remote caller sees a normal return, which fits CfgServerIF
        // declaring only RemoteException here.
        try {
            updater.update(cr, false);
        } catch(ConfigurationException e) {
            tracer.trace(NamedTracer.WARNING, 
                         "Submit change request failed.", e);
        }
    }

    public void commitChanges(ChangeRequest cr)
        throws ConfigurationException, RemoteException {
        tracer.trace(NamedTracer.NORMAL, 
                     "Commit change request submitted:\n" + cr.toString());
        try {
            // Passing true commits the update. A failure is traced and then rethrown, so the
            // caller receives the ConfigurationException.
            updater.update(cr, true);
        } catch (ConfigurationException cfe) {
            tracer.trace(NamedTracer.WARNING, 
                         "Commit change request failed.", cfe);
            throw cfe;
        }

    }

    public void stop() {
        cmdProcessor.stop();
        cpiManager.stopPlugIns();
        tracer.trace(NamedTracer.NORMAL, "Server stopped.");
    }
}
