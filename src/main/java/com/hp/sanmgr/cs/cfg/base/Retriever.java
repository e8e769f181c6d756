package com.hp.sanmgr.cs.cfg.base;

import java.util.Collection;

/**
 * This interface defines the methods for retrieving configuration
 * data from the database.
 */
public interface Retriever
{
	/**
	 * This call will retrieve the unique DbCfg store identified by the
	 * descriptor. If the the store does not exist, one is created and
	 * returned.
	 *
	 * @param dscr The identifying descriptor for the config.
	 * @return The DbCfg object found.
	 */
	public DbCfg retrieve(DbCfgDescriptor dscr);

	/**
	 * Returns a configuration built from default data. In DbCfgRetriever this is always a new,
	 * unstored DbCfg, whatever is already stored.
	 */
	public DbCfg getDefault(DbCfgDescriptor dscr);

	/**
	 * This call will retrieve all the store identified by the descriptor.
	 * In some cases there are multiple instance of a store. If no store
	 * is found, an empty collection should be returned.
	 *
	 * @param dscr The identifying descriptor for the config.
	 * @return The collection of DbCfg objects found.
	 */
	public Collection retrieveAll(DbCfgDescriptor dscr);
}
