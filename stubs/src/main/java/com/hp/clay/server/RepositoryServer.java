package com.hp.clay.server;

import com.hp.clay.util.TransactionQueue;

/**
 * Stand-in for the repository server component: it owns the transaction queue that changes to
 * stored objects go through.
 */
public class RepositoryServer {
    private final TransactionQueue transactionQueue;

    public RepositoryServer(int queueCapacity) {
        transactionQueue = new TransactionQueue(queueCapacity);
    }

    public TransactionQueue getTransactionQueue() {
        return transactionQueue;
    }
}
