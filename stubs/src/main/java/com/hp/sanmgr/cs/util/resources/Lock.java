package com.hp.sanmgr.cs.util.resources;

import java.util.concurrent.Semaphore;

/**
 * Stand-in for the resource directory's lock: exclusive, and not bound to a thread, so one thread
 * may take it and another give it back.
 */
public class Lock {
    private final Semaphore permit = new Semaphore(1);

    Lock() {
    }

    public void lock() throws FailedLockOperation {
        try {
            permit.acquire();
        } catch (InterruptedException ex) {
            throw new FailedLockOperation("Interrupted waiting for the lock.");
        }
    }

    /** Giving back a lock that nobody holds fails. */
    public synchronized void unlock() throws FailedLockOperation {
        if (permit.availablePermits() > 0) {
            throw new FailedLockOperation("The lock is not held.");
        }
        permit.release();
    }
}
