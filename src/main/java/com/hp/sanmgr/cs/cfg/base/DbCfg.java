/*
 * Keeps a configuration's name, source id and data string in memory, and loads the persistent
 * Configuration and its source only when a method needs them. Only the Dbids and strings are
 * serialized. After deserialization or on first use, loadBackingObject and loadSource rebuild the
 * transient cfg and source fields from those ids. Callers change data with setData and then call
 * store, which finds or creates the backing Configuration before writing the data. The static find
 * and findAll methods look up existing configurations by repeatable name and wrap each one in a
 * new instance.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.clay.Dbid;
import com.hp.clay.StorableList;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.model.Configuration;
import com.hp.sanmgr.model.RepeatableName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class acts as a non-persistent wrapper for the
 * persistent <code>Configuration</code> objects and
 * only exists as long as they are needed. When
 * configuration data alone is needed, an instance
 * of this class can be used in place of Configuration.
 * At the last possible moment, the backing
 * configuration object is retrieved.
 */
public class DbCfg
	implements Serializable
{
	/**
	 * Dbid of the backing Configuration; null means none is known yet or the last load found
	 * nothing.
	 */
	private Dbid cfgDbid;
	private String name;
	private Dbid sourceDbid;
	private String data;

	private transient Configuration cfg;
	private transient StorableObject source;

	public DbCfg()
	{
	}

	/**
	 * Starts with no backing Dbid, so nothing is loaded or created until createBackingObject or
	 * store is called; a null source leaves sourceDbid null.
	 */
	public DbCfg(String name, StorableObject source, String data)
	{
		this.source = source;
		initialize(null, name, getDbid(source), data);
	}

	public DbCfg(Configuration cfg)
	{
		this.cfg = cfg;
		this.source = cfg.getSource();
		initialize(getDbid(cfg), cfg.getRepeatableName().getName(),
			getDbid(source), cfg.getData());
	}

	private Dbid getDbid(StorableObject so)
	{
		Dbid dbid = null;
		if (so != null) {
			dbid = so.getDbid();
		}
		return (dbid);
	}

	/**
	 * Name and data must be non-null, otherwise IllegalArgumentException is thrown; either Dbid
	 * may be null.
	 */
	private void initialize(Dbid cfgDbid, String name, Dbid sourceDbid,
		String data)
	{
		if (name == null || data == null) {
			throw new IllegalArgumentException();
		}
		this.cfgDbid = cfgDbid;
		this.name	= name;
		this.sourceDbid = sourceDbid;
		this.data = data;
	}

	public boolean hasBackingObject()
	{
		return (cfgDbid != null);
	}

	public Configuration getBackingObject()
	{
		loadBackingObject();
		return (cfg);
	}

	protected void loadBackingObject()
	{
		if (cfg == null && hasBackingObject()) {
			cfg = (Configuration)StorableObject.load(cfgDbid);
			// A stale Dbid whose object no longer loads is dropped, so hasBackingObject turns
			// false and a later createBackingObject looks the configuration up again.
			if (cfg == null) {
				cfgDbid = null;
			}
		}
	}

	public void createBackingObject()
		throws ConfigurationException
	{
		loadBackingObject();

		if (cfg == null) {
			findOrCreateBackingCfg();
		}
	}

	public void store()
		throws ConfigurationException
	{
		createBackingObject();

		// cfg is non-null here because createBackingObject either loaded it or had
		// findOrCreateBackingCfg find or create one.
		cfg.setData(data);
		cfg.store();
	}

	public void delete()
	{
		loadBackingObject();

		if (cfg != null) {
			cfg.delete();
		}

		cfg = null;
		cfgDbid = null;
	}

	public Dbid getBackingCfgDbid()
	{
		return (cfgDbid);
	}

	public String getName()
	{
		return (name);
	}

	public boolean hasSource()
	{
		return (sourceDbid != null);
	}

	protected void loadSource()
	{
		if (source == null && hasSource()) {
			source = StorableObject.load(sourceDbid);
		}
	}

	public StorableObject getSource()
	{
		loadSource();
		return (source);
	}

	public Dbid getSourceDbid()
	{
		return (sourceDbid);
	}

	public String getData()
	{
		return (data);
	}

	public void setData(String data)
	{
		this.data = data;
	}

	private void findOrCreateBackingCfg()
	{
		// This will create the repeatable name if possible.

		RepeatableName repName = RepeatableName.findOrCreateRepeatableName(name);
		StorableList result =
			Configuration.getConfigurationListByRepeatableNameAndSource(
				repName, getSource());

		// When several configurations match the name and source, the first in the list is reused;
		// a new Configuration is made only when none match.
		if (result.size() == 0) {
			cfg =  new Configuration(repName, getSource());
		}
		else {
			cfg = (Configuration)result.get(0);
		}
		cfgDbid = getDbid(cfg);
	}

	public static DbCfg find(String name, StorableObject source)
		throws DoesNotExistException
	{
		StorableList result =
			Configuration.getConfigurationListByRepeatableNameAndSource(
				getRepeatableName(name), source);

		// Exactly one match is required; zero or several both raise DoesNotExistException, which
		// DbCfgRetriever.retrieve answers by building a fresh unstored instance.
		if (result.size() == 0 || result.size() > 1) {
			throw new DoesNotExistException();
		}

		return (new DbCfg((Configuration)result.get(0)));
	}

	public static Collection findAll(String name)
	{
		Collection list = null;

		try {
			StorableList result =
				Configuration.getConfigurationListByRepeatableName(
					getRepeatableName(name));
			list = new ArrayList(result.size());

			Iterator iter = result.iterator();
			while (iter.hasNext()) {
				list.add(new DbCfg((Configuration)iter.next()));
			}
		}
		catch (DoesNotExistException ex) {
			// An unknown repeatable name yields an empty list instead of an exception.
			list = new ArrayList();
		}

		return (list);
	}

	private static RepeatableName getRepeatableName(String name)
		throws DoesNotExistException
	{
		RepeatableName repName = RepeatableName.getRepeatableNameByName(name);
		if (repName == null) {
			throw new DoesNotExistException();
		}

		return (repName);
	}

	public boolean equals(Object obj)
	{
		if (obj == this) {
			return (true);
		}

		if (!(obj instanceof DbCfg)) {
			return (false);
		}

		DbCfg cfg = (DbCfg)obj;

		// Equality ignores the backing Dbid, so a stored instance and an unsaved one with the same
		// name, source and data are equal; hashCode uses the same three fields.
		return (name.equals(cfg.name) &&
			isDbidEqual(cfg.sourceDbid) &&
			data.equals(cfg.data));
	}

	public int hashCode()
	{
		int result = 17;
		result = 37*result + name.hashCode();
		result = 37*result + (sourceDbid == null ? 0 : sourceDbid.hashCode());
		result = 37*result + data.hashCode();
		return (result);
	}

	private boolean isDbidEqual(Dbid dbid)
	{
		boolean equal = false;
		if (sourceDbid == null) {
			equal = (dbid == null);
		}
		else if (sourceDbid != null) {
			equal = sourceDbid.equals(dbid);
		}

		return (equal);
	}

	public String toString()
	{
		// Building the string loads the backing Configuration and the source, so it may read from
		// the store.
		StringBuffer sb = new StringBuffer();

		// Make sure backing & source objects are loaded.
		loadBackingObject();

		sb.append("[cfg=");
		if (cfg != null) {
			sb.append(cfg.toDebugString());
		}
		else {
			sb.append("none");
		}

		sb.append(", name=");
		sb.append(name);

		loadSource();
		sb.append(", source=");
		if (source != null) {
			sb.append(source.toDebugString());
		}
		else {
			sb.append("none");
		}

		sb.append(", data=");
		sb.append(data);

		sb.append("]");

		return (sb.toString());
	}
}
