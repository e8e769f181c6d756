package com.hp.sanmgr.cs.util.resources;

/**
 * Stand-in for the resource directory's lock failure.
 */
public class FailedLockOperation extends Exception {

    public FailedLockOperation(String msg) {
        super(msg);
    }
}
