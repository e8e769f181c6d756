/*
 * Tests that commands posted through a DefaultCommandProcessingService run on its
 * DefaultCommandProcessor in posting order, that a failing command does not stop later ones, and
 * that all are done once stop returns.
 */
package com.hp.sanmgr.cs.cfg.processor;

import com.hp.sanmgr.cs.cfg.TestCpi;
import com.hp.sanmgr.cs.cfg.TestHost;
import com.hp.sanmgr.cs.cfg.TestCpi.RecordingCommand;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DefaultCommandProcessorTest {

    @Test
    public void runsAcceptedCommandsInOrderPastAFailureUntilStopped() {
        DefaultCommandProcessor processor = new DefaultCommandProcessor("processor", null, TestHost.tracer("p"));
        CommandProcessingService service = new DefaultCommandProcessingService(processor);
        // Posted before start; its absence from the expected list shows such a command is never
        // run.
        service.postCommand(new RecordingCommand("before start"));
        processor.start();
        for (String name : new String[] {"one", "fail two", "three", "four", "five"}) {
            service.postCommand(new RecordingCommand(name));
        }
        processor.stop();
        // EVENTS is a static list shared with RecordingCommand, so equality also shows nothing
        // else was recorded.
        assertEquals(List.of("one", "fail two", "three", "four", "five"), TestCpi.EVENTS);
    }
}
