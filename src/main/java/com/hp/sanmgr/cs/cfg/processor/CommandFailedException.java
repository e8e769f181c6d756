/*
 * Checked exception that a command's execute throws to signal failure.
 */
package com.hp.sanmgr.cs.cfg.processor;

public class CommandFailedException extends Exception
{
    public CommandFailedException()
    {
    }

    public CommandFailedException(String msg)
    {
        super(msg);
    }
}
