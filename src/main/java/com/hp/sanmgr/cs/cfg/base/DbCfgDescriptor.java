package com.hp.sanmgr.cs.cfg.base;

import com.hp.clay.Dbid;
import com.hp.clay.StorableObject;
import com.hp.sanmgr.cs.cfg.framework.Name;

/**
 * The id is the name alone, or "name.<source dbid>" when a source is given, so per-source
 * descriptors of one name get distinct ids.
 */
public class DbCfgDescriptor
	extends Name
{
	private String name;
	private StorableObject source;

	/**
	 * Leaves the name null and the id unset.
	 */
	public DbCfgDescriptor()
	{
		// Do nothing
	}

	public DbCfgDescriptor(String name)
	{
		if (name == null) {
			throw new IllegalArgumentException();
		}

		this.name = name;
		setId(name);
	}

	public DbCfgDescriptor(String name, StorableObject source)
	{
		if (name == null) {
			throw new IllegalArgumentException();
		}

		this.name = name;
		this.source = source;

		// Based on whether we are source associated, setup the id:
		// the name alone, or the name and the source dbid joined by ".".

		if( isSourceAssociated() ) {
			setId(new StringBuffer()
				.append(name)
				.append(".")
				.append(source.getDbid().toString())
				.toString());
		}
		else {
			setId(name);
		}
	}

	public String getName()
	{
		return (name);
	}

	public StorableObject getSource()
	{
		return (source);
	}

	public final boolean isSourceAssociated()
	{
		return (source != null);
	}

	public Dbid getSourceDbid()
	{
		Dbid dbid = null;
		if (source != null) {
			dbid = source.getDbid();
		}
		return (dbid);
	}
}
