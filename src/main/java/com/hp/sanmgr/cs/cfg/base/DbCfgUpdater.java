package com.hp.sanmgr.cs.cfg.base;

import com.hp.clay.util.TaskListenerAdapter;
import com.hp.clay.util.TaskedThread;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.cfg.bridge.TransactionManager;
import com.hp.sanmgr.cs.cfg.framework.EncoderDecoderFactory;
import com.hp.sanmgr.cs.cfg.framework.XmlEncoderDecoderFactory;
import com.hp.sanmgr.cs.cfg.processor.CommandProcessingService;
import com.hp.sanmgr.cs.cfg.util.AutoIterator;
import com.hp.sanmgr.cs.cfg.util.CollectionIteratorFactory;
import com.hp.sanmgr.cs.util.resources.Key;
import com.hp.sanmgr.cs.util.resources.KeyDescriptor;
import com.hp.sanmgr.cs.util.resources.Lock;
import com.hp.sanmgr.cs.util.resources.ResourceDirectory;

import java.util.Collection;

/**
 * This class provides an simple implementation of the <code>CfgUpdater</code>
 * that will function in a single JVM environment. It uses the CS
 * <code>TransactionManager</code> to queue up CfgTransactions. The
 * <code>CfgTransaction</code> in turn resolves the <code>ChangeRequest</code>
 * and sends out any command via the <code>CommandProcessingService</code>.
 * <p>
 * This class will wait on a transaction until it completes, or it times out.
 * That timeout opperation can be configured in this class, or a default value
 * can be used.
 */
public class DbCfgUpdater
	implements CfgUpdater
{
	/**
	 * Ten minutes in milliseconds: 10*60*1000 = 600000.
	 */
	public static final long DEFAULT_TIMEOUT = 10*60*1000;

	private TransactionManager tm;
	private Collection responders;
	private CommandProcessingService cps;
	private NamedTracer tracer;
	private EncoderDecoderFactory edf;
	private long timeout;

	public DbCfgUpdater(TransactionManager tm,
		CommandProcessingService cps, NamedTracer tracer)
	{
		this(tm, cps, tracer, DEFAULT_TIMEOUT);
	}

	public DbCfgUpdater(TransactionManager tm, CommandProcessingService cps,
		NamedTracer tracer, long timeout)
	{
		edf = new XmlEncoderDecoderFactory();

		this.tm = tm;
		this.cps = cps;
		// The tracer argument must be non-null; a child tracer named "CfgUpdater" is derived from
		// it.
		this.tracer = tracer.createTracer("CfgUpdater");
		this.timeout = timeout;
	}

	public void setResponders(Collection responders)
	{
		// Must be non-null, since its size is traced here and update() iterates it.
		this.responders = responders;
		tracer.trace(NamedTracer.NORMAL, new StringBuffer().append("Registered responders: ")
			.append(responders.size()).toString());
	}

	public void update(ChangeRequest cr, boolean wait)
		throws ConfigurationException
	{
		boolean wasPosted = false;

		try {
			// Create our needed transaction parameters, pass them to
			// the CfgTransaction which collects them together.
			AutoIterator iter = new AutoIterator(
				new CollectionIteratorFactory(responders));
			// The lock is looked up per update but keyed to this updater instance, so every
			// transaction from one updater shares the same lock.
			CfgTransaction ct = new CfgTransaction(getTransactionLock(), iter,
				cr, edf, cps, tracer);

			// Our Monitor that lets us know when a transaction is done (or fails)
			TransactionMonitor monitor = new TransactionMonitor(this, ct);

			// When not waiting, -1 is passed instead of the timeout. A false return means the
			// queue refused the transaction.
			wasPosted = tm.postTransaction(ct, monitor, wait ? timeout : -1);
			if (!wasPosted) {
				tracer.trace(NamedTracer.WARNING, "Transaction Queue under heavy load, cannot add configuraiton trasaction.");
				throw new ConfigurationException(
					"Transaction queue is overloaded and not accept new tranaxtion to process.");
			}

			if (wait) {
				monitor.waitOnTransaction();
				// Any unsuccessful completion is reported as a timeout exception.
				if (!monitor.wasSuccessfull()) {
					throw new ConfigurationTimeoutException();
				}
			}
		}
		catch (InterruptedException exception) {
			// The interruption is traced, the interrupt status is restored and the caller is told
			// that it is not known whether the transaction finished.
			tracer.trace(NamedTracer.MAJOR, new StringBuffer().append(
				"Interruped waiting for transaction to finish.\n")
				.append(cr.toString())
				.toString(), exception);
			Thread.currentThread().interrupt();
			throw new ConfigurationException(
				"Interrupted waiting for transaction to finish.", exception);
		}
		catch (ConfigurationException exception) {
			// Rethrown as-is so the generic handler below does not wrap it a second time.
			throw exception;
		}
		catch (Exception exception) {
			tracer.trace(NamedTracer.MAJOR, new StringBuffer().append(
				"Failed to post configuration udpate transaction:\n")
				.append(cr.toString())
				.toString(), exception);
			throw new ConfigurationException(
				"Transaction failed, unexpected exception.", exception);
		}
	}

	private Lock getTransactionLock()
		throws IllegalArgumentException
	{
		// The key combines the "ReadWriteLock" type with this updater as the resource.
		ResourceDirectory resDir = ResourceDirectory.getInstance();
		KeyDescriptor keyDscr = new KeyDescriptor("ReadWriteLock");
		keyDscr.set("Resource", this);
		Key resKey = resDir.findKey(keyDscr);
		return (resDir.findLock(resKey));
	}

	/**
	 * Monitors a submitted transaction to see if it was successfully
	 * completed, or not.
	 */
	private static class TransactionMonitor
		extends TaskListenerAdapter
	{
		/**
		 * done is read and written only under this monitor's lock. successfull is volatile because
		 * completed() sets it outside that lock.
		 */
		private CfgTransaction ct;
		private boolean done;
		private volatile boolean successfull;
		private final DbCfgUpdater updater;

		public TransactionMonitor(DbCfgUpdater updater,
			CfgTransaction ct)
		{
			this.updater = updater;
			this.ct = ct;
		}

		public boolean isDone()
		{
			return (done);
		}

		private boolean wasSuccessfull()
		{
			return (successfull);
		}

		public void waitOnTransaction()
			throws InterruptedException
		{
			synchronized (this) {
				// If completion came first, done is already true under the same lock, so this
				// returns without waiting.
				while (!done) {
					wait();
				}
			}
		}

		private void wake()
		{
			synchronized (this) {
				done = true;
				notify();
			}
		}

		public void completed(TaskedThread task, long serviceTime,
			boolean successfull)
		{
			this.successfull = successfull;
			try {
				if (successfull) {
					// Commands are collected and posted only on success, on the completing thread,
					// before the waiter is woken.
					ct.collectAndPostCommands();
				}
				else {
					updater.tracer.trace(NamedTracer.MAJOR, new StringBuffer()
						.append("Failed to save configuration transaction.\n")
						.append(task.toString())
						.toString());
				}
			}
			finally {
				// If exception occurs and none of the above works,
				// still need to wake the thread up!
				wake();
			}
		}
	}
}
