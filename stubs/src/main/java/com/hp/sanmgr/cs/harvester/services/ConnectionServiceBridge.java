package com.hp.sanmgr.cs.harvester.services;

import com.hp.jcore.framework.ComponentMgr;

/**
 * Stand-in for the harvester's bridge that gives a component the connection service.
 */
public class ConnectionServiceBridge implements ConnectionService {

    public ConnectionServiceBridge(ComponentMgr cmpMgr) {
    }
}
