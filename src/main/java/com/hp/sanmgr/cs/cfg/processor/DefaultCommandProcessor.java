/*
 * Queues posted commands and runs them one at a time on a daemon worker thread, passing each the
 * shared connection service and a tracer named after the command. start must come before
 * postCommand, because commands posted while not running are dropped. stop sets a flag, interrupts
 * the worker's wait and joins it, and the worker keeps draining queued commands until the queue is
 * empty.
 */
package com.hp.sanmgr.cs.cfg.processor;

import com.hp.jcore.util.ObjectQueue;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.harvester.services.ConnectionService;

/**
 * Runs posted commands one after another on its own daemon thread.
 */
public class DefaultCommandProcessor implements CommandProcessor, Runnable
{
    // Instance Attributes
    private String name;

    private ObjectQueue queue;
    private Thread life;

    /**
     * running gates posting and start/stop, and stop tells run to exit once the queue is empty;
     * both are volatile because the worker thread reads them.
     */
    private volatile boolean running;
    private volatile boolean stop;

    private NamedTracer tracer;
    private ConnectionService connectionService;

    public DefaultCommandProcessor(String name, 
                                   ConnectionService connectionService,
                                   NamedTracer tracer)
    {
        this.name = name;
        this.connectionService = connectionService;
        this.tracer = tracer.createTracer("Command Processor");
    }

    /**
     * Called on every start, so a restarted processor gets a new queue and thread, since a Thread
     * cannot be started twice.
     */
    private void initialize()
    {
        // initialize queue
        queue = new ObjectQueue();

        // setup our thread
        life = new Thread(this, name);
        // A daemon thread, so a processor that is never stopped does not keep the JVM running.
        life.setDaemon(true);
    }

    public String getName()
    {
        return name;
    }

    public void postCommand(Command cmd)
    {
        if (running)
            queue.postObject(cmd);
    }

    public final synchronized void start()
    {
        if (!running)
        {
            initialize();
            life.start();
            running = true;

            tracer.trace(NamedTracer.DETAILED, "Started.");
        }
    }

    public synchronized void stop()
    {
        if (running && life.isAlive())
        {
            stop = true;
            life.interrupt();

            try
            {
                life.join();
                tracer.trace(NamedTracer.DETAILED, "Stopped.");
            }
            catch (InterruptedException ex)
            {
                tracer.trace(NamedTracer.WARNING,
                             "Interrupted stopping command processor.", ex);
            }

        }

        // Reset even when the worker had already died, so a later start builds a new one.
        running = false;
        stop = false;
    }

    public int size()
    {
        return (queue == null) ? 0 : queue.getSize();
    }

    public void run()
    {
        // keep draining the queue after a stop request until it is empty
        while (!stop || !queue.empty())
        {
            try
            {
                // An interrupt from stop arrives here and is swallowed; the loop condition then
                // decides whether to keep draining.
                Object item = queue.waitForObjectI();
                if (item != null && item instanceof Command)
                {
                    processNextCommand((Command) item);
                }
            }
            catch (InterruptedException ex)
            {
            }
            catch (Exception ex)
            {
                tracer.trace(NamedTracer.MINOR,
                             "Exception processing command.", ex);
            }
        }
    }

    private void processNextCommand(Command cmd)
    {
        // Failures are traced and swallowed, so one bad command does not end the worker loop.
        try
        {
            cmd.execute(connectionService,
                        tracer.createTracer(cmd.getName()));
        }
        catch (Exception ex)
        {
            tracer.trace(NamedTracer.MINOR,
                         "Exception executing command: " + cmd.getName(), ex);
        }
    }
}
