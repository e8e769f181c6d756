/*
 * Supplies a configuration plug-in that the tests can load by class name and then inspect. Each
 * instance registers itself in MADE under its name, so a test can find the plug-in the server
 * built. initialize keeps the options from the plug-in file, and start and stop flip started. Its
 * responders and commands append to EVENTS, and await polls that list, so tests can check both
 * what happened and in which order.
 */
package com.hp.sanmgr.cs.cfg;

import com.hp.jcore.util.PropertyDB;
import com.hp.sanmgr.cs.cfg.base.CfgPlugIn;
import com.hp.sanmgr.cs.cfg.base.DefaultCfgResponder;
import com.hp.sanmgr.cs.cfg.bridge.NamedTracer;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.Name;
import com.hp.sanmgr.cs.cfg.plugin.ServiceManager;
import com.hp.sanmgr.cs.cfg.processor.Command;
import com.hp.sanmgr.cs.cfg.processor.CommandFailedException;
import com.hp.sanmgr.cs.harvester.services.ConnectionService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.fail;

/**
 * The tests' CPI. Its responders (one for the namespace in its OPTS, one for "slow" that takes
 * longer than TestHost.TRANSACTION_TIMEOUT) record each callback in EVENTS and add a command
 * that records when it runs.
 */
public class TestCpi extends CfgPlugIn {
    /**
     * Static and concurrent because the server constructs the plug-ins itself; tests reach an
     * instance only through this map, keyed by plug-in name, and a later plug-in with the same
     * name replaces the earlier entry.
     */
    public static final Map<String, TestCpi> MADE = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so responder and command threads can append while a test thread reads or
     * iterates; being static, it keeps entries until a test clears it.
     */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public PropertyDB opts;
    public volatile boolean started;

    public TestCpi(String name, ServiceManager services) {
        super(name, services);
        MADE.put(name, this);
    }

    public void initialize(PropertyDB opts) {
        this.opts = opts;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public String getDefaultsFileName() {
        // Reads the DEFAULTS option from the plug-in file, so initialize must have run first;
        // before that opts is null and this throws.
        return opts.getString(null, "DEFAULTS");
    }

    public Collection getResponders() {
        List responders = new ArrayList();
        // Builds a new list on each call. The first responder has no delay; the second sleeps 3 *
        // 1000 / 2 = 1500 ms against TestHost's 1000 ms timeout, so a transaction on "slow"
        // outlasts the limit.
        responders.add(new Recorder(opts.getString(null, "NAMESPACE"), getTracerService(), 0));
        responders.add(new Recorder("slow", getTracerService(), 3 * TestHost.TRANSACTION_TIMEOUT / 2));
        return responders;
    }

    /** Waits up to five seconds for an event. */
    public static void await(String event) throws InterruptedException {
        // Polls every 50 ms for at most 100 rounds, so about five seconds, and stops early once
        // the event appears.
        for (int i = 0; i < 100 && !EVENTS.contains(event); i++) {
            Thread.sleep(50);
        }
        // Checked again after the loop, because an event that arrives during the last sleep ends
        // the loop without being seen by its condition.
        if (!EVENTS.contains(event)) {
            fail("no event " + event + " in " + EVENTS);
        }
    }

    static class Recorder extends DefaultCfgResponder {
        private final long delay;

        Recorder(String nameSpace, NamedTracer tracer, long delay) {
            super("recorder", nameSpace, tracer);
            this.delay = delay;
        }

        /** Reads an optional property, which the stored configurations don't have. */
        public void performProcessing(Configuration cfg) {
            String id = cfg.getDescriptor().getId();
            // Appends " optional" only when the configuration has a property of that name; a plain
            // "process <id>" shows it did not.
            EVENTS.add("process " + id + (cfg.get(new Name("optional")) == null ? "" : " optional"));
            try {
                // The delay comes before the command is added, so for the slow responder the
                // timeout passes while this sleep is still running. The interrupt is rethrown
                // unchecked because this method declares no checked exceptions.
                Thread.sleep(delay);
            } catch (InterruptedException ex) {
                throw new IllegalStateException(ex);
            }
            // The command is named after the configuration's id, for example "command port", which
            // tests wait for, or check is absent after a timeout.
            addCommand(new RecordingCommand("command " + id));
        }

        public void created(Configuration cfg) {
            EVENTS.add("created " + cfg.getDescriptor().getId());
        }

        public void updated(Configuration cfg) {
            EVENTS.add("updated " + cfg.getDescriptor().getId());
        }

        public void deleted(Configuration cfg) {
            EVENTS.add("deleted " + cfg.getDescriptor().getId());
        }
    }

    /** Records its name when it runs; one whose name starts with "fail" then fails. */
    public static class RecordingCommand implements Command, Serializable {
        private final String name;

        public RecordingCommand(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void execute(ConnectionService cs, NamedTracer tracer) throws CommandFailedException {
            EVENTS.add(name);
            // The name is recorded before the failure is thrown, so EVENTS shows the attempt even
            // for a failing command.
            if (name.startsWith("fail")) {
                throw new CommandFailedException(name);
            }
        }
    }
}
