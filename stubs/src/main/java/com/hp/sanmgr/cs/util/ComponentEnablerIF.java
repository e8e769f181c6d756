package com.hp.sanmgr.cs.util;

/**
 * Stand-in for the interface of components that can be switched on and off.
 */
public interface ComponentEnablerIF {
    void enable(boolean enabled);
}
