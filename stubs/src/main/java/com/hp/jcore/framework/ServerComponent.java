package com.hp.jcore.framework;

import java.rmi.Remote;

/**
 * Stand-in for the host framework's component base class: the host calls initialize with the
 * component's settings and its component manager, and shutdown when it stops.
 */
public abstract class ServerComponent {
    private ComponentInfo info;
    private ComponentMgr cmpMgr;

    public void initialize(ComponentInfo info, ComponentMgr cmpMgr) {
        this.info = info;
        this.cmpMgr = cmpMgr;
    }

    public ComponentInfo getComponentInfo() {
        return info;
    }

    public ComponentMgr getComponentMgr() {
        return cmpMgr;
    }

    public abstract String getName();

    public abstract Remote getServerInterface();

    public abstract Object getInterface();

    public abstract void shutdown();
}
