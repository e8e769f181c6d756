/*
 * Remote interface for applying a configuration to a component and reading one back by descriptor.
 */
package com.hp.sanmgr.cs.cfg.framework;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface Configurable extends Remote {
	public boolean setConfiguration(Configuration config)
		throws RemoteException;
	public Configuration getConfiguration(Descriptor dscr)
		throws RemoteException;
}
