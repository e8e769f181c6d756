package com.hp.clay.util;

/**
 * Stand-in for the repository's unit of work, run by the TransactionQueue: reserve, run,
 * commitTransaction, release; abort may come from another thread while it runs.
 */
public interface Transaction {
    boolean reserve();

    void run();

    boolean commitTransaction();

    boolean abort();

    void release();
}
