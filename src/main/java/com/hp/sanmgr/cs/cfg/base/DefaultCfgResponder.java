package com.hp.sanmgr.cs.cfg.base;

import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.processor.Command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This class provides the default <code>Responder</code>
 * implentation. For most users the base functionality
 * is all that is needed. This class handles the minimum
 * amount of plumming to make sure a Responder can function
 * in the Configuration framework within a standard Transaction.
 * <p>
 * This Responder identifies itself by two properties: an application
 * name, and a Descriptor namespace. The application name can be used
 * to help identify the responder in the collection of responders. The
 * namespace allows the Responder to only be interested in descriptors
 * in the namespace.
 * <p>
 * All Commands created from this class will be handled during the
 * transaction phase of commiting changes.
 */
public class DefaultCfgResponder
	implements Responder
{
	private String name;
	private String nameSpace;
	private NamedTracer tracer;
	private boolean inTransaction;
	private List cmdList;

	public DefaultCfgResponder(String name, String nameSpace,
		NamedTracer tracer)
	{
		this.name = name;
		this.nameSpace = nameSpace;
		this.tracer = tracer;
	}

	/**
	 * Produces "name-nameSpace", for example "app-ports".
	 */
	public String getName()
	{
		return (new StringBuffer().append(name).append("-")
			.append(nameSpace).toString());
	}

	public boolean interested(Descriptor dscr)
	{
		tracer.trace(NamedTracer.NORMAL, new StringBuffer().append(name)
			.append(" - interested descriptor: ").append(dscr).toString());

		if (dscr == null || !(dscr instanceof DbCfgDescriptor)) {
			return (false);
		}

		// Matches on the descriptor name only, so the responder is interested in every source
		// within its namespace.
		return (nameSpace.equals(((DbCfgDescriptor)dscr).getName()));
	}

	public void startingTransaction()
	{
		inTransaction = true;
		// Each transaction starts with a fresh command list, discarding any commands not yet
		// taken.
		cmdList = new ArrayList();
	}

	public void finishedTransaction()
	{
		// cmdList is kept so getCommands() can still be called after the transaction ends.
		inTransaction = false;
	}

	public boolean inTransaction()
	{
		return (inTransaction);
	}

	public final void addCommand(Command cmd)
	{
		// Commands added outside a transaction are silently dropped.
		if (inTransaction()) {
			cmdList.add(cmd);
		}
	}

	// This is a base implementation that does nothing.
	// Sub-classes must handled.
	public void performProcessing(Configuration cfg)
	{
		// Do nothing
	}

	// This is a base implementation that does nothing.
	// Sub-classes must handled.
	public void created(Configuration cfg)
	{
		// Do nothing
	}

	// This is a base implementation that does nothing.
	// Sub-classes must handled.
	public void updated(Configuration cfg)
	{
		// Do nothing
	}

	// This is a base implementation that does nothing.
	// Sub-classes must handled.
	public void deleted(Configuration cfg)
	{
		// Do nothing
	}

	/**
	 * Hands over the list and clears it, so a second call before the next startingTransaction()
	 * returns null.
	 */
	public Collection getCommands()
	{
		List list = cmdList;
		cmdList = null;
		return (list);
	}

	protected NamedTracer getTracer()
	{
		return (tracer);
	}
}
