/*
 * Exposes only command posting by passing each posted command on to the wrapped processor;
 * starting and stopping it is left to whoever holds the processor, which getCommandProcessor
 * returns.
 */
package com.hp.sanmgr.cs.cfg.processor;

/**
 * Concrete service implementation that exposes the posting of
 * commands.
 */
public class DefaultCommandProcessingService implements CommandProcessingService
{
    private CommandProcessor processor;

    public DefaultCommandProcessingService(CommandProcessor processor)
    {
        this.processor = processor;
    }

    public void postCommand(Command cmd)
    {
        processor.postCommand(cmd);
    }

    public CommandProcessor getCommandProcessor()
    {
        return processor;
    }
}
