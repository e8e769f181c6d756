package com.hp.sanmgr.cs.cfg.processor;

/**
 * A command sink interface.
 */
public interface CommandProcessingService
{
    /**
     * Only posting is exposed here; starting and stopping are on CommandProcessor.
     */
    void postCommand(Command cmd);
}
