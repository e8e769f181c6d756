/*
 * Checks the adapters that expose the jcore tracer, event server and licensing engine through the
 * plug-in service interfaces. The tests cover how tracers name their children, how listeners are
 * routed by category, and each case in which licensing answers no.
 */
package com.hp.sanmgr.cs.cfg.bridge;

import com.hp.jcore.eventserver.LocalEventListener;
import com.hp.jcore.eventserver.LocalEventServer;
import com.hp.jcore.eventserver.SEvent;
import com.hp.sanmgr.cs.cfg.TestHost;
import com.hp.sanmgr.cs.le.LocalLicensingServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class BridgesTest {
    private final NamedTracer tracer = TestHost.tracer("parent");

    @Test
    public void childTracersTakeTheirOwnNameAndNeedAFactory() {
        assertEquals("child", tracer.createTracer("child").getName());
        try {
            // A bridge built with null arguments has no factory to make children from, so
            // createTracer throws instead of returning a tracer.
            new JCoreTracerBridge(null, null, "alone").createTracer("child");
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void messagesReachTheListenersOfTheirCategoryUntilRemoved() {
        MessagingService messaging = new JCoreMessagingServiceBridge(new LocalEventServer());
        List<Object> received = new ArrayList<>();
        LocalEventListener listener = event -> received.add(event.getData());
        // Only "ports" events reach the listener. "fans" belongs to another category and "down" is
        // sent after the listener is removed, so just "up" arrives, and it arrives by the time
        // send returns.
        messaging.addListener("ports", listener);
        messaging.send(new SEvent("ports", "up"));
        messaging.send(new SEvent("fans", "off"));
        messaging.removeListener("ports", listener);
        messaging.send(new SEvent("ports", "down"));
        assertEquals(List.of("up"), received);
    }

    @Test
    public void licensingRefusesWhetherAskedFailingOrForced() {
        // Three bridges must each say no. The first uses the local engine. The second has an
        // engine that throws, and its failure is read as not compliant. The third has its first
        // flag set, and its engine fails the test if it is asked at all.
        assertFalse(new JCoreLicensingServiceBridge(new LocalLicensingServer(), tracer, false, false)
            .isCompliant("product"));
        assertFalse(new JCoreLicensingServiceBridge(product -> {
            throw new IllegalStateException("engine down");
        }, tracer, false, false).isCompliant("product"));
        assertFalse(new JCoreLicensingServiceBridge(product -> {
            throw new AssertionError("a forced bridge must not ask the engine");
        }, tracer, true, false).isCompliant("product"));
    }
}
