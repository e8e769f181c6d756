package com.hp.jcore.framework;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Stand-in for the host framework's remote object base class: exported on the given port when
 * built; RMI hands clients the class's generated _Stub.
 */
public class JCoreUnicastRemoteObject extends UnicastRemoteObject {

    protected JCoreUnicastRemoteObject(int port) throws RemoteException {
        super(port);
    }
}
