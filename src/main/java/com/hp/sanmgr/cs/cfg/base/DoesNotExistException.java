package com.hp.sanmgr.cs.cfg.base;

/**
 * Represents a inability to retrieve or identify
 * a configuration object.
 */
public class DoesNotExistException
	extends ConfigurationException
{
	/**
	 * Thrown by DbCfg lookups for an unknown name or a non-unique match.
	 */
	public DoesNotExistException()
	{
		// Nothing to do
	}

	public DoesNotExistException(String msg)
	{
		super(msg);
	}
}
