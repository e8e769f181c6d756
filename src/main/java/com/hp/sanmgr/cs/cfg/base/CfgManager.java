package com.hp.sanmgr.cs.cfg.base;

import com.hp.clay.Dbid;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.processor.Command;

import java.util.Collection;

public interface CfgManager {

    /**
     * Posts command to be processed.
     */
    public void postCommand(Command cmd) throws ConfigurationException;


    /**
     * Returns a Descriptor with the specified identifier.
     */
    public Descriptor createDescriptor(String id);

    /**
     * Returns a Descriptor with the specified identifier and
     * ContextObject
     */
    public Descriptor createDescriptor(String id, StorableObject co);


    /**
     * Returns a Descriptor with the specified identifier and
     * context Dbid
     */
    public Descriptor createDescriptor(String id, Dbid contextId);

    /**
     * Returns a ChangeRequest to be submitted to the updater
     */
    public ChangeRequest createChangeRequest();

    /**
     * Returns a Configuration defined by a descriptor.
     */
    public Configuration get(Descriptor dscr);


    /**
     * Returns a Collection of the Configurations defined by Descriptors
     * that share the same ContextId as this Descriptor
     */
    public Collection getAll(Descriptor dscr);

    /**
     * Returns the default Configuration for a Descriptor.
     */
    public Configuration getDefault(Descriptor dscr);


    /**
     * Applies changes to the current configuration
     */
    public void submitChangeRequest(ChangeRequest cr) throws ConfigurationException;

    /**
     * Validates and applies changes based on the change
     * request.
     * 
     * When there is a failure, a ConfigurationException
     * is thrown.
     */

    public void commitChanges(ChangeRequest cr) throws ConfigurationException;
}
