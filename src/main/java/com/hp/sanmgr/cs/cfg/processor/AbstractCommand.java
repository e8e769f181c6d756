/*
 * Base for commands with a fixed, non-null name, which both getName and toString return;
 * subclasses supply only execute, which a processor calls with its connection service and tracer.
 */
package com.hp.sanmgr.cs.cfg.processor;

import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.harvester.services.ConnectionService;

public abstract class AbstractCommand implements Command
{
    private String name;

    protected AbstractCommand()
    {
        this("");
    }

    public AbstractCommand(String name)
    {
        if (name == null)
            throw new IllegalArgumentException();

        this.name = name;
    }

    public final String getName()
    {
        return name;
    }

    public abstract void execute(ConnectionService cs, NamedTracer tracer)
        throws CommandFailedException;

    public String toString()
    {
        return name;
    }
}
