package com.hp.sanmgr.cs.cfg.bridge;

import com.hp.clay.util.TaskListener;
import com.hp.clay.util.Transaction;
import com.hp.clay.util.TransactionQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * The RepoTransactionManager is an implementation of the TransactionManager
 * interface that posts transactions to the repository transaction queue.
 */
public class RepoTransactionManager implements TransactionManager {
	/**
	 * This manager only adds to the shared queue. A false return means the queue refused the
	 * transaction, and the reason must be read from the queue.
	 */
	private TransactionQueue tQueue;
	
    /**
     * Creates an instance of the RepoTransactionManager.
     * 
     * @param tQueue the transaction queue to post transactions to.
     */
    public RepoTransactionManager(TransactionQueue tQueue) {
        this.tQueue = tQueue;
    }
    
	/**
	 * Processes a transaction asynchronously.  There is now way to determine when the transaction
	 * has been commited.
	 * 
	 * @param t the transaction to be processed
	 * @return true if the transaction was added to the queue.  A return value of
	 * false indicates that the queue did not accept the transaction and that the queue should
	 * be examined to determine the reason.
	 */
	public boolean postTransaction(Transaction t) {
		// -1L is the no-timeout value, as in the listener form. This form passes no listener and
		// omits the extra argument that the listener forms send.
		return tQueue.add(t, -1L);
	}
	
	/**
	 * Processes a transaction which is noticed by the specified task listener.
	 * No timeout is applied to the transaction.
	 * 
	 * @param t the transaction to be processed.
	 * @param l listener to task completion
	 * @return true if the transaction was added to the queue.  A return value of
	 * false indicates that the queue did not accept the transaction and that the queue should
	 * be examined to determine the reason.
	 */
	public boolean postTransaction(Transaction t, TaskListener l) {
		// Uses the same no-timeout value, -1L, and then follows the listener path.
		return postTransaction(t, l, -1L);
	}
	
   /**
     * Post a transaction to be performed with a timeout.
     * 
     * @param t the transaction to be processed
     * @param timeout a timeout value in milliseconds
     * @param l a listener that will be notified on completion of the task.
     * @return true if the transaction was added to the queue.  A return value of
     * false indicates that the queue did not accept the transaction and that the queue should
     * be examined to determine the reason.
     */
    public boolean postTransaction(Transaction t, TaskListener l, long timeout) {
 		// construct the listener list
    	List listeners = new ArrayList(1);
 		// A null listener is still added, so the list always holds exactly one entry.
 		listeners.add(l);
 		
 		// Every post that carries a listener goes through here, so all of them send the same 10 to
 		// the queue.
 		return tQueue.add(t, 10, timeout, listeners);
    }
}
