package com.hp.clay.util;

/**
 * Stand-in for the repository's worker thread, the one that runs a TransactionQueue's
 * transactions.
 */
public class TaskedThread extends Thread {

    TaskedThread(Runnable work, String name) {
        super(work, name);
        setDaemon(true);
    }
}
