/*
 * Callback applied to one object, such as each item AutoIterator visits.
 */
package com.hp.sanmgr.cs.cfg.util;

/**
 * Generic action
 */
public interface Action
{
    void perform(Object obj);
}
