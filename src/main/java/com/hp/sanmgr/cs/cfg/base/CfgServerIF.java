package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.processor.Command;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Remote contract that CfgServer exports: command posting, defaults lookup and the two
 * change-request paths. Only commitChanges declares ConfigurationException, so only a failed
 * commit reaches a caller as that type.
 */
public interface CfgServerIF 
    extends Remote 
{

    // post command
    public void postCommand(Command cmd)
        throws RemoteException;

    // get defaults
    public Map getDefaults(Descriptor dscr)
        throws RemoteException;

    // submit change request
    public void submitChangeRequest(ChangeRequest cr)
        throws RemoteException;
    
    // commit change request
    public void commitChanges(ChangeRequest cr)
        throws ConfigurationException, RemoteException;

}
