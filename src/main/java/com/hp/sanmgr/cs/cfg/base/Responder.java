package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;

import java.util.Collection;

/**
 * Represents a configuration processor. Each processor is
 * responsible for maintaining and processing in-memory
 * representations of the persistent Configuration objects.
 * <p>
 * A Responder can directly act on the configuration, or send
 * out <code>Command</code> objections for processing. The
 * former is easy, but can only affect the CS (in-memory
 * states). The later (Commands) can affect the system by
 * having commands sent out to daemons.
 * <p>
 * Note the Commands are only sent when the entire transaction
 * passes! This allows an updated to track and update state
 * correctly.
 */
public interface Responder
{
	/**
	 * Provides a name for this responder.
	 *
	 * @return The responder name.
	 */
	public String getName();

	/**
	 * Checks if this <code>Responder</code> is interested
	 * in the specified descriptor.
	 *
	 * @param dscr	The descriptor to check.
	 * @return <code>true</code> if interested. Otherwise <code>false</code>.
	 */
	public boolean interested(Descriptor dscr);

	/**
	 * Signals that this responder is about to handle a transaction.
	 * Used to indicate that the responder can now create commands.
	 */
	public void startingTransaction();

	/**
	 * Indicates if the transaction has been started.
	 *
	 * @return <code>true</code> if currently in a transaction
	 * or <code>false</code> if not started.
	 */
	public boolean inTransaction();

	/**
	 * Handles processing of the configuration transaction for an object.
	 * Once called, the responser needs to process the configuration
	 * as well as collect any commands for later send out.
	 */
	public void performProcessing(Configuration cfg);

	/**
	 * Signals that a configuration object has been created.
	 *
	 * @param cfg	The created configuration object.
	 */
	public void created(Configuration cfg);

	/**
	 * Signals that a configuration object has been updated.
	 *
	 * @param cfg 	The updated configuration object.
	 */
	public void updated(Configuration cfg);

	/**
	 * Signals that a configuration object has been deleted.
	 *
	 * @param cfg	The deleted configuration object.
	 */
	public void deleted(Configuration cfg);

	/**
	 * Signals that this responder is finished.
	 * Used to indicate that the responder has stopped
	 * creating commands.
	 */
	public void finishedTransaction();

	/**
	 * Get the collection of commands to process.
	 *
	 * @return The collection of commands.
	 */
	public Collection getCommands();
}
