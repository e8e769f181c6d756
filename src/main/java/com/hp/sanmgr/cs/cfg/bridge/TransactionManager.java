package com.hp.sanmgr.cs.cfg.bridge;

import com.hp.clay.util.TaskListener;
import com.hp.clay.util.Transaction;

/**
 * Interface for transaction managers. This allows components
 * to submit transactions to repository for processing and to be notified
 * synchronously or asynchronously as the case may be.
 */
public interface TransactionManager {
    /** 
     * Process a transaction and complete the commit asynchronously.
     * 
     * @param t the transaction to be processed
     * 
     * @return true if the transaction was added to the queue.  A return value of
     * false indicates that the queue did not accept the transaction and that the queue should
     * be examined to determine the reason.
     */
    public boolean postTransaction(Transaction t);
    
    /**
     * Post a transaction to be performed and receive notification when
     * the transaction is complete. This method assumes that the transaction
     * will not timeout.
     * 
     * @param t the transaction to be processed
     * @param l a listener that will be notified on completion of the task.
     * 
     * @return true if the transaction was added to the queue.  A return value of
     * false indicates that the queue did not accept the transaction and that the queue should
     * be examined to determine the reason.
     */
    public boolean postTransaction(Transaction t, TaskListener l);
    
    /**
     * Post a transaction to be performed, receive notification when the
     * transaction is complete and specify the timeout. 
     * 
     * @param t the transaction to be processed
     * @param timeout a timeout value in milliseconds
     * @param l a listener that will be notified on completion of the task.
     * 
     * @return true if the transaction was added to the queue.  A return value of
     * false indicates that the queue did not accept the transaction and that the queue should
     * be examined to determine the reason.
     */ 
    public boolean postTransaction(Transaction t, TaskListener l, long timeout);
}
