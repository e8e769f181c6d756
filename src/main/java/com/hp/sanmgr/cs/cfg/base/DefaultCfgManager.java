/*
 * Implements CfgManager by checking that descriptors are DbCfgDescriptors and fetching DbCfg
 * instances through the Retriever. Each DbCfg is wrapped in a DbBackedConfiguration that shares
 * this manager and the encoder factory. Commands and change requests are passed to the
 * CfgServerIF, and any RemoteException from it becomes a ConfigurationException carrying the
 * original as its cause.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.clay.Dbid;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.framework.EncoderDecoderFactory;
import com.hp.sanmgr.cs.cfg.processor.Command;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DefaultCfgManager
	implements CfgManager
{
	private CfgServerIF cfgServer;
	private Retriever cfgRetriever;
	private EncoderDecoderFactory edf;

	public DefaultCfgManager(CfgServerIF cfgServer,
		Retriever cfgRetriever, EncoderDecoderFactory edf)
	{
		this.cfgServer = cfgServer;
		this.cfgRetriever = cfgRetriever;
		this.edf = edf;
	}

	public void postCommand(Command cmd)
		throws ConfigurationException
	{
		try {
			cfgServer.postCommand(cmd);
		}
		catch (RemoteException ex) {
			throw new ConfigurationException("PostCommand failed.", ex);
		}
	}

	public DbCfgDescriptor checkDescriptor(Descriptor dscr)
	{
		// instanceof is already false for null; either case throws IllegalArgumentException, so
		// get, getAll and getDefault only ever work with DbCfgDescriptor.
		if (dscr == null || !(dscr instanceof DbCfgDescriptor)) {
			throw new IllegalArgumentException();
		}

		return ((DbCfgDescriptor)dscr);
	}

	public Configuration get(Descriptor dscr)
	{
		DbCfgDescriptor dbCfgDscr = checkDescriptor(dscr);
		DbCfg cfg = cfgRetriever.retrieve(dbCfgDscr);
		return (new DbBackedConfiguration(cfg, edf, this));
	}

	public Collection getAll(Descriptor dscr)
	{
		DbCfgDescriptor dbCfgDscr = checkDescriptor(dscr);
		Collection result = cfgRetriever.retrieveAll(dbCfgDscr);
		// Each DbCfg from the retriever is wrapped one to one in iteration order; an empty result
		// gives an empty collection.
		Collection cfgs = new ArrayList(result.size());

		Iterator iter = result.iterator();
		while (iter.hasNext()) {
			DbCfg dbCfg = (DbCfg)iter.next();
			Configuration cfg = new DbBackedConfiguration(dbCfg, edf, this);
			cfgs.add(cfg);
		}

		return (cfgs);
	}

	public Configuration getDefault(Descriptor dscr)
	{
		DbCfgDescriptor dbCfgDscr = checkDescriptor(dscr);
		DbCfg cfg = cfgRetriever.getDefault(dbCfgDscr);
		return (new DbBackedConfiguration(cfg, edf, this));
	}

	public Descriptor createDescriptor(String nameSpace)
	{
		return (new DbCfgDescriptor(nameSpace));
	}

	public Descriptor createDescriptor(String nameSpace, StorableObject source)
	{
		// A null source falls back to a name-only descriptor, whose id is the name alone.
		if (source == null) {
			return (createDescriptor(nameSpace));
		}
		return (new DbCfgDescriptor(nameSpace, source));
	}

	public Descriptor createDescriptor(String nameSpace, Dbid dbid)
	{
		// The Dbid must load to an object; a null load result throws IllegalArgumentException
		// instead of producing a name-only descriptor.
		StorableObject source = StorableObject.load(dbid);
		if (source == null) {
			throw new IllegalArgumentException();
		}
		return (createDescriptor(nameSpace, source));
	}

	public ChangeRequest createChangeRequest()
	{
		return (new ChangeRequest());
	}

	public void submitChangeRequest(ChangeRequest request)
		throws ConfigurationException
	{
		try {
			cfgServer.submitChangeRequest(request);
		}
		catch (RemoteException ex) {
			// Both submitChangeRequest and commitChanges report remote failures with this same
			// message.
			throw new ConfigurationException("Post updated failed.", ex);
		}
	}

	public void commitChanges(ChangeRequest request)
		throws ConfigurationException
	{
		try {
			cfgServer.commitChanges(request);
		}
		catch (RemoteException ex) {
			throw new ConfigurationException("Post updated failed.", ex);
		}
	}
}
