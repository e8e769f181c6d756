package com.hp.sanmgr.cs.cfg.processor;

/**
 * Lifecycle management aswell as posting of commands
 */
public interface CommandProcessor
{
    String getName();
    void postCommand(Command cmd);
    void start();
    void stop();
    /**
     * Number of commands still waiting in the queue.
     */
    int size();
}
