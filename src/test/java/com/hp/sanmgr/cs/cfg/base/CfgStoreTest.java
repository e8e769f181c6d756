/*
 * Exercises the server-side CfgManager against a component that is started once for the whole
 * class in a shared temporary folder. Each test clears TestCpi.EVENTS first, so the event list
 * holds only what that test caused. Stored configurations persist across tests, and the tests that
 * store "port" end by deleting it. The cases cover store, update and delete with their callbacks,
 * defaults for unstored configurations, descriptors per source, batched and requested changes,
 * routing by namespace, the transaction timeout, and a queue that refuses work.
 */
package com.hp.sanmgr.cs.cfg.base;

import com.hp.clay.util.TransactionQueue;
import com.hp.sanmgr.cs.cfg.TestCpi;
import com.hp.sanmgr.cs.cfg.TestHost;
import com.hp.sanmgr.cs.cfg.bridge.RepoTransactionManager;
import com.hp.sanmgr.cs.cfg.framework.BooleanProperty;
import com.hp.sanmgr.cs.cfg.framework.Configuration;
import com.hp.sanmgr.cs.cfg.framework.ConfigurationProperty;
import com.hp.sanmgr.cs.cfg.framework.Descriptor;
import com.hp.sanmgr.cs.cfg.framework.FailedPersistanceOperationException;
import com.hp.sanmgr.cs.cfg.framework.Name;
import com.hp.sanmgr.cs.cfg.framework.StringProperty;
import com.hp.sanmgr.model.RepeatableName;

import java.rmi.MarshalledObject;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Reading and storing configurations through SystemConfiguration's CfgManager, with the
 * component and its test CPI running.
 */
public class CfgStoreTest {
    @ClassRule
    public static TemporaryFolder dir = new TemporaryFolder();

    private static final Name SPEED = new Name("speed");
    /**
     * Set once in startComponent and shared by every test; its defaults are those of the "ports"
     * descriptor in TestHost's file.
     */
    private static CfgManager mgr;

    @BeforeClass
    public static void startComponent() throws Exception {
        TestHost.start(dir.getRoot());
        mgr = SystemConfiguration.getInstance().getCfgManager(new Name("ports"));
    }

    @Before
    public void clearEvents() {
        // Needed because the list is static and the component lives for the whole class, while one
        // test compares the entire list.
        TestCpi.EVENTS.clear();
    }

    private static String speed(Configuration cfg) {
        return ((StringProperty) cfg.get(SPEED)).stringValue();
    }

    @Test
    public void storeCreatesThenUpdatesAndDeleteRemoves() throws Exception {
        Descriptor port = mgr.createDescriptor("port");
        Configuration cfg = mgr.get(port);
        cfg.put(new StringProperty(SPEED, "8G"));
        cfg.store();
        TestCpi.await("command port");
        // The exact list shows that processing comes before the created callback and the command
        // runs last, and that nothing else was recorded, which depends on the reset before each
        // test.
        assertEquals(List.of("process port", "created port", "command port"), TestCpi.EVENTS);
        assertEquals("8G", speed(mgr.get(port)));
        assertEquals(cfg.hashCode(), mgr.get(port).hashCode());

        cfg.put(new StringProperty(SPEED, "16G"));
        cfg.store();
        // A second store of the same descriptor is reported as an update rather than a creation,
        // and it still leaves only one stored configuration.
        assertTrue(TestCpi.EVENTS.contains("updated port"));
        assertEquals("16G", speed(mgr.get(port)));
        assertEquals(1, mgr.getAll(port).size());
        // getDefault ignores the stored "16G" and returns the value from TestHost's defaults file.
        assertEquals("A & B", speed(mgr.getDefault(port)));

        mgr.get(port).delete();
        assertTrue(TestCpi.EVENTS.contains("deleted port"));
        // After deletion a read falls back to the defaults instead of failing, while getAll, which
        // lists only stored configurations, becomes empty.
        assertEquals("A & B", speed(mgr.get(port)));
        assertTrue(mgr.getAll(port).isEmpty());
    }

    @Test
    public void anUnstoredConfigurationHasTheDefaultsAndNoOtherProperty() throws Exception {
        Configuration cfg = mgr.get(mgr.createDescriptor("port"));
        assertEquals("A & B", speed(cfg));
        Configuration link = ((ConfigurationProperty) cfg.get(new Name("link"))).configurationValue();
        assertEquals(Boolean.TRUE, ((BooleanProperty) link.get(new Name("on"))).booleanValue());
        // A name that is not in the defaults reads as null rather than as an empty property.
        assertNull(cfg.get(new Name("absent")));

        CfgManager noDefaults = SystemConfiguration.getInstance().getCfgManager(new Name("unknown"));
        // A descriptor without a defaults file yields a configuration with no properties at all.
        assertEquals(0, noDefaults.get(noDefaults.createDescriptor("port")).size());
    }

    @Test
    public void configurationsOfSourcesAreKeptApart() throws Exception {
        RepeatableName switch1 = RepeatableName.findOrCreateRepeatableName("switch-1");
        Configuration cfg = mgr.get(mgr.createDescriptor("port", switch1));
        cfg.put(new StringProperty(SPEED, "4G"));
        cfg.store();

        // A lookup by the source's Dbid reaches the configuration stored under the source object,
        // while the descriptor without a source still sees only the defaults.
        assertEquals("4G", speed(mgr.get(mgr.createDescriptor("port", switch1.getDbid()))));
        assertEquals("A & B", speed(mgr.get(mgr.createDescriptor("port"))));
        Collection all = mgr.getAll(mgr.createDescriptor("port"));
        assertEquals(1, all.size());
        // getAll on the plain descriptor also returns configurations stored under a source, here
        // the one for switch-1.
        assertEquals(mgr.createDescriptor("port", switch1), ((Configuration) all.iterator().next()).getDescriptor());

        RepeatableName gone = RepeatableName.findOrCreateRepeatableName("gone");
        gone.delete();
        try {
            // A Dbid whose source was deleted is refused when the descriptor is made, not later
            // when it is used.
            mgr.createDescriptor("port", gone.getDbid());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        mgr.get(mgr.createDescriptor("port", switch1)).delete();

        // A DbCfg sent over RMI arrives without its source object, only with the source's Dbid.
        new DbCfg("copied", null, "plain").store();
        // The round trip through MarshalledObject yields a serialised copy. Storing that copy must
        // find its source again from the Dbid, so the records with no source and for switch-1 stay
        // separate.
        new MarshalledObject<>(new DbCfg("copied", switch1, "of switch-1")).get().store();
        assertEquals("plain", DbCfg.find("copied", null).getData());
        assertEquals("of switch-1", DbCfg.find("copied", switch1).getData());
    }

    @Test
    public void requestStoreAndABatchAreApplied() throws Exception {
        Configuration first = mgr.get(mgr.createDescriptor("batch-1"));
        first.put(new StringProperty(SPEED, "1"));
        Configuration second = mgr.get(mgr.createDescriptor("batch-2"));
        second.put(new StringProperty(SPEED, "2"));
        ChangeRequest cr = mgr.createChangeRequest();
        cr.update(first);
        cr.update(second);
        // Both changes travel in one ChangeRequest and are applied by a single commitChanges call.
        mgr.commitChanges(cr);
        assertEquals("1", speed(mgr.get(mgr.createDescriptor("batch-1"))));
        assertEquals("2", speed(mgr.get(mgr.createDescriptor("batch-2"))));

        Configuration later = mgr.get(mgr.createDescriptor("port"));
        later.put(new StringProperty(SPEED, "later"));
        // requestStore returns without waiting, so the test waits for the responder's command
        // before reading the stored value.
        later.requestStore();
        TestCpi.await("command port");
        assertEquals("later", speed(mgr.get(mgr.createDescriptor("port"))));
        // requestDelete is likewise asynchronous, so the test waits for the deleted callback.
        later.requestDelete();
        TestCpi.await("deleted port");
    }

    @Test
    public void onlyResponderOfTheNamespaceIsCalled() throws Exception {
        Configuration other = mgr.get(mgr.createDescriptor("other"));
        other.put(new StringProperty(SPEED, "x"));
        other.store();
        assertEquals("x", speed(mgr.get(mgr.createDescriptor("other"))));
        // No responder has the namespace "other", so the store still succeeds but records no
        // events at all.
        assertTrue(TestCpi.EVENTS.isEmpty());
    }

    @Test
    public void aTransactionPastItsTimeoutFailsAndPostsNoCommand() throws Exception {
        Configuration slow = mgr.get(mgr.createDescriptor("slow"));
        slow.put(new StringProperty(SPEED, "slow"));
        try {
            // The slow responder sleeps 1500 ms against the 1000 ms timeout, so store fails with
            // the timeout as its cause.
            slow.store();
            fail();
        } catch (FailedPersistanceOperationException ex) {
            assertTrue(ex.getCause() instanceof ConfigurationTimeoutException);
        }
        Thread.sleep(200);
        // The processing event is recorded before the responder's sleep, so it is present even
        // though the transaction failed.
        assertTrue(TestCpi.EVENTS.contains("process slow"));
        assertFalse(TestCpi.EVENTS.contains("command slow"));
    }

    @Test
    public void aQueueThatRefusesGivesConfigurationException() {
        // The command poster fails the test if it is ever called, so this update must end without
        // posting any command.
        DbCfgUpdater updater = new DbCfgUpdater(new RepoTransactionManager(new TransactionQueue(0)),
            cmd -> fail(), TestHost.tracer("updater"));
        updater.setResponders(List.of());
        try {
            // An empty ChangeRequest with no responders still goes to the queue. The refusal
            // surfaces as a plain ConfigurationException, not as the timeout subclass.
            updater.update(new ChangeRequest(), true);
            fail();
        } catch (ConfigurationException ex) {
            assertFalse(ex instanceof ConfigurationTimeoutException);
        }
    }
}
