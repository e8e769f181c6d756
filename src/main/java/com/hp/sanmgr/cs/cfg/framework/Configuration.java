package com.hp.sanmgr.cs.cfg.framework;

import java.util.Enumeration;

public interface Configuration {
	/**
	 * Returns the full qualified component descriptor.
	 *
	 * @return component descriptor locator.
	 */
	public Descriptor getDescriptor();

	public boolean isPersistant();

	/**
	 * Return the configuration property associated with the property descriptor.
	 *
	 * @param dscr property descriptor.
	 * @return associated property or null if property is not found.
	 */
	public Property get(Descriptor dscr);

	public void put(Property p);

	/**
	 * Remove the configuration property associated with the property descriptor.
	 *
	 * @param dscr property descriptor.
	 */
	public void remove(Descriptor dscr);

	public void removeAll();

	public boolean contains(Descriptor dscr);

	/**
	 * Callers such as ConfigurationProperty cast each element to Property.
	 */
	public Enumeration properties();

	public int size();

	/**
	 * Only the persistence operations declare a checked failure; the in-memory methods above do
	 * not.
	 */
	public void store() throws FailedPersistanceOperationException;
	public void requestStore() throws FailedPersistanceOperationException;
	public void delete() throws FailedPersistanceOperationException;
	public void requestDelete() throws FailedPersistanceOperationException;
	public void clear();
}
