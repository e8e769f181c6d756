package com.hp.sanmgr.cs.cfg.processor;

import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.harvester.services.ConnectionService;

/**
 * Command object that can be posted to a command processor.
 */
public interface Command
{
    /**
     * DefaultCommandProcessor names the tracer it passes to execute after this value.
     */
    String getName();
    /**
     * Runs on the processor's own thread; any exception thrown is logged and the next command
     * still runs.
     */
    void execute(ConnectionService cs, NamedTracer tracer)
        throws CommandFailedException;
}
