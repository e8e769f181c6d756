/*
 * Supplies DbCfg instances for descriptors. retrieve returns the single stored configuration for
 * the descriptor's name and source; when there are none or several, it returns a new unstored
 * instance built by create. Default data comes from the map, keyed by descriptor name.
 */
package com.hp.sanmgr.cs.cfg.base;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DbCfgRetriever
	implements Retriever, Serializable
{
	private Map defaults;

	public DbCfgRetriever()
	{
		defaults = new HashMap();
	}

	public DbCfgRetriever(Map defaults)
	{
		this.defaults = defaults;
	}

	public DbCfg retrieve(DbCfgDescriptor dscr)
	{
		DbCfg cfg = null;

		try {
			cfg = DbCfg.find(dscr.getName(), dscr.getSource());
		}
		catch (DoesNotExistException ex) {
			cfg = create(dscr);
		}

		return (cfg);
	}

	public DbCfg getDefault(DbCfgDescriptor dscr)
	{
		return (create(dscr));
	}

	public Collection retrieveAll(DbCfgDescriptor dscr)
	{
		return (DbCfg.findAll(dscr.getName()));
	}

	/**
	 * A null map or a missing key leaves the data as an empty string, which DbCfg accepts because
	 * it is non-null.
	 */
	private DbCfg create(DbCfgDescriptor dscr)
	{
		String data = "";

		if (defaults != null && defaults.containsKey(dscr.getName())) {
			data = (String)defaults.get(dscr.getName());
		}

		return (
			new DbCfg(dscr.getName(), dscr.getSource(), data));
	}
}
